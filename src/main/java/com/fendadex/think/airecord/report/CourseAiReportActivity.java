/*
 * Shows a course AI report. getCallingIntent packs ids and an evaluation flag into extras, and
 * initData reads them back and asks AIReportViewModel for either graduation-evaluation details or
 * study-certificate data. When the view model emits a pair whose key is 4, the value is taken as a
 * ReportCampDataBean and stored in mBean. It is then handed to the head, middle and bottom view
 * holders, and the visibility of sections and the click targets are set from its fields. Clicks
 * routed to onClick pass through SingleClickAspect by way of a closure before onClick_aroundBody0
 * runs. That body does nothing but tracking until mBean is set.
 */
package com.fendadex.think.airecord.report;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.fendadex.common.aop.SingleClickAspect;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.think.airecord.AIReportViewModel;
import com.fendadex.think.airecord.R;
import com.fendadex.obberen.pad.bean.ReportCampDataBean;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 课程ai报告页
 */
@Route(path = "/airecord/aireportnew")
public class CourseAiReportActivity extends CommonActivity implements View.OnClickListener {

    /**
     * Describes the execution of onClick(View). It is built once when the class loads and reused
     * by every onClick call to make a fresh join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        ajc$preClinit();
    }

    // 为 onClick 生成单击切面所需的连接点信息
    private static void ajc$preClinit() {
        Factory factory = new Factory("CourseAiReportActivity.java", CourseAiReportActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.think.airecord.report.CourseAiReportActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void finish() {
        // Every exit through finish, including the overlaid back icon, hands RESULT_OK to a caller
        // that waits for a result.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * @param repType    放入 evaId
     * @param id         放入 campId
     * @param cid        放入 recordCid
     * @param evaluation 为 true 时请求毕业测评详情
     * @return
     */
    public static Intent getCallingIntent(int repType, int id, int cid, boolean evaluation) {
        // These keys must match the ones initData reads. A missing extra falls back there to -1,
        // or to false for the flag.
        Intent intent = new Intent(Utils.getApp(), CourseAiReportActivity.class);
        intent.putExtra("evaId", repType);
        intent.putExtra("campId", id);
        intent.putExtra("recordCid", cid);
        intent.putExtra("evaluation", evaluation);
        return intent;
    }

