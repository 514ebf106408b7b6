/*
 * Shows a student's math evaluation report: the intent carries the evaluation id and context, and
 * the view model loads the report for that id and hands it to several section holders that fill
 * their parts of the layout. initView builds the holders, a back button, the consult window toggle
 * and a scroll listener. The scroll listener sets view_complete after the reader stays at the
 * bottom. onDestroy reads startTime, the loaded result and view_complete to send viewing-time and
 * exposure analytics events. The result field is null until the report arrives, so the click and
 * destroy paths check it first.
 */
package com.fendadex.think.evaluation.grade;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.StringUtil;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.evaluation.R;
import com.fendadex.think.evaluation.ReportViewModel;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.bean.ReportDataBean;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.ui.popwin.ChatWindow;
import com.fendadex.obberen.pad.utils.KlzzCommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Description：数学测评报告页面
 */

@Route(path = "/evaluation/mathreport")
public class MathReportActivity extends CommonActivity {

    /**
     * Each section holder is built in initView from a child of the root layout, and receives data
     * in the view-state observer.
     */
    private CorrectResultViewHolder mCorrectResultHolder; // 正确率
    private CheckpointViewHolder mCheckPointHolder; // 关键点维度
    private KnowladageViewHolder mKnowledgeHolder; // 知识维度
    private PowerViewHolder mPowerHolder; // 能力维度
    private DemoViewHolder demoViewHolder;

    /**
     * Loaded report, or null until the view model delivers one; read later by the consult click
     * and by onDestroy.
     */
    private ReportDataBean result;

    private String courseStep;
    private String code;
    private int subject;

    private ImageView ivConsult;
    private NestedScrollView svReport;
    private TextView tvExplain;
    private TextView tvSuggestion;
    private ChatWindow chatWindow;
    /**
     * Set when initView runs; onDestroy subtracts it to get the time spent on the page.
     */
    private long startTime = 0;

    /**
     * Stays false unless the bottom-stay runnable has run, so leaving without resting at the
     * bottom reports the page as not fully viewed.
     */
    private boolean view_complete = false;
    private Handler bottomStayHandler = new Handler();

    // Marks the report as fully viewed once the user stays at the bottom
    private Runnable bottomStayRunnable = new Runnable() {
        @Override
        public void run() {
            view_complete = true;
        }
    };


    /**
     * The extra keys written here must match the ones initData reads, or the values fall back to
     * -1 or null.
     */
    public static Intent getCallingIntent(int evaId, String courseStep, String code, int subject) {
        Intent intent = new Intent(Utils.getApp(), MathReportActivity.class);
        intent.putExtra("RateReportActivity.evaId", evaId);
        intent.putExtra("courseStep", courseStep);
        intent.putExtra("code", code);
        intent.putExtra("subject", subject);
        return intent;
    }

