/*
 * Hosts the stage test list screen: it sets up the recycler with item spacing and a refresh
 * gesture, then fetches the list from the stage service on each resume, on pull-to-refresh and
 * from the retry button. A fetch fills mList, which is copied into StageTestListAdapter, and picks
 * which of three views shows: the list, the empty notice or the failure panel. Tapping a row
 * button opens that test's URL, either as a fragment in the host activity or through the
 * navigator, and logs a start event for tests in state 0.
 */
package com.belrotec.android.yosemite.ui.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerView;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.belrotec.android.yosemite.models.ApiResponse;
import com.belrotec.android.yosemite.models.test.StageListBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.EditUserInfo.RecyclerViewSpacesItemDecoration;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StageTestListFragment extends YoseBaseFragment {
    private static final String TAG = "stateTestList";

    public List<StageListBean.StageTestListDTO> mList = new ArrayList<>();
    private LRecyclerView lRecyclerView;
    private LRecyclerViewAdapter mRecyclerViewAdapter;
    private ConstraintLayout backBtn;
    private StageTestListAdapter mAdapter;
    private Button btnStageTestFailed;
    private LinearLayout llStageTestFailed;
    private LinearLayout llStageEmpty;
    private TextView tvStageEmpty;

    public static StageTestListFragment getInstance() {
        return new StageTestListFragment();
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
        finish();
    }

    private void initView(View view) {
        lRecyclerView = view.findViewById(R.id.test_recycleView);
        // Spacing per side in pixels: zero on the left, right and top, and 16dp converted to
        // pixels below each item.
        Map<String, Integer> decorationDate = new ArrayMap<>();
        decorationDate.put("right_decoration", 0);
        decorationDate.put("left_decoration", 0);
        decorationDate.put("top_decoration", ConvertUtils.dp2px(0));
        decorationDate.put("bottom_decoration", ConvertUtils.dp2px(16));
        lRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationDate));
        lRecyclerView.setHasFixedSize(true);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        backBtn = view.findViewById(R.id.backBtn);
        btnStageTestFailed = view.findViewById(R.id.btn_stage_test_faild);
        llStageTestFailed = view.findViewById(R.id.ll_stage_test_faild);
        llStageEmpty = view.findViewById(R.id.ll_stage_Empty);
        tvStageEmpty = view.findViewById(R.id.tv_stage_text);
        tvStageEmpty.setText(getResources().getString(R.string.stage_test_list_empty_tips));
        // loadData replaces mList with the response; every reload path also clears it first.
        btnStageTestFailed.setOnClickListener(v->{ mList.clear();
            loadData();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        backBtn.setOnClickListener(v -> { goBack();

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mAdapter = new StageTestListAdapter(getContext());
        mAdapter.setOnItemClickListener((position, v) -> {
            // position can index mList because the adapter holds a copy of mList in the same order
            // and tags each button with its own position.
            if (v.getId() == R.id.iv_stage_btn) {
                StageListBean.StageTestListDTO bean = mList.get(position);
                if (getActivity() instanceof YoseStageTestFragmentActivity) {
                    ((YoseStageTestFragmentActivity)getActivity()).addFragment(com.belrotec.android.yosemite.ui.test.TestWebViewFragment.newInstance(bean.getUrl(), bean.getName(), bean.getId()));
                } else {
                    KlzzNavigator.getInstance(getActivity()).toMagicEarsTestEvaluationByFragment(bean.getUrl(), bean.getName(), bean.getId());
                }
                // Only state 0, the row shown with the test button, records a start click; opening
                // a report does not.
                if (bean.getState() == 0) {
                    StageTestRecordHelper.recordStageTestStartClick(bean.getId(), bean.getName());
                    LoggerWriter.d(TAG + "开始测试埋点");
                }

            }
        });
        // The LRecyclerView gets a wrapping adapter, while data updates still go to mAdapter.
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(mRecyclerViewAdapter);
        lRecyclerView.setOnRefreshListener(() -> {
            // Pushing the empty list first blanks the screen while the request runs.
            // refreshComplete then ends the refresh state after its fixed delay, whenever the
            // response arrives.
            mList.clear();
            mAdapter.setDataList(mList);
            loadData();
            refreshComplete();
        });
    }

    private void refreshComplete() {
        // Runs one second later on the main thread through the view's handler, dismissing the
        // host's loading dialog and ending the refresh indicator.
        lRecyclerView.postDelayed(() -> {
            BaseApi.safeDismiss(parentActivity.loadingDialog);
            lRecyclerView.refreshComplete(0);
        }, 1000);
    }

    @Override
    public void finish() {
        // Skipping an activity that is already finishing keeps repeated calls, such as the one
        // from goBack, from finishing it again.
        if (!parentActivity.isFinishing()) {
            parentActivity.finish();
        }
    }

    public void loadData() {
        LoggerWriter.d(TAG + "getStageTestListCall 请求");
        // Network work runs on the io scheduler and results arrive on the main thread. AutoDispose
        // ends the subscription at ON_DESTROY, so no callback touches views after that.
        ApiManager.getStageService().getStageTestList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(
                        AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(result -> {
                    // A response that is not successful is thrown as ServerException. RxJava
                    // routes an exception thrown from this consumer to the error consumer below,
                    // so it ends on the failure panel.
                    if (result.isSuccessfull()) {
                        mList.clear();
                        mList.addAll(result.getResult().getStageTestList());
                        mAdapter.setDataList(mList);
                        llStageTestFailed.setVisibility(View.GONE);
                        // A successful but empty result shows the empty notice instead of the
                        // list.
                        if (mList.size() > 0) {
                            lRecyclerView.setVisibility(View.VISIBLE);
                            llStageEmpty.setVisibility(View.GONE);
                            mAdapter.setDataList(mList);
                        } else {
                            lRecyclerView.setVisibility(View.GONE);
                            llStageEmpty.setVisibility(View.VISIBLE);
                        }
                        StageTestRecordHelper.recordStageTestListExpose();
                        LoggerWriter.d(TAG, "列表展示完毕埋点");
                    } else throw new ServerException(result);
                }, error -> {
                    // Failure shows only the retry panel and ends any running refresh. The success
                    // path leaves that to the refresh listener that started it.
                    llStageTestFailed.setVisibility(View.VISIBLE);
                    lRecyclerView.setVisibility(View.GONE);
                    llStageEmpty.setVisibility(View.GONE);
                    LoggerWriter.d(TAG,"getStageTestListCall onFailure: " + error.getMessage());
                    ExceptionUtils.handleException(error);
                    refreshComplete();
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stage_test_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView has already run by now, so mAdapter exists. The list is blanked and fetched
        // again on every resume.
        mList.clear();
        mAdapter.setDataList(mList);
        loadData();
    }
}