    private int evaId;
    private int campId;
    /**
     * Null until the view model delivers report data. onClick_aroundBody0 checks it before using
     * it.
     */
    private ReportCampDataBean mBean;
    private CourseAiHeadViewHolder mHeadViewHolder;
    private CourseAiMiddleViewHolder mMiddleViewHolder;
    private CourseAiEndViewHolder mBottomViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_ai_report;
    }

    @Override
    protected void initView() {
        View rootView = findViewById(R.id.cl_root_course);
        mHeadViewHolder = new CourseAiHeadViewHolder(rootView);
        mMiddleViewHolder = new CourseAiMiddleViewHolder(rootView);
        mBottomViewHolder = new CourseAiEndViewHolder(rootView);
        // The back icon is added straight to the window's decor view. It floats above the whole
        // layout at 30-pixel top and left margins instead of scrolling with the content.
        FrameLayout decorHost = (FrameLayout) getWindow().getDecorView();
        ImageView back = new ImageView(this);
        back.setImageResource(R.drawable.ic_back);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = 30;
        layoutParams.leftMargin = 30;
        back.setLayoutParams(layoutParams);
        decorHost.addView(back);
        // The tap goes through the overridden finish, so the result is OK, and then the click is
        // recorded.
        back.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The live block stays hidden until report data arrives. The observer shows it again, then
        // hides it once more when there is no demo QR code.
        findViewById(R.id.ll_course_ai_report_live_live).setVisibility(View.GONE);
        findViewById(R.id.iv_course_ai_report_live).setOnClickListener(this);
        findViewById(R.id.iv_course_ai_report_live_float).setOnClickListener(this);
        findViewById(R.id.iv_course_ai_report_close).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        evaId = getIntent().getIntExtra("evaId", -1);
        campId = getIntent().getIntExtra("campId", -1);
        int recordCid = getIntent().getIntExtra("recordCid", -1);
        boolean isEvaluation = getIntent().getBooleanExtra("evaluation", false);

        AIReportViewModel aiReportViewModel = new BaseViewModelProvider(this).get(AIReportViewModel.class);
        // Only key 4 is handled, and other keys are ignored. Each matching emission repeats all
        // the setup below, which replaces listeners rather than stacking them.
        aiReportViewModel.viewStateLive().observe(this, pair -> {
            if (pair.getKey() == 4) {
                mBean = (ReportCampDataBean) pair.getValue();
                mHeadViewHolder.initData(mBean, evaId);
                mMiddleViewHolder.initData(mBean);
                mBottomViewHolder.initData(mBean);
                List<ReportCampDataBean.AnswerInfoBean> right = mBean.getAnswerInfo();
                // With null or empty answer info, the three answer sections are hidden and the
                // title switches to its second image. A non-empty list leaves them as inflated.
                if (right == null || right.isEmpty()) {
                    findViewById(R.id.fl_course_ai_report_1).setVisibility(View.GONE);
                    findViewById(R.id.fl_course_ai_report_2).setVisibility(View.GONE);
                    findViewById(R.id.fl_course_ai_report_3).setVisibility(View.GONE);
                    ImageView iv = findViewById(R.id.iv_course_ai_report_title);
                    iv.setImageResource(R.drawable.ic_course_ai_report_title_2);
                }

                findViewById(R.id.ll_course_ai_report_live_live).setVisibility(View.VISIBLE);
                // A null or empty demo QR code hides both live entry points and the container that
                // was just made visible.
                if (TextUtils.isEmpty(mBean.getDemoQrcode())) {
                    findViewById(R.id.iv_course_ai_report_live).setVisibility(View.GONE);
                    findViewById(R.id.iv_course_ai_report_live_float).setVisibility(View.GONE);
                    findViewById(R.id.ll_course_ai_report_live_live).setVisibility(View.GONE);
                }
                // The share buttons become visible and clickable only when a share URL exists.
                // Otherwise their inflated visibility is kept.
                if (!TextUtils.isEmpty(mBean.getShareUrl())) {
                    findViewById(R.id.iv_course_ai_report_share_top).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_course_ai_report_share_bottom).setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_course_ai_report_share_top).setOnClickListener(this);
                    findViewById(R.id.iv_course_ai_report_share_bottom).setOnClickListener(this);
                }
                // Only a value of 1 makes the certificate button clickable. Any other value swaps
                // in a second button image and sets no listener, so the certificate dialog can't
                // be opened.
                if (mBean.getFinishCampCourse() == 1) {
                    findViewById(R.id.iv_course_ai_report_graduation_certificate).setOnClickListener(this);
                } else {
                    ImageView iv = findViewById(R.id.iv_course_ai_report_graduation_certificate);
                    iv.setImageResource(R.drawable.btn_course_ai_report_graduate_2);
                }
                NestedScrollView scrollView = findViewById(R.id.root_layout);
                scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                    @Override
                    public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                        if (!TextUtils.isEmpty(mBean.getDemoQrcode())) {
                            // The floating QR button appears once the view has scrolled by at
                            // least its own height. With a height of 1200, scrollY 1200 shows it
                            // and 1199 makes it INVISIBLE, which keeps its layout space.
                            findViewById(R.id.iv_course_ai_report_live_float).setVisibility(scrollY >= (v.getHeight()) ? View.VISIBLE : View.INVISIBLE);
                        }

                    }
                });
            }
        });
        // Exactly one request is made per initData call, chosen by the flag. Only the evaluation
        // path also sends evaId.
        if (isEvaluation) {
            aiReportViewModel.getGraduateEvaluationDetail(evaId, recordCid, campId);
        } else {
            aiReportViewModel.getStudyCertNew(campId, recordCid);
        }
    }

    // 单击切面放行后执行的点击逻辑
    static final void onClick_aroundBody0(CourseAiReportActivity activity, View v, JoinPoint joinPoint) {
        // Before report data arrives, every click is only tracked, so no branch below touches a
        // null mBean.
        if (activity.mBean == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int vId = v.getId();
        if (vId == R.id.iv_course_ai_report_graduation_certificate) {
            new GraduationCertificateDialog$Builder(activity, activity.mBean).show();
        } else if (vId == R.id.iv_course_ai_report_live || vId == R.id.iv_course_ai_report_live_float) {
            // The live and share clicks load different images into the same code view and the same
            // overlay. The close branch hides that overlay.
            ImageView iv_code = activity.findViewById(R.id.iv_course_ai_report_code);
            Glide.with(activity).load(activity.mBean.getDemoQrcode()).into(iv_code);
            activity.findViewById(R.id.fl_course_ai_report_code).setVisibility(View.VISIBLE);
            // Only live clicks log this event, and it carries the camp and evaluation ids.
            MTAEvent.event(123, "campID", activity.campId, "evaID", activity.evaId);
        } else if (vId == R.id.iv_course_ai_report_close) {
            activity.findViewById(R.id.fl_course_ai_report_code).setVisibility(View.GONE);
        } else if (vId == R.id.iv_course_ai_report_share_top || vId == R.id.iv_course_ai_report_share_bottom) {
            Glide.with(activity).load(activity.mBean.getShareUrl()).into((ImageView) activity.findViewById(R.id.iv_course_ai_report_code));
            activity.findViewById(R.id.fl_course_ai_report_code).setVisibility(View.VISIBLE);
        }
        // Tracking runs after every matched or unmatched click.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        try {
            // The join point carries this activity as both this and target, and v as its only
            // argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The aspect gets the closure. Its run, and so onClick_aroundBody0, executes only if
            // the around advice proceeds.
            aspect.aroundJoinPoint(new CourseAiReportActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onClick without being wrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Rethrows the given Throwable as it is. The cast to T is erased, so checked exceptions pass
     * without a throws clause. The RuntimeException return type only lets callers write throw
     * before the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
