/*
 * Shows a course report for one evaluation. getCallingIntent packs the three ids, and initView
 * binds the three section holders to the root view and overlays a back button. initData then
 * requests the report through AIReportViewModel and passes each loaded ReportCampDataBean to all
 * three holders. The holders must exist before a report arrives, because the observer uses them
 * directly.
 */
package com.fendadex.think.airecord.course;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.airecord.AIReportViewModel;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 课程报告预览界面
 */
@Route(path = "/airecord/aireport")
public class CourseReportActivity extends CommonActivity {

    private CourseHeadViewHolder mHeadViewHolder;
    private CourseMiddleViewHolder mMiddleViewHolder;
    private CourseEndViewHolder mBottomViewHolder;

    /**
     * The ids go in under fixed keys; initData reads any missing one back as -1.
     */
    public static Intent getCallingIntent(int evaId, int campId, int recordCid) {
        Intent callingIntent = new Intent(Utils.getApp(), CourseReportActivity.class);
        callingIntent.putExtra("evaId", evaId);
        callingIntent.putExtra("campId", campId);
        callingIntent.putExtra("recordCid", recordCid);
        return callingIntent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_report;
    }

    @Override
    public void finish() {
        // Every exit, including the overlaid back button, returns RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected void initData() {
        final int evaId = getIntent().getIntExtra("evaId", -1);
        final int campId = getIntent().getIntExtra("campId", -1);
        final int recordCid = getIntent().getIntExtra("recordCid", -1);
        AIReportViewModel viewModel = new BaseViewModelProvider(this).get(AIReportViewModel.class);
        // Only state key 4 is handled; any other key is ignored.
        viewModel.viewStateLive().observe(this, viewState -> {
            switch (viewState.getKey()) {
                // AI 报告数据已加载
                case 4: {
                    ReportCampDataBean beans = (ReportCampDataBean) viewState.getValue();
                    mHeadViewHolder.initData(beans, evaId);
                    mMiddleViewHolder.initData(beans);
                    mBottomViewHolder.initData(beans);
                }
                break;
            }
        });
        // The observer is registered before the request is sent.
        viewModel.getGraduateEvaluationDetail(evaId, recordCid, campId);
    }

    @Override
    protected void initView() {
        View root = findViewById(R.id.cl_root_course);
        mHeadViewHolder = new CourseHeadViewHolder(root);
        mMiddleViewHolder = new CourseMiddleViewHolder(root);
        mBottomViewHolder = new CourseEndViewHolder(root);
        // The decor view is a FrameLayout, so the back icon floats above the whole layout at a 30
        // px offset from the top-left corner.
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 30;
        params.leftMargin = 30;
        backView.setLayoutParams(params);
        decorView.addView(backView);
        backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

}
