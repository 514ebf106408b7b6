/*
 * Shows a per-course report fed by a three-id request. getStartIntent packs an evaluation id, a
 * camp id and a record id, and initData reads them back, observes the ReportViewModel and calls
 * loadCampsByType. onDataChanged reacts only to key 4 and pushes the result into the summary,
 * detail and chart views built in initView. Like the other report screens, it overlays a back
 * image on the decor view and returns RESULT_OK on finish.
 */
package com.fendadex.obberen.pad.ui.activity.report.course;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

public class CourseReportActivity extends BaseActivity {
    private ReportSummaryView summaryView;
    private ReportDetailView detailView;
    private ReportChartView chartView;

    public static Intent getStartIntent(int evaId, int campId, int recordCid) {

        // Keys are unqualified strings, so they must stay identical to those read in initData.
        // Each missing extra reads back as -1.
        Intent intent = new Intent(Utils.a(), CourseReportActivity.class);
        intent.putExtra("evaId", evaId);
        intent.putExtra("campId", campId);
        intent.putExtra("recordCid", recordCid);
        return intent;
    }

    @Override
    protected void initView() {
        // All three views are constructed over the same root, so each one finds its own children
        // inside cl_root_course.
        View rootView = findViewById(R.id.cl_root_course);
        summaryView = new ReportSummaryView(rootView);
        detailView = new ReportDetailView(rootView);
        chartView = new ReportChartView(rootView);

        //模拟添加返回按钮
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        // Added to the decor view, which is a FrameLayout, so the button overlays the content with
        // a 30-pixel top and left margin.
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        imageView.setLayoutParams(layoutParams);
        decorView.addView(imageView);
        imageView.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    @Override
    protected void initData() {
        int evaId = getIntent().getIntExtra("evaId", -1);
        int campId = getIntent().getIntExtra("campId", -1);
        int recordCid = getIntent().getIntExtra("recordCid", -1);
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        ReportViewModel dataModel = provider.getViewModelForOwner(this, ReportViewModel.class);
        // The observer is attached before the load request, so a value posted by loadCampsByType
        // reaches onDataChanged once the activity is active.
        dataModel.getLiveData().observe(this, this::onDataChanged);
        dataModel.loadCampsByType(evaId, campId, recordCid);
    }

    private void onDataChanged(LiveDataKey liveDataKey) {

        // Only key 4 is handled, and its value is cast to ReportCampDataBean, so that key must
        // always carry this type.
        if (liveDataKey.getKey() == 4) {
            ReportCampDataBean data = (ReportCampDataBean) liveDataKey.getValue();
            summaryView.setData(data);
            detailView.setData(data);
            chartView.setData(data);
        }
    }

    @Override
    public void finish() {
        // Any close that goes through finish, including the overlaid back button, hands RESULT_OK
        // back to the starting activity.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_report;
    }
}
