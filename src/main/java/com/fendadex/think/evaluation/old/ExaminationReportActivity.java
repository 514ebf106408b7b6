/*
 * Shows one evaluation report. initView builds three view holders over the report layout, overlays
 * a back icon on the window, and loads the large card backgrounds. initData observes
 * ReportViewModel and requests either the phase or the grade report, chosen by the boolean type
 * extra. When a loaded state arrives, the same ReportDataBean goes to every holder, and the
 * QR-code activity block appears only if the bean carries both an image and a URL. The observer
 * uses the holders, so they must already exist when data is posted.
 */
package com.fendadex.think.evaluation.old;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.image.ImageLoadUtil;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/evaluation/exareport")
public class ExaminationReportActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by getCallingIntent and the reads in initView, initData and
     * onClick; they must match exactly or the defaults (-1 and false) are used.
     */
    private static final String KEY_ID = "ExaminationReportActivity.evaId";
    private static final String KEY_TYPE = "ExaminationReportActivity.type";

    private ExaminationReportHeadViewHolder mHeadHolder;
    private ExaminationReportAnswerViewHolder mMiddleHolder;
    private ExaminationReportChartViewHolder mEndHolder;
    /**
     * Kept for the holders only; initData and onClick read the type straight from the intent
     * again.
     */
    private boolean mType;
    private ReportDataBean result;

    /**
     * Built on the application context. The type flag selects the phase report when true and the
     * grade report when false.
     */
    public static Intent getCallingIntent(int evaId, boolean type) {
        Intent intent = new Intent(Utils.getApp(), ExaminationReportActivity.class);
        intent.putExtra(KEY_ID, evaId);
        intent.putExtra(KEY_TYPE, type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_examination_report;
    }

    @Override
    protected void initData() {
        // A missing extra yields -1, which is still passed unchanged to the request and to the
        // answer holder.
        int evaId = getIntent().getIntExtra(KEY_ID, -1);
        ReportViewModel reportViewModel = new BaseViewModelProvider(this).get(ReportViewModel.class);
        reportViewModel.viewStateLive().observe(this, key -> {
            // Only state key 1 is treated as a loaded report; every other key is ignored here.
            if (key.getKey() == 1) {
                result = (ReportDataBean) key.getValue();
                mHeadHolder.initData(result);
                mMiddleHolder.initData(result, evaId);
                mEndHolder.initData(result);
                String imgPath = result.getQrcodePath();
                String appUrl = result.getActivityUrl();
                // Both the QR path and the activity URL are needed; if either is empty the block
                // keeps its layout visibility and gets no click handler.
                if (!TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(appUrl)) {
                    findViewById(R.id.ll_activity).setVisibility(View.VISIBLE);
                    Glide.with(this).load(imgPath).into((ImageView) findViewById(R.id.iv_qrCode));
                    findViewById(R.id.tv_apply).setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            KlzzNavigator.getInstance(getApplicationContext()).toWeb(appUrl, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
            }
        });
        // The request is issued after the observer is registered, so the posted state reaches it.
        if (getIntent().getBooleanExtra(KEY_TYPE, false)) {
            reportViewModel.getPhaseEvaluationDetail(evaId);
        } else {
            reportViewModel.getGradeEvaluationDetail(evaId);
        }
    }

    @Override
    protected void initView() {
        View contentView = findViewById(R.id.cl_root_report);
        mType = getIntent().getBooleanExtra(KEY_TYPE, false);
        mHeadHolder = new ExaminationReportHeadViewHolder(contentView, mType, this);
        mMiddleHolder = new ExaminationReportAnswerViewHolder(contentView);
        mEndHolder = new ExaminationReportChartViewHolder(contentView, mType);

        // The decor view is cast to FrameLayout so the back icon floats above the content. Its
        // margins are raw pixels (30), not dp.
        FrameLayout frameLayout = (FrameLayout) getWindow().getDecorView();
        ImageView iv = new ImageView(this);
        iv.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        iv.setLayoutParams(layoutParams);
        frameLayout.addView(iv);
        iv.setOnClickListener(v -> {
            onBackPressedSupport();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 添加背景图片
        ImageLoadUtil.loadBigDrawableResAsBackground(findViewById(R.id.view_main_while_report), R.drawable.bg_white_report);
        ImageLoadUtil.loadBigDrawableResAsBackground(findViewById(R.id.view_bg_suggest), R.drawable.bg_card_report);
        ImageLoadUtil.loadBigDrawableResAsBackground(findViewById(R.id.view_chart_bg_report), R.drawable.bg_chart_report);
        ImageLoadUtil.loadBigDrawableResAsBackground(findViewById(R.id.view_knowledge_map_report), R.drawable.bg_chart_detail_report);
        ImageLoadUtil.loadBigDrawableResAsBackground(findViewById(R.id.view_ability_map_report), R.drawable.bg_chart_detail_report);
    }

    @Override
    public void onBackPressedSupport() {
        // The result is set before super so it is already in place when the back handling finishes
        // the activity.
        setResult(RESULT_OK);
        super.onBackPressedSupport();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The button's tag must hold a RecommendEva. If its label equals the report_go_check text,
        // that evaluation's report opens with the same type flag. Otherwise the answer guide opens
        // in mode 4, with null name, code and game URL turned into empty strings.
        if (v.getId() == R.id.tv_go_report) {
            String goCheck = getResources().getString(R.string.report_go_check);
            ReportDataBean.RecommendEva recommendEva = (ReportDataBean.RecommendEva) v.getTag();
            if (((TextView) v).getText().toString().equals(goCheck)) {
                KlzzNavigator.getInstance(this).toExaminationReport(recommendEva.getId(), getIntent().getBooleanExtra(KEY_TYPE, false));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Returning here keeps the click from being tracked a second time at the end.
                return;
            }
            KlzzNavigator.getInstance(this).toEvaluationAnswerGuide(recommendEva.getId(), 4,
                    StringUtils.null2Length0(recommendEva.getName()), StringUtils.null2Length0(recommendEva.getCode()),
                    StringUtils.null2Length0(recommendEva.getGameUrl()), recommendEva.getCourseConfig());
        }
        // Reached for every other view id too, so all clicks routed here are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
