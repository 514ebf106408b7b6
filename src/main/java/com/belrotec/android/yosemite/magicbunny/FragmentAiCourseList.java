/*
 * Shows the course timetable tab. On every resume, every login change and every retry tap, loadUI
 * clears the list and reloads it. Logged out, it loads the unpaged timetable. Logged in, it
 * fetches the user info first and then the first course page, with a loading dialog shown until
 * either step ends. Pull-to-refresh and load-more go through getCourseInfoList, which either
 * replaces the list with the first page or appends an earlier page keyed by the last course id.
 * Each success updates the data center's time difference, and the server's last-page flag switches
 * load-more. Item taps come back through the BaseItemInterface callbacks.
 */
package com.belrotec.android.yosemite.magicbunny;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.i61.module.log.LogUtil;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnLoadMoreListener;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnRefreshListener;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.belrotec.android.yosemite.databinding.FragmentAiCourseListBinding;
import com.belrotec.android.yosemite.magicbunny.beans.AiCourseInfoListBean;
import com.belrotec.android.yosemite.magicbunny.beans.BaseItemBean;
import com.belrotec.android.yosemite.magicbunny.beans.ItemAiCourseInfoBean;
import com.belrotec.android.yosemite.magicbunny.beans.ItemGetDemoClassBean;
import com.belrotec.android.yosemite.magicbunny.beans.ItemPromoteBean;
import com.belrotec.android.yosemite.magicbunny.beans.ItemWechatBean;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.HostManager;
import com.belrotec.android.yosemite.models.beans.UserInfoBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.EditUserInfo.RecyclerViewSpacesItemDecoration;
import com.belrotec.android.yosemite.ui.MainTabFragment;
import com.belrotec.android.yosemite.ui.YoseMainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

