/*
 * Lists courses for the logged-in account; the empty text set here is the past-course tip.
 * onCreateView configures the pull-to-refresh list and calls loadUI. loadUI hides the list, then
 * either clears the adapter when logged out or shows the loading dialog and fetches the first page
 * through loadCourseList. Pull-to-refresh and load-more both go through getCourseInfoList, which
 * replaces or appends data and ends with refreshComplete. Every request is added to mDisposables,
 * which onDestroyView clears while also unregistering the login listener. All paths share
 * parentActivity.loadingDialog, and each success or failure path dismisses it.
 */
package com.belrotec.android.yosemite.magicears;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnItemClickListener;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnLoadMoreListener;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnRefreshListener;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.belrotec.android.yosemite.databinding.FragmentMainCourseListBinding;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfo;
import com.belrotec.android.yosemite.magicears.beans.MainCourseInfoListBean;
import com.belrotec.android.yosemite.magicears.beans.TeacherCertificateBeans;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.EditUserInfo.RecyclerViewSpacesItemDecoration;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.YoseMainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("AutoDispose")
public class FragmentMainOverCourseList extends MainTabFragment implements AccountManager.LoginInterface {
    private static final String TAG = "FragmentMainOverCourseList";
    private FragmentMainCourseListBinding mBinding;
    private MainCourseListAdapter mAdapter;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    /**
     * Cleared rather than disposed in onDestroyView, so the same final container can accept
     * requests again if the view is recreated.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_course_list, container, false);

        AccountManager.inst().addLoginInterface(this);

        mAdapter = new MainCourseListAdapter(getContext());

        mBinding.courseListEmptyText.setText(R.string.over_course_list_empty_tips);
        // These keys are read by RecyclerViewSpacesItemDecoration. Only the bottom gap is
        // non-zero: 16dp, which is 32 px at density 2.
        HashMap<String,Integer> decorationParamMap = new HashMap<>();
        decorationParamMap.put("right_decoration",0);
        decorationParamMap.put("left_decoration",0);
        decorationParamMap.put("top_decoration", ConvertUtils.dp2px(0.0f));
        decorationParamMap.put("bottom_decoration", ConvertUtils.dp2px(16f));
        mBinding.courseList.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationParamMap));

        mBinding.courseList.setHasFixedSize(true);
        mBinding.courseList.setLayoutManager(new LinearLayoutManager(getContext()));
        //init the listener
        mBinding.courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes false, so getCourseInfoList uses cursor 0 and replaces the
                // list.
                getCourseInfoList(false);
            }
        });

        mBinding.courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more passes true, so the next page is requested after the last item's start
                // time and appended.
                getCourseInfoList(true);
            }
        });

        mAdapter.setOnItemClickListener(new MainCourseListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(int position, View clickView) {
                // The report button opens the report. The teacher name or icon opens the
                // certificate. Clicks on any other child view do nothing here.
                MainCourseInfo info = mAdapter.getCourseItem(position);
                if (clickView.getId() == R.id.btnReport) {
                    showReport(info);
                } else if (clickView.getId() == R.id.teacherName || clickView.getId() == R.id.icon_image) {
                    showTeacherCertificate(info);
                }
            }
        });

        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Positions with no course item are ignored.
                MainCourseInfo info = mAdapter.getCourseItem(position);
                if (info != null) {
                    ((YoseMainActivity) parentActivity).showMainCourseInfo(position, info);
                }
            }
        });
        mBinding.courseList.setAdapter(mRecyclerViewAdapter);
        // Returning true lets change animations reuse the same view holder instead of animating
        // between two copies of the row.
        mBinding.courseList.setItemAnimator(new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        });

        mBinding.refreshFailedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry after a failure reruns the whole initial load, including resetting
                // visibility and checking login.
                loadUI();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadUI();
        return mBinding.getRoot();
    }

    public void onDestroyView() {
        super.onDestroyView();

        AccountManager.inst().delLoginInterface(this);
        // Disposes in-flight requests, so their callbacks cannot touch mBinding after the view is
        // destroyed.
        mDisposables.clear();

        // A pending request may have left the shared loading dialog showing.
        BaseApi.safeDismiss(parentActivity.loadingDialog);
    }

    /**
     * When delivered, the course is appended and the empty-state view is updated to match the new
     * count.
     */
    @Subscribe
    public void onEvent(MainCourseInfo info){
            mAdapter.addItem(info);
        refreshCourseView();
    }

    @Override
    public void onLoginStateChanged(final boolean bLogin) {
        loadUI();
    }

    /**
     * An empty report opens nothing. Otherwise the report string and the report title are passed
     * to showWeb.
     */
    private void showReport(MainCourseInfo info) {
        String strHtml = info.getReport();
        if (!strHtml.isEmpty()) {
            ((YoseMainActivity) parentActivity).showWeb(strHtml, parentActivity.getString(R.string.course_report_title));
        }
    }

