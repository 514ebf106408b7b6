/*
 * Displays the user's stage tests in a pull-to-refresh list fetched from the server. onCreateView
 * builds the views, the retry and back buttons, and the item click handler. loadData requests the
 * list on an IO thread, handles the result on the main thread, and is auto-disposed at ON_DESTROY.
 * A successful response replaces mList and switches between the list and the empty layout; a
 * failure shows the retry layout instead. The data reloads on every onResume, on pull-to-refresh
 * and on retry. mList is shared by the adapter and the click handler, so adapter positions index
 * into it directly.
 */
package com.belrotec.android.yosemite.ui.test;

import android.annotation.SuppressLint;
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
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.BaseActivity;
import com.belrotec.android.yosemite.base.BaseApi;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.base.lrecyclerview.interfaces.OnRefreshListener;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerView;
import com.belrotec.android.yosemite.base.lrecyclerview.recyclerview.LRecyclerViewAdapter;
import com.belrotec.android.yosemite.models.test.StageListBean;
import com.belrotec.android.yosemite.network.ApiManager;
import com.belrotec.android.yosemite.network.ExceptionUtils;
import com.belrotec.android.yosemite.network.ServerException;
import com.belrotec.android.yosemite.ui.EditUserInfo.RecyclerViewSpacesItemDecoration;
import com.belrotec.android.yosemite.utils.StageTestRecordHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("AutoDispose")
public class FragmentStageTestList extends YoseBaseFragment  {
    private static final String TAG = "stateTestList";
    private ConstraintLayout backBtn;
    private Button btnStageTestFailed;
    /**
     * Only one of the list, llStageEmpty and llStageTestFailed is made visible by each result
     * handled in loadData.
     */
    private LinearLayout llStageTestFailed,llStageEmpty;
    private TextView tvStageEmpty;

    //recycleview
    private LRecyclerView lRecyclerView;
    /**
     * The same list instance is handed to the adapter. loadData replaces its contents with each
     * response, so overlapping reloads do not duplicate entries.
     */
    private final List<StageListBean.StageTestListDTO> mList = new ArrayList<>();
    private StageTestListAdapter mAdapter;

    private LRecyclerViewAdapter mRecyclerViewAdapter;


    private void goBack() {
        finish();
    }

    /**
     * Must run before onResume, which uses mAdapter and calls loadData.
     */
    private void initView(View view) {
        // Items get 16dp of space below them and none on the other sides; dp2px converts each
        // value to pixels for the current screen density.
        ArrayMap<String, Integer> decorationMap = new ArrayMap<>();
        decorationMap.put("right_decoration", 0);
        decorationMap.put("left_decoration", 0);
        decorationMap.put("top_decoration", ConvertUtils.dp2px(0));
        decorationMap.put("bottom_decoration", ConvertUtils.dp2px(16));

        lRecyclerView = (LRecyclerView) view.findViewById(R.id.test_recycleView);
        lRecyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(decorationMap));
        lRecyclerView.setHasFixedSize(true);
        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        backBtn =  view.findViewById(R.id.backBtn);
        btnStageTestFailed = view.findViewById(R.id.btn_stage_test_faild);
        llStageTestFailed = view.findViewById(R.id.ll_stage_test_faild);
        llStageEmpty = view.findViewById(R.id.ll_stage_Empty);
        tvStageEmpty = view.findViewById(R.id.tv_stage_text);
        tvStageEmpty.setText(getResources().getString(R.string.stage_test_list_empty_tips));

        // Retry clears the backing list before reloading; the visible rows stay until the response
        // calls setDataList.
        btnStageTestFailed.setOnClickListener(v -> {
            mList.clear();
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        backBtn.setOnClickListener(v -> {
            goBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //list界面
        mAdapter = new StageTestListAdapter(getContext());
        // The position is used directly as an index into mList, so this depends on mList holding
        // the same data the adapter last received.
        mAdapter.setOnItemClickListener(new StageTestListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onClick(int position, View view) {
                int id = view.getId();
                if (id == R.id.iv_stage_btn) {//点击开始测试和查看报告
                    StageListBean.StageTestListDTO data = mList.get(position);
                    // State 0 is recorded as a start-test click, and any other state as a
                    // check-report click that also records the result.
                    if (data.getState()==0){
                        StageTestRecordHelper.recordStageTestStartClick(data.getId(),data.getName());//开始测试按钮点击
                        LoggerWriter.d(TAG+"开始测试埋点");
                    }else {
                        StageTestRecordHelper.recordStageTestCheckReportClick(data.getId(),data.getName(),data.getResult());//查看报告点击
                        LoggerWriter.d(TAG+"查看报告埋点");
                    }
                }

            }
        });
        mRecyclerViewAdapter = new LRecyclerViewAdapter(mAdapter);
        lRecyclerView.setAdapter(mRecyclerViewAdapter);
        // The list is emptied in the adapter before reloading so old rows vanish during the
        // request. refreshComplete is scheduled right away, so the header closes about one second
        // later, whether or not the response has arrived.
        lRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                mList.clear();
                mAdapter.setDataList(mList);
                loadData();
                refreshComplete();
            }
        });
    }

    //查询列表数据
    private void loadData() {
        LoggerWriter.d(TAG+"getStageTestListCall 请求");
        // The subscription is tied to this fragment's ON_DESTROY, so results that arrive later do
        // not reach the callbacks or their views.
        ApiManager.getStageService().getStageTestList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(response -> {
                    if (response.isSuccessfull()) {
                        mList.clear();
                        // Both this and the clear above run on the main thread, so the list always
                        // equals exactly the latest successful response.
                        mList.addAll(response.getResult().getStageTestList());
                        mAdapter.setDataList(mList);
                        llStageTestFailed.setVisibility(View.GONE);
                        // A successful response with zero tests shows the empty layout, not the
                        // retry layout.
                        if (mList.size()>0){
                            lRecyclerView.setVisibility(View.VISIBLE);
                            llStageEmpty.setVisibility(View.GONE);
                            mAdapter.setDataList(mList);
                        }else {
                            lRecyclerView.setVisibility(View.GONE);
                            llStageEmpty.setVisibility(View.VISIBLE);
                        }
                        StageTestRecordHelper.recordStageTestListExpose();//测试值列表展示
                        LoggerWriter.d(TAG+"列表展示完毕埋点");
                    } else {
                        // RxJava sends an exception thrown inside the success consumer to the
                        // error consumer below, so an unsuccessful response is handled like a
                        // network failure.
                        throw new ServerException(response);
                    }
                }, e -> {
                    llStageTestFailed.setVisibility(View.VISIBLE);
                    lRecyclerView.setVisibility(View.GONE);
                    llStageEmpty.setVisibility(View.GONE);
                    LoggerWriter.d("belrotec getStageTestListCall onFailure: " + e.getMessage());
                    ExceptionUtils.handleException(e);
                    // Only the error path calls refreshComplete here; the success path leaves that
                    // to the refresh listener.
                    refreshComplete();
                });
    }

    //刷新完毕
    private void refreshComplete(){
        // After a 1000 ms delay, the activity's loading dialog is dismissed and the refresh header
        // is ended, with 0 passed to refreshComplete.
        lRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                BaseApi.safeDismiss(parentActivity.loadingDialog);
                lRecyclerView.refreshComplete(0);
            }
        },1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stage_test_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh fetch runs on every resume, including the first one after onCreateView. The
        // adapter is emptied first so no old rows show.
        mList.clear();
        mAdapter.setDataList(mList);
        loadData();
    }
}