@SuppressLint("AutoDispose")
public class FragmentAiCourseList extends MainTabFragment implements AccountManager.LoginInterface,
        BaseItemBean.BaseItemInterface {
    private static final String TAG = "FragmentMyCourseList";
    private FragmentAiCourseListBinding mBinding;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private AiCourseListAdapter mAdapter;
    private AiDataViewModel mModel;
    /**
     * Negative pixel threshold: an AppBarLayout offset is 0 when fully expanded and grows more
     * negative as it collapses.
     */
    private int mOffsetLimit;

    /**
     * Skips the initial -1 and any index beyond the current item count, such as after loadUI has
     * just cleared the list.
     */
    private Observer<Integer> mRefreshIndexObserver = index -> {
        if (index >= 0 && mAdapter != null && index < mAdapter.getItemCount()) {
            mAdapter.notifyItemChanged(index);
        }
    };

    /**
     * 获取用户的课表数据
     *
     * @param bUp 更早课程
     */
    private void getCourseInfoList(boolean bUp) {
        //未登录
        if(!AccountManager.inst().isLogin()){
            // The logged-out endpoint takes no paging cursor, so load-more has no further page to
            // request: it ends the load and turns load-more off. A refresh replaces the list.
            if (bUp) {
                refreshComplete();
                mBinding.courseList.setLoadMoreEnabled(false);
                return;
            }
            LogUtil.d("belrotec","getAiUnLoginCourseList");
            ApiManager.getCourseService().getAiUnLoginCourseList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (!response.isSuccessfull()) {
                            // Throwing inside the success consumer sends the failure to the error
                            // consumer below. Server errors and network errors therefore end the
                            // same way.
                            throw new ServerException(response);
                        }

                        LogUtil.d("belrotec","getAiUnLoginCourseList onSuccess ");
                        //更新时间差
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(response.getResult());

                        // A refresh while logged out replaces the whole list with the single
                        // unpaged result.
                        mAdapter.setDataList(response.getResult().getCurrentTimetable());

                        refreshUnLoginCourseView();
                        refreshComplete();

                        // Load-more stays on only while the server reports that more pages exist.
                        mBinding.courseList.setLoadMoreEnabled(!response.getResult().getLast_page_flag());
                    }, e -> {
                        LogUtil.d("belrotec","getAiUnLoginCourseList onFailure: "+ e.getMessage());
                        ExceptionUtils.handleException(e);
                        refreshComplete();
                    });

        }else {
            //已登录
            LoggerWriter.i("belrotec", "getCourselistCall bUp: " + bUp);

            // Load-more sends the last course id with direction 1. A refresh sends 0 and 0, like
            // loadCourseList. If the last item is not a course item, the cursor is also 0.
            int courseId = bUp ? mAdapter.getLastCourseId() : 0;
            ApiManager.getCourseService().getAiCourseList(courseId, bUp ? 1 : 0)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (!response.isSuccessfull()) {
                            throw new ServerException(response);
                        }

                        LogUtil.d("belrotec","getCourselistCall onSuccess ");
                        AiCourseInfoListBean aiCourseInfoListBean = response.getResult();
                        //更新时间差
                        BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(aiCourseInfoListBean);

                        // A load-more page is appended below the existing items; a refresh
                        // replaces them.
                        if(bUp){
                            mAdapter.addData(aiCourseInfoListBean.getCurrentTimetable());
                        }else {
                            mAdapter.setDataList(aiCourseInfoListBean.getCurrentTimetable());
                        }

                        //刷新课程界面
                        refreshCourseView();
                        refreshComplete();
                        mBinding.courseList.setLoadMoreEnabled(!response.getResult().getLast_page_flag());
                    }, e -> {
                        LogUtil.d("belrotec","getCourselistCall onFailure: "+ e.getMessage());
                        ExceptionUtils.handleException(e);
                        refreshComplete();
                    });
        }
    }

    /**
     * Every path of getCourseInfoList ends here, on success, on failure and on the logged-out
     * load-more exit. The list's refresh state is ended one second later on the list view's own
     * queue.
     */
    private void refreshComplete() {
        mBinding.courseList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mBinding.courseList.refreshComplete(0);
            }
        }, 1000);
    }

    private void refreshCourseView() {
        // The empty view appears only when the adapter holds no items after a logged-in load.
        mBinding.courseListEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
    private void refreshUnLoginCourseView() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ai_course_list, container, false);
        mModel = new BaseViewModelProvider(getActivity()).get(AiDataViewModel.class);
        // For example, at a density of 2 the limit is -86px.
        mOffsetLimit = -ConvertUtils.dp2px(43.0f);
        // Registered here and removed in onDestroyView, so login changes reach loadUI only while
        // the view exists.
        AccountManager.inst().addLoginInterface(this);
        // The observer is tied to the activity, not the view, so it outlives this view;
        // onDestroyView removes it by hand.
        mModel.getCourseListRefreshIndexLiveData().observe(getActivity(), mRefreshIndexObserver);
        mAdapter = new AiCourseListAdapter(this, getContext());

        mBinding.appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The top title shows once the bar has collapsed past 43dp. With a limit of -86,
                // an offset of -100 shows it and -50 hides it.
                if (verticalOffset < mOffsetLimit) {
                    mBinding.topTitle.setVisibility(View.VISIBLE);
                } else {
                    mBinding.topTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Spacing values in pixels, keyed by side; only the bottom gets a gap, of 16dp.
        HashMap<String, Integer> itemDecorations = new HashMap<>();
        itemDecorations.put("right_decoration", 0);
        itemDecorations.put("left_decoration", 0);
        itemDecorations.put("top_decoration", ConvertUtils.dp2px(0));
        itemDecorations.put("bottom_decoration", ConvertUtils.dp2px(16));
        mBinding.courseList.addItemDecoration(new RecyclerViewSpacesItemDecoration(itemDecorations));
        mBinding.courseList.setHasFixedSize(true);
        mBinding.courseList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh reloads the first page, and load-more fetches earlier courses.
        mBinding.courseList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCourseInfoList(false);
            }
        });

        mBinding.courseList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getCourseInfoList(true);
            }
        });
        // The list is given the wrapping adapter, but the data and the notifications stay with
        // mAdapter.
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        mBinding.courseList.setAdapter(mRecyclerViewAdapter);

        mBinding.refreshFailedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry runs the same full reload as a resume.
                loadUI();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return mBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mModel != null) {
            mModel.getCourseListRefreshIndexLiveData().removeObserver(mRefreshIndexObserver);
        }
        AccountManager.inst().delLoginInterface(this);
        // Dismisses the loading dialog in case a load is still running when the view goes away.
        BaseApi.safeDismiss(parentActivity.loadingDialog);
    }

    @Override
    public void onGetDemoCourse(int pos) {
        // The item at pos is expected to be a demo class bean; its redirect opens in the web view.
        ItemGetDemoClassBean demoClassBean = (ItemGetDemoClassBean)mAdapter.getCourseItem(pos);
        ((YoseMainActivity) parentActivity).showWeb(demoClassBean.getValue().getRedirect(), null);
    }

    @Override
    public void onLoginStateChanged(boolean isLogin) {
        // A login change reloads the list so that it matches the new state.
        loadUI();
    }


    @Override
    public void onOpenCourseInfo(int pos) {
        // The course details screen gets both the position and the course value.
        ItemAiCourseInfoBean courseInfo = (ItemAiCourseInfoBean) mAdapter.getCourseItem(pos);
        ((YoseMainActivity) parentActivity).showCourseInfo(pos, courseInfo.getValue());
    }

    @Override
    public void onOpenPromote(int pos) {
        ItemPromoteBean promoteUrlBean = (ItemPromoteBean) mAdapter.getCourseItem(pos);
        ((YoseMainActivity) parentActivity).showWeb(promoteUrlBean.getValue().getRedirect(), null);
    }

    @Override
    public void onOpenWechat(int pos) {
        ItemWechatBean wechatUrlBean = (ItemWechatBean) mAdapter.getCourseItem(pos);
        ((YoseMainActivity) parentActivity).showWeb(wechatUrlBean.getValue().getRedirect(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume, not only the first one.
        loadUI();
    }

    /**
     * All three views are hidden first. The finish handler of each load then reveals either the
     * list or the failure view.
     */
    private void loadUI() {
        mBinding.courseList.setVisibility(View.INVISIBLE);
        mBinding.courseListEmpty.setVisibility(View.GONE);
        mBinding.courseListFailed.setVisibility(View.GONE);
        //未登录直接请求课表
        if (!AccountManager.inst().isLogin()) {
            mAdapter.removeAll();
            loadUnLoginList();
        } else {
            mAdapter.removeAll();
            loadStart();
        }
    }

    private void loadUnLoginList(){
        // The shared activity dialog is shown once; loadUnLoginFinished dismisses it on both
        // outcomes.
        if (!parentActivity.loadingDialog.isShowing()) {
            parentActivity.loadingDialog.show();
        }
        //未登录状态下请求课表接口
        LoggerWriter.d("belrotec","getAiUnLoginCourseList");
        // Same endpoint as the logged-out refresh in getCourseInfoList, but this path also drives
        // the dialog and the view visibility.
        ApiManager.getCourseService().getAiUnLoginCourseList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }

                    LogUtil.d("belrotec","getAiUnLoginCourseList onSuccess ");
                    //更新时间差
                    BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(response.getResult());

                    mAdapter.setDataList(response.getResult().getCurrentTimetable());

                    ///刷新主页面
                    refreshUnLoginCourseView();

                    loadUnLoginFinished(true);

                    mBinding.courseList.setLoadMoreEnabled(!response.getResult().getLast_page_flag());
                }, e -> {
                    LogUtil.d("belrotec","getAiUnLoginCourseList onFailure: "+ e.getMessage());
                    ExceptionUtils.handleException(e);
                    loadUnLoginFinished(false);
                });

    }

    /**
     * Only one of the list and the failure view becomes visible, since loadUI hid both beforehand.
     */
    private void loadUnLoginFinished(boolean success){
        BaseApi.safeDismiss(parentActivity.loadingDialog);
        if (success) {
            mBinding.courseList.setVisibility(View.VISIBLE);
        } else {
            mBinding.courseListFailed.setVisibility(View.VISIBLE);
        }
    }


    private void loadStart() {
        if (!parentActivity.loadingDialog.isShowing()) {
            parentActivity.loadingDialog.show();
        }
        // Starts the ordered chain loadUserInfo, then loadCourseList, then loadFinished. If the
        // user info fails, the course request is skipped and the failure view shows.
        loadUserInfo();
    }

    private void loadUserInfo() {
        LogUtil.d("belrotec","getUserInfoCall");
        ApiManager.getCourseService().getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }
                    LogUtil.d("belrotec","getUserInfoCall onSuccess ");
                    // The user info is stored in both managers before the course list is
                    // requested.
                    AccountManager.inst().setUserInfoBean(response.getResult());
                    HostManager.inst().setUserInfoBean(response.getResult());
                    loadCourseList();
                }, e -> {
                    LogUtil.d("belrotec","getUserInfoCall onFailure: "+ e.getMessage());
                    ExceptionUtils.handleException(e);
                    loadFinished(false);
                });
    }

    /**
     * 获取用户的课表数据
     */
    private void loadCourseList() {

        LogUtil.d("belrotec","getCourselistCall");
        // First page: cursor 0 and direction 0, the same as a pull-to-refresh.
        ApiManager.getCourseService().getAiCourseList(0, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!response.isSuccessfull()) {
                        throw new ServerException(response);
                    }
                    LogUtil.d("belrotec","getCourselistCall onSuccess ");
                    //更新时间差
                    BelrotecAppManager.getInstance().getDataCenter().updateDiffTime(response.getResult());

                    mAdapter.setDataList(response.getResult().getCurrentTimetable());

                    ///刷新主页面
                    refreshCourseView();

                    loadFinished(true);

                    // Load-more stays on only while the server reports that more pages exist.
                    mBinding.courseList.setLoadMoreEnabled(!response.getResult().getLast_page_flag());
                }, e -> {
                    LogUtil.d("belrotec","getCourselistCall onFailure: "+ e.getMessage());
                    ExceptionUtils.handleException(e);
                    loadFinished(false);
                });

    }

    /**
     * Ends the logged-in load chain, whichever step finished it.
     */
    private void loadFinished(boolean success) {
        BaseApi.safeDismiss(parentActivity.loadingDialog);
        if (success) {
            mBinding.courseList.setVisibility(View.VISIBLE);
        } else {
            mBinding.courseListFailed.setVisibility(View.VISIBLE);
        }
    }
}