    private void showTeacherCertificate(MainCourseInfo info) {
        // Courses without a certificate ignore the click. No request is made and no loading dialog
        // is shown.
        if (info.isCertificate()) {
            parentActivity.loadingDialog.show();
            mDisposables.add(ApiManager.getCourseService().getTeacherCerfiticate(info.getClassroom_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // Dismissed before the success check, so both outcomes close the dialog;
                        // the error handler dismisses it again harmlessly.
                        BaseApi.safeDismiss(parentActivity.loadingDialog);
                        if (response.isSuccessfull()) {
                            LoggerWriter.d("belrotec", "getTeacherCerfiticate onSuccess ");
                            TeacherCertificateBeans result = response.getResult();
                            // An empty certificate URL shows nothing, even though the request
                            // succeeded.
                            if (!result.getTeacherCertificateUrl().isEmpty())
                                ((YoseMainActivity)parentActivity).showWeb(result.getTeacherCertificateUrl(), result.getTeacherName());
                        } else {
                            // RxJava routes an exception thrown in the success consumer to the
                            // error consumer below, so a failed response is logged and handled
                            // there.
                            throw new ServerException(response);
                        }
                    }, e -> {
                        LoggerWriter.d("belrotec", "getTeacherCerfiticate onFailure: " + e.getMessage());
                        BaseApi.safeDismiss(parentActivity.loadingDialog);
                        ExceptionUtils.handleException(e);
                    }));
        }
    }

    private  void  getCourseInfoList(final boolean bUp) {
        LoggerWriter.i("belrotec", "getCourselistCall bUp: " + bUp);
        // Refresh sends getMainCourseList(1, 0, 0), the same call as the initial load. Load-more
        // sends direction 1 and the start time of the adapter's last course as the cursor.
        long nLastId = bUp ? mAdapter.getLastCourseStartTime() : 0;
        // The guard avoids showing the loading dialog again while it is already up.
        if (!parentActivity.loadingDialog.isShowing())
            parentActivity.loadingDialog.show();

        mDisposables.add(ApiManager.getCourseService().getMainCourseList(1, bUp?1:0, nLastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        LoggerWriter.d("belrotec", "getCourselistCall onSuccess ");
                        MainCourseInfoListBean result = response.getResult();
                        // The data center's time difference is updated from every successful page
                        // before class states are checked.
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(result);

                        if (bUp) {
                            mAdapter.getItemCount();
                            // Load-more appends the page to the existing items. Refresh replaces
                            // them. In both branches checkClassState then runs on the same objects
                            // the adapter now holds.
                            mAdapter.addData(result.getCurrentTimetable());
                            for (int i = 0; i < response.getResult().getCurrentTimetable().size(); i++) {
                                response.getResult().getCurrentTimetable().get(i).checkClassState();
                            }
                        } else {
                            mAdapter.setDataList(result.getCurrentTimetable());
                            for (int i = 0; i < response.getResult().getCurrentTimetable().size(); i++) {
                                response.getResult().getCurrentTimetable().get(i).checkClassState();
                            }
                        }
                        refreshCourseView();
                        // refreshComplete both stops the list's refresh or load-more indicator and
                        // dismisses the loading dialog.
                        refreshComplete();
                    } else {
                        throw new ServerException(response);
                    }
                }, e -> {
                    LoggerWriter.d("belrotec", "getCourselistCall onFailure: " + e.getMessage());
                    ExceptionUtils.handleException(e);
                    // Failure still calls refreshComplete, so the indicator and dialog do not stay
                    // on screen.
                    refreshComplete();
                }));
    }


    /**
     * Initial load path. Unlike getCourseInfoList, it ends in loadFinished, which reveals either
     * the list or the failure view that loadUI hid.
     */
    private void loadCourseList() {
        LoggerWriter.d("belrotec", "getCourselistCall");
        mDisposables.add(ApiManager.getCourseService().getMainCourseList(1, 0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        LoggerWriter.d("belrotec", "getCourselistCall onSuccess ");
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(response.getResult());
                        mAdapter.setDataList(response.getResult().getCurrentTimetable());
                        for (int i = 0; i < response.getResult().getCurrentTimetable().size(); i++) {
                            response.getResult().getCurrentTimetable().get(i).checkClassState();
                        }
                        refreshCourseView();
                        loadFinished(true);
                    } else {
                        throw new ServerException(response);
                    }
                }, e -> {
                    LoggerWriter.d("belrotec", "getCourselistCall onFailure: " + e.getMessage());
                    ExceptionUtils.handleException(e);
                    loadFinished(false);
                }));
    }

    /**
     * 课表加载结束，显示列表或失败提示
     */
    private void loadFinished(boolean bSuccess) {
        // Only the matching view is made visible. The other stays as loadUI left it.
        BaseApi.safeDismiss(parentActivity.loadingDialog);
        if (bSuccess)
            mBinding.courseList.setVisibility(View.VISIBLE);
        else
            mBinding.courseListFailed.setVisibility(View.VISIBLE);
    }


    private void loadStart() {
        if (!parentActivity.loadingDialog.isShowing())
            parentActivity.loadingDialog.show();

        loadCourseList();
    }

    private void loadUI() {
        // The list stays INVISIBLE until a load succeeds, and the empty and failed views start
        // hidden.
        mBinding.courseList.setVisibility(View.INVISIBLE);
        mBinding.courseListEmpty.setVisibility(View.GONE);
        mBinding.courseListFailed.setVisibility(View.GONE);

        //登录处理
        if (!AccountManager.inst().isLogin()) {
            // When logged out, the adapter is emptied and no request is made, so the list stays
            // invisible.
            mAdapter.removeAll();
        } else {
            loadStart();
        }
    }

    private void refreshComplete() {
        // The dialog and the refresh indicator are closed 1000 ms after the data arrives, posted
        // on the list view.
        mBinding.courseList.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
                mBinding.courseList.refreshComplete(0);
            }
        }, 1000);
    }

    private void refreshCourseView() {
        // The empty hint shows exactly when the adapter has zero items.
        mBinding.courseListEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
