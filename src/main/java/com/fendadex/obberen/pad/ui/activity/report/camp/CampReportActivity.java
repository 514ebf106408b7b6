/*
 * Shows a camp report for one evaluation id. The start intent carries the id, and initData asks a
 * ReportViewModel to load camp data for it while observing its live data. Each key-3 result is
 * handed to three views built over the same root layout, so initView must run before data arrives.
 * A back image is pinned to the window's decor view, and every finish reports RESULT_OK to the
 * caller.
 */
package com.fendadex.obberen.pad.ui.activity.report.camp;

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

public class CampReportActivity extends BaseActivity {

    private ReportSummaryView summaryView;
    private ReportDetailView detailView;
    private ReportChartView chartView;

    public static Intent getStartIntent(int evaId) {
        // The extra key must match the one read in initData; if the extra is missing it reads back
        // as -1.
        Intent intent = new Intent(Utils.a(), CampReportActivity.class);
        intent.putExtra("CampReportActivity.evaId", evaId);
        return intent;
    }

    @Override
    protected void initView() {
        View rootView = findViewById(R.id.cl_root_camp);
        summaryView = new ReportSummaryView(rootView);
        detailView = new ReportDetailView(rootView);
        chartView = new ReportChartView(rootView);

        //模拟添加返回按钮
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        // The decor view is the window's top FrameLayout, so this image floats over the layout,
        // inset 30 pixels from the top-left corner, instead of taking space inside it.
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

        // -1 is what loadCamps receives when the activity was started without getStartIntent.
        int evaId = getIntent().getIntExtra("CampReportActivity.evaId", -1);
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        ReportViewModel dataModel = provider.getViewModelForOwner(this, ReportViewModel.class);
        dataModel.getLiveData().observe(this, this::onDataChanged);
        dataModel.loadCamps(evaId);
    }

    private void onDataChanged(LiveDataKey liveDataKey) {

        // Other keys posted to the shared live data are ignored. The value under key 3 is cast to
        // ReportCampDataBean, so it must be that type.
        if (liveDataKey.getKey() == 3) {
            ReportCampDataBean data = (ReportCampDataBean) liveDataKey.getValue();
            summaryView.setData(data);
            detailView.setData(data);
            chartView.setData(data);
        }
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers the added back button and any other close path
        // that calls finish.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camp_report;
    }

}
