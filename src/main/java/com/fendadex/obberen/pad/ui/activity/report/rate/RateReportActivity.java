/*
 * Shows the rate report for one evaluation id. The start intent carries the id, and initData
 * requests loadReport from the ReportViewModel and observes its live data. onDataChanged passes
 * each key-1 ReportDataBean to the summary, detail and chart views built in initView. A back image
 * overlaid on the decor view finishes the activity, and every finish returns RESULT_OK.
 */
package com.fendadex.obberen.pad.ui.activity.report.rate;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

public class RateReportActivity extends BaseActivity {
    private ReportSummaryView summaryView;
    private ReportDetailView detailView;
    private ReportChartView chartView;

    public static Intent getStartIntent(int evaId) {
        // The key carries the class name as a prefix and must match the string read in initData. A
        // missing extra reads back as -1.
        Intent intent = new Intent(Utils.a(), RateReportActivity.class);
        intent.putExtra("RateReportActivity.evaId", evaId);
        return intent;
    }

    @Override
    protected void initView() {
        // The three views share cl_root_report as their root and each looks up its own children
        // there, so initView must run before any data is delivered.
        View rootView = findViewById(R.id.cl_root_report);
        summaryView = new ReportSummaryView(rootView);
        detailView = new ReportDetailView(rootView);
        chartView = new ReportChartView(rootView);

        //模拟添加返回按钮
        FrameLayout decorView = (FrameLayout) this.getWindow().getDecorView();
        // The decor view is a FrameLayout, so the image sits above the report content with a
        // 30-pixel top and left margin.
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

        int evaId = getIntent().getIntExtra("RateReportActivity.evaId", -1);
        BaseViewModelProvider provider = new BaseViewModelProvider(this);
        ReportViewModel dataModel = provider.getViewModelForOwner(this, ReportViewModel.class);
        // The load is requested before the observer is attached. LiveData hands a new observer its
        // latest value when the activity becomes active, so onDataChanged still sees a value set
        // in between.
        dataModel.loadReport(evaId);
        dataModel.getLiveData().observe(this, this::onDataChanged);
    }

    private void onDataChanged(LiveDataKey liveDataKey) {

        // Keys other than 1 are ignored. The value under key 1 is cast to ReportDataBean, so it
        // must be that type.
        if (liveDataKey.getKey() == 1) {
            ReportDataBean data = (ReportDataBean) liveDataKey.getValue();
            summaryView.setData(data);
            detailView.setData(data);
            chartView.setData(data);
        }
    }

    @Override
    public void finish() {
        // Every path that calls finish, the overlaid back button included, reports RESULT_OK to
        // the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rate_report;
    }

}
