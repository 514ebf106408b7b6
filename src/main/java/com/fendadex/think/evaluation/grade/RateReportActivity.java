/*
 * Shows an accuracy report. It reads an evaluation id from the intent, asks ReportViewModel for
 * its detail and, when the observed state has key 1, gives the ReportDataBean to the head and
 * middle holders. initView creates the holders and adds a back icon on the window's decor view.
 * The observer uses those holders, so initView must run before any state arrives.
 */
package com.fendadex.think.evaluation.grade;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 正确率报告
 */
public class RateReportActivity extends CommonActivity {

    private RateHeadDataViewHolder mHeadHolder;
    private RateMiddleGridChatViewHolder mChatHolder;
    private RateEndViewHolder mEndHolder;


    @Override
    public void finish() {
        // The result is set before super.finish, so the caller always gets RESULT_OK, whether the
        // screen closes through the back icon or any other way.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_report;
    }


    @Override
    protected void initData() {
        // Falls back to -1 when the extra is missing, and that value is passed on to the model as
        // is.
        int evaId = getIntent().getIntExtra("RateReportActivity.evaId", -1);
        final var model = new BaseViewModelProvider(this).get(ReportViewModel.class);
        model.getGradeEvaluationDetail(evaId);
        model.viewStateLive().observe(this, state -> {

            // Only key 1 is handled; any other state is ignored.
            if (state.getKey() == 1) {
                final ReportDataBean bean = (ReportDataBean) state.getValue();
                mHeadHolder.initData(bean);
                mChatHolder.initData(bean, evaId);
            }
        });
    }

    @Override
    protected void initView() {
        var contentView = findViewById(R.id.cl_root_report);
        mHeadHolder = new RateHeadDataViewHolder(contentView);
        mChatHolder = new RateMiddleGridChatViewHolder(contentView); // 正确率报告，知识误区
        mEndHolder = new RateEndViewHolder(contentView);
        // 返回
        var fm = (FrameLayout) getWindow().getDecorView();
        var ivBack = new ImageView(this);
        ivBack.setImageResource(R.drawable.ic_back);
        var lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = 30;
        lp.leftMargin = 30;
        ivBack.setLayoutParams(lp);
        fm.addView(ivBack);
        ivBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
