/*
 * Shows an examination report for one attendance id. The view model loads the report, and a
 * live-data callback pushes the result into three holders for the header, suggestion and chart
 * areas. A boolean extra chooses between loadReport and loadReportSecondary, and the same flag
 * goes to two of the holders and to the next report opened. initView must build the holders before
 * initData starts observing, because the callback uses them. A go-report click ends the screen
 * after opening either another report or a game, and each path sets its own result code.
 */
package com.fendadex.obberen.pad.ui.activity.report;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.image.ImageManager;
import com.fendadex.obberen.pad.navigation.Navigator;
import com.fendadex.obberen.pad.ui.activity.WebActivity;
import com.fendadex.obberen.pad.utils.ImageLoader;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.ReportViewModel;

public class ExaminationReportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Builds the launch intent from the application context. The evaId extra carries the
     * attendance id and the type extra carries the secondary flag, and both are read back under
     * the same keys.
     */
    public static Intent createIntent(int attendanceId, boolean showSecond) {
        Intent intent = new Intent(Utils.getApp(), ExaminationReportActivity.class);
        intent.putExtra("ExaminationReportActivity.evaId", attendanceId);
        intent.putExtra("ExaminationReportActivity.type", showSecond);
        return intent;
    }

    private ReportHeaderHolder headerHolder;
    private ReportSuggestionHolder suggestionHolder;
    private ReportChartHolder chartHolder;


    /**
     * Mirrors the type extra, and is false when that extra is absent.
     */
    private boolean reviewMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_report;
    }

    @Override
    protected void initView() {
        View root = findViewById(R.id.cl_root_report);
        reviewMode = getIntent().getBooleanExtra("ExaminationReportActivity.type", false);
        headerHolder = new ReportHeaderHolder(root, reviewMode, this);
        suggestionHolder = new ReportSuggestionHolder(root);
        chartHolder = new ReportChartHolder(root, reviewMode);

        // The back icon is added to the decor view rather than the layout, so it floats over the
        // content at the top left. Its margins are raw pixels, not dp.
        FrameLayout mainRoot = (FrameLayout) getWindow().getDecorView();
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 30;
        params.leftMargin = 30;
        imageView.setLayoutParams(params);
        mainRoot.addView(imageView);
        imageView.setOnClickListener(this::onBackClick);
        ImageLoader.loadBackground(findViewById(R.id.view_main_while_report), R.drawable.bg_white_report);
        ImageLoader.loadBackground(findViewById(R.id.view_bg_suggest), R.drawable.bg_card_report);
        ImageLoader.loadBackground(findViewById(R.id.view_chart_bg_report), R.drawable.bg_chart_report);
        ImageLoader.loadBackground(findViewById(R.id.view_knowledge_map_report), R.drawable.bg_chart_detail_report);
        ImageLoader.loadBackground(findViewById(R.id.view_ability_map_report), R.drawable.bg_chart_detail_report);
    }

    private void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    protected void initData() {
        // The id falls back to -1 when no extra is present.
        int attendanceId = getIntent().getIntExtra("ExaminationReportActivity.evaId", -1);
        ReportViewModel viewModel = new BaseViewModelProvider(this).getViewModelForOwner(this, ReportViewModel.class);
        // Observing with this activity as owner ties delivery of the loaded result to the
        // activity's lifecycle.
        viewModel.getLiveData().observe(this, this::onReportDataChanged);
        if (getIntent().getBooleanExtra("ExaminationReportActivity.type", false)) {
            viewModel.loadReportSecondary(attendanceId);
        } else {
            viewModel.loadReport(attendanceId);
        }
    }

    private void onReportDataChanged(LiveDataKey key) {
        // Only key 1 is handled, and its value is cast to ReportDataBean. Any other key is
        // ignored.
        if (key.getKey() == 1) {
            ReportDataBean data = (ReportDataBean) key.getValue();
            headerHolder.bindData(data);
            suggestionHolder.bindData(data);
            chartHolder.bindData(data);
            final String img = data.getQrcodePath();
            final String activityUrl = data.getActivityUrl();
            // The activity block is made visible only when both the QR code path and the link are
            // non-empty. Otherwise its visibility stays as the layout set it.
            if (!TextUtils.isEmpty(img) && !TextUtils.isEmpty(activityUrl)) {
                findViewById(R.id.ll_activity).setVisibility(View.VISIBLE);
                ImageManager.with(this).load(img).into((ImageView) findViewById(R.id.iv_qrCode));
                findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the link in WebActivity under the url extra.
                        Intent intent = new Intent(ExaminationReportActivity.this, WebActivity.class);
                        intent.putExtra("url", activityUrl);
                        startActivity(intent);
                    }
                });
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Only tv_go_report is handled, and its label picks the action. If the text equals
        // report_go_check, the recommended report opens with the same type flag and RESULT_OK is
        // returned. Any other text opens the game and returns 189. In both cases the view's tag
        // must hold a RecommendEva.
        if (v.getId() == R.id.tv_go_report) {
            String str = getResources().getString(R.string.report_go_check);
            ReportDataBean.RecommendEva eva = (ReportDataBean.RecommendEva) v.getTag();
            if (((TextView) v).getText().toString().equals(str)) {
                Navigator.from(this).openReport(eva.getId(), getIntent().getBooleanExtra("ExaminationReportActivity.type", false));
                setResult(RESULT_OK);
                finish();
            } else {
                Navigator.from(this).openGame(eva.getId(),
                        4, r.a(eva.getName()),
                        r.a(eva.getCode()),
                        r.a(eva.getGameUrl()));
                setResult(189);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before super, which finishes the activity, so the caller sees
        // RESULT_OK on back.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
