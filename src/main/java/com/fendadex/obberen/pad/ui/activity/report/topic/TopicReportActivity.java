/*
 * Shows the topic report for one evaluation, whose id is the only intent extra. initView builds
 * score, chart and header sections on the root layout and overlays a back button, and initData
 * asks ReportViewModel to load topics for that id. Emissions keyed 2 carry a ReportTopicDataBean,
 * which is bound to the three sections, and other keys are ignored. Closing the screen always
 * returns RESULT_OK.
 */
package com.fendadex.obberen.pad.ui.activity.report.topic;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportTopicDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

public class TopicReportActivity extends BaseActivity {

    /**
     * The extra key must match the one read in initData; without it the id defaults to -1.
     */
    public static Intent newIntent(int evaId) {
        Intent result = new Intent(Utils.a(), TopicReportActivity.class);
        result.putExtra("TopicReportActivity.evaId", evaId);
        return result;
    }

    private TopicScoreSection scoreSection;
    private TopicChartSection chartSection;
    private TopicHeaderSection headerSection;

    @Override
    protected void initView() {
        View root = findViewById(R.id.cl_root_report);
        scoreSection = new TopicScoreSection(root);
        chartSection = new TopicChartSection(root);
        headerSection = new TopicHeaderSection(root);

        // Back button overlaid on the decor view's top-left corner
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        ImageView button = new ImageView(this);
        button.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, the same as the stage report's back button.
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        button.setLayoutParams(layoutParams);
        parent.addView(button);

        button.setOnClickListener(this::onBackClicked);
    }

    private void onBackClicked(View v) {
        finish();
    }

    @Override
    protected void initData() {
        int evaId = getIntent().getIntExtra("TopicReportActivity.evaId", -1);
        ReportViewModel viewModel = new BaseViewModelProvider(this).getViewModelForOwner(this, ReportViewModel.class);
        // Unlike the stage report, this observer captures no id, because none of these sections is
        // bound with it.
        viewModel.getLiveData().observe(this, this::onTopicDataChanged);
        viewModel.loadTopics(evaId);
    }

    private void onTopicDataChanged(LiveDataKey key) {
        // Key 2 marks topic data. The cast throws ClassCastException if that key ever carries a
        // different type.
        if (key.getKey() == 2) {
            ReportTopicDataBean data = (ReportTopicDataBean) key.getValue();
            scoreSection.bind(data);
            chartSection.bind(data);
            headerSection.bind(data);
        }
    }

    @Override
    public void finish() {
        // Any close through finish(), including the overlay button, reports RESULT_OK to the
        // caller.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_report;
    }
}
