/*
 * Shows a stage report for one evaluation. The intent carries an evaluation id and a game URL.
 * initView splits the root layout into header, score, chart and detail sections and overlays a
 * back button. initData then asks ReportViewModel to load stages for that id. When the view
 * model's LiveData emits a value keyed -1, that ReportStageBean is bound to all four sections, and
 * the score section also receives the id.
 */
package com.fendadex.obberen.pad.ui.activity.report.stage;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportStageBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

public class StageReportActivity extends BaseActivity {

    /**
     * The extra keys must match the ones read back in initView and initData; without them the id
     * falls back to -1 and the URL to null.
     */
    public static Intent newIntent(int evaId, String gameUrl) {
        Intent result = new Intent(Utils.a(), StageReportActivity.class);
        result.putExtra("StageReportActivity.evaId", evaId);
        result.putExtra("StageReportActivity.gameUrl", gameUrl);
        return result;
    }

    private StageHeaderSection headerSection;
    private StageScoreSection scoreSection;
    private StageChartSection chartSection;
    private StageDetailSection detailSection;

    @Override
    protected void initView() {
        View root = findViewById(R.id.cl_root_report);
        headerSection = new StageHeaderSection(root);
        scoreSection = new StageScoreSection(root, getIntent().getStringExtra("StageReportActivity.gameUrl"));
        chartSection = new StageChartSection(root);
        detailSection = new StageDetailSection(root);

        // Back button overlaid on the decor view's top-left corner
        FrameLayout parent = (FrameLayout) getWindow().getDecorView();
        ImageView button = new ImageView(this);
        button.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Layout margins are raw pixels, so this offset from the corner looks smaller on denser
        // screens.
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
        // A missing extra yields -1, and that value is still passed to loadStages.
        int evaId = getIntent().getIntExtra("StageReportActivity.evaId", -1);
        ReportViewModel reportViewModel = new BaseViewModelProvider(this).getViewModelForOwner(this, ReportViewModel.class);
        // The id is captured by the observer so the score section can be bound with it on every
        // emission.
        reportViewModel.getLiveData().observe(this, (keyValue) -> onStageDataChanged(evaId, keyValue));
        reportViewModel.loadStages(evaId);
    }

    private void onStageDataChanged(int evaId, LiveDataKey keyValue) {
        // Only key -1 carries stage data here, and other keys are ignored. The sections bound
        // below are the ones built in initView, so data must not arrive before initView has run.
        if (keyValue.getKey() == -1) {
            ReportStageBean data = (ReportStageBean) keyValue.getValue();
            headerSection.bind(data);
            scoreSection.bind(data, evaId);
            chartSection.bind(data);
            detailSection.bind(data);
        }
    }

    @Override
    public void finish() {
        // Setting the result here means every close that goes through finish(), including the
        // overlay back button, returns RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_stage_report;
    }

}
