/*
 * Shows a stage evaluation report. A factory packs the evaluation id, a game URL and a JSON params
 * string into the fragment arguments. initView builds four view holders over the report layout,
 * and initData asks ReportViewModel for the report detail and hands the result to every holder.
 * The holders must exist before the view model first emits, because the observer calls them
 * directly. An analytics event numbered 74 begins when the report arrives and ends in
 * onDestroyView with the course code and the class step name.
 */
package com.fendadex.think.evaluation.stage;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.base.KlzzBaseFragment;
import com.fendadex.obberen.pad.bean.ReportStageBean;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@Route(path = "/evaluation/stagereport")
public class StageReportFragment extends KlzzBaseFragment<CommonActivity> {
    private StageReportHeadViewHolder mHeadViewHolder;
    private StageReportMiddleGridChartViewHolder mGridChartViewHolder;
    private StageReportLearningViewHolder mLearnViewHolder;
    private StageReportNextViewHolder mNextViewHolder;

    private int mEvaId;
    private String courseCode;

    /**
     * Argument keys carry the StageReportActivity prefix and must match the keys read in initData
     * and initView exactly. gameUrl and params go unparsed to the chart holder, while params must
     * also be JSON with a code field for courseCode.
     */
    public static StageReportFragment getCallingIntent(int evaId, String gameUrl, String params) {
        StageReportFragment fragment = new StageReportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("StageReportActivity.evaId", evaId);
        bundle.putString("StageReportActivity.gameUrl", gameUrl);
        bundle.putString("StageReportActivity.params", params);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stage_report;
    }

    @Override
    protected void initData() {
        // Falls back to -1 when no id was packed, and that -1 is still sent to
        // getStageEvaluationDetail.
        mEvaId = getArguments().getInt("StageReportActivity.evaId", -1);
        courseCode = KlzzGsonUtils.getString(KlzzGsonUtils.parseObject(getArguments().getString("StageReportActivity.params")), "code");
        ReportViewModel viewModel = new BaseViewModelProvider(this).get(ReportViewModel.class);
        // Only key -1 carries report data, and its value is cast to ReportStageBean, so the view
        // model must put that type under this key; other keys are ignored here.
        viewModel.viewStateLive().observe(this, pair -> {
            if (pair.getKey() == -1) {
                ReportStageBean reportStageBean = (ReportStageBean) pair.getValue();
                mHeadViewHolder.initData(reportStageBean);
                mGridChartViewHolder.initData(reportStageBean, mEvaId);
                mLearnViewHolder.initData(reportStageBean);
                mNextViewHolder.initData(reportStageBean);
                SensorsDataEvent.begin(74);
            }
        });
        // Issued last, so the holders are fed only through the observer registered above.
        viewModel.getStageEvaluationDetail(mEvaId);
    }

    @Override
    protected void initView() {
        // Without arguments no holder can be built, so the screen closes at once.
        if (getArguments() == null) {
            ToastUtils.showShort("数据异常");
            finish();
            return;
        }
        View layout = findViewById(R.id.cl_root_report);
        // Closes first, then records the click for automatic analytics tracking.
        findViewById(R.id.iv_back_report).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mHeadViewHolder = new StageReportHeadViewHolder(layout);
        mGridChartViewHolder = new StageReportMiddleGridChartViewHolder(layout,
                getArguments().getString("StageReportActivity.gameUrl"),
                getArguments().getString("StageReportActivity.params"));
        mLearnViewHolder = new StageReportLearningViewHolder(layout);
        mNextViewHolder = new StageReportNextViewHolder(layout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RouterService.ILogin loginService = RouterQuickAccess.loginService();
        int attendClass = loginService.getAttendClass();
        String name = loginService.getAttendClassName(attendClass);
        // Closes the event opened by begin(74) in initData; the step name comes from the logged-in
        // user's attended class.
        SensorsDataEvent.end(74, "code", courseCode, "step", name);
    }
}