    /**
     * Every close that goes through finish, including the added back button, reports RESULT_OK to
     * the caller.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * The tablet and phone layouts must both contain every id that initView looks up.
     */
    @Override
    protected int getLayoutId() {
        return AndroidUtils.checkIsTable() ? R.layout.activity_math_report : R.layout.activity_math_report_phone;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData() {
        // A missing extra gives -1 for the id and subject, and null for the strings.
        int evaId = getIntent().getIntExtra("RateReportActivity.evaId", -1);
        courseStep = getIntent().getStringExtra("courseStep");
        code = getIntent().getStringExtra("code");
        subject = getIntent().getIntExtra("subject", -1);
        BaseViewModelProvider viewModelProvider = new BaseViewModelProvider(this);
        ReportViewModel reportViewModel = viewModelProvider.get(ReportViewModel.class);
        reportViewModel.getGradeEvaluationDetail(evaId);
        // Only states whose key is 1 are handled, and every other key is ignored. The holders used
        // below come from initView, so they must exist before such a state arrives.
        reportViewModel.viewStateLive().observe(this, objectLiveDataLoadState -> {
            if (objectLiveDataLoadState.getKey() == 1) {
                result = (ReportDataBean) objectLiveDataLoadState.getValue();
                if (result == null) {
                    LoggerWriter.e("math report is null");
                    return;
                }
                // The explanation view shows only for this catePid, but its text is still set in
                // both cases.
                if (result.catePid == 748) {
                    tvExplain.setVisibility(View.VISIBLE);
                } else {
                    tvExplain.setVisibility(View.GONE);
                }
                // A leading ideographic space plus two spaces indent the explanation text.
                tvExplain.setText("\u3000  " + result.evaExplain);
                mCorrectResultHolder.bindData(result, evaId);
                mCheckPointHolder.bindData(result, evaId, courseStep, subject);
                // The checkpoint holder receives courseStep both in bindData and here, together
                // with code.
                mCheckPointHolder.setIntentData(courseStep, code);
                mKnowledgeHolder.bindData(result, evaId);
                mPowerHolder.bindData(result, evaId);
                tvSuggestion.setText(result.getLearningTip());
                demoViewHolder.initData(result);
            }
        });
    }

    @Override
    protected void initView() {
        startTime = System.currentTimeMillis();
        View clRoot = findViewById(R.id.cl_grading_root);
        tvExplain = findViewById(R.id.tv_math_report_title);
        ivConsult = findViewById(R.id.iv_consult);
        svReport = findViewById(R.id.sv_report);

        View correctResult = clRoot.findViewById(R.id.cl_correct_result);
        mCorrectResultHolder = new CorrectResultViewHolder(correctResult);
        ConstraintLayout clCheckPoint = clRoot.findViewById(R.id.cl_checkpoint);
        mCheckPointHolder = new CheckpointViewHolder(clCheckPoint);
        View clKnowledge = clRoot.findViewById(R.id.cl_knowledge);
        mKnowledgeHolder = new KnowladageViewHolder(clKnowledge);
        View clPower = clRoot.findViewById(R.id.cl_power);
        mPowerHolder = new PowerViewHolder(clPower);
        tvSuggestion = clRoot.findViewById(R.id.tv_suggest_details);
        demoViewHolder = new DemoViewHolder(clRoot);

        // The decor view is cast to FrameLayout so the back icon can float over the content
        // without being part of either layout.
        FrameLayout rootView = (FrameLayout) getWindow().getDecorView();
        ImageView backView = new ImageView(this);
        backView.setImageResource(R.drawable.ic_back);
        // On phones the icon is a fixed 110 by 110 pixels, since no dp conversion is done here; on
        // tablets it wraps its drawable.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                AndroidUtils.checkIsTable() ? FrameLayout.LayoutParams.WRAP_CONTENT : 110,
                !AndroidUtils.checkIsTable() ? 110 : FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margins are converted from dp: 30 on tablets and 45 on phones, for both top and
        // left.
        lp.topMargin = UIUtils.dp2Px(this, AndroidUtils.checkIsTable() ? 30 : 45);
        lp.leftMargin = UIUtils.dp2Px(this, !AndroidUtils.checkIsTable() ? 45 : 30);

        backView.setLayoutParams(lp);
        rootView.addView(backView);
        backView.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ivConsult.setOnClickListener(v -> {
            // The chat window is created on the first tap and reused afterwards, so each later tap
            // toggles the same instance.
            if (chatWindow == null) {
                chatWindow = new ChatWindow(MathReportActivity.this, 10);
            }
            if(chatWindow.isShow()) {
                chatWindow.cancel();
            } else {
                chatWindow.show();
                // The consult analytics event fires only when the window opens and the report has
                // loaded.
                if (result != null) {
                    SensorsDataEvent.event(87, "evaStep", result.getEvaStep(), "button_name", "测评咨询"
                            , "page_name", "定级测评报告咨询", "student_type", result.getStudentTypeName());
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Without an app config the icon keeps the visibility it has in the layout; otherwise a
        // value of 1 shows it.
        if (MemoryFieldHolder.getAppConfigBean() != null) {
            boolean openConsult = MemoryFieldHolder.getAppConfigBean().getModule_config().getOnline_consulting().getValue() == 1;
            ivConsult.setVisibility(openConsult ? View.VISIBLE : View.GONE);
        }

        svReport.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(0);
                if (view != null) {

                    // The view counts as at the bottom within a 10 px tolerance. For example, with
                    // content 2000 px high, no bottom padding and an 800 px viewport, any scrollY
                    // of 1190 or more qualifies.
                    boolean isBottom = scrollY + v.getHeight() >= view.getHeight() - v.getPaddingBottom() - 10;
                    if (isBottom) {
                        // Each bottom-reaching scroll restarts the 500 ms timer, and scrolling
                        // away cancels it, so only a 500 ms rest at the bottom sets view_complete.
                        bottomStayHandler.removeCallbacks(bottomStayRunnable);
                        bottomStayHandler.postDelayed(bottomStayRunnable, 500);
                    } else {
                        bottomStayHandler.removeCallbacks(bottomStayRunnable);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending bottom-stay callback so it cannot run after the page is gone.
        bottomStayHandler.removeCallbacks(bottomStayRunnable);
        long endTime = System.currentTimeMillis();
        // Integer division truncates to whole seconds, so 95,999 ms is reported as 95.
        long time = (endTime - startTime) / 1000;
        LoggerWriter.d("janedoe 使用时长为：" + time + "秒");
        SensorsDataEvent.event(45, "code", code, "step", StringUtil.getSimpleGradeName(courseStep), "duration", time);

        // If the report never loaded, the evaluation name is sent as an empty string; the other
        // fields come from the intent extras and view_complete.
        SensorsDataNewEvent.with("student_page_exposure")
                .putContent("module_name", "益智学科自评")
                .putContent("page_name", "学生端定测报告")
                .putContent("evaName", result == null ? "" : result.getName())
                .putContent("evaStep", courseStep)
                .putContent("subject", KlzzCommonUtils.getSubjectName(subject))
                .putContent("evaluationType", KlzzCommonUtils.getSubjectName(subject) + "学科定级测评")
                .putContent("view_complete", view_complete ? "完看" : "未完看")
                .putContent("total_duration", time)
                .send();
    }
}
