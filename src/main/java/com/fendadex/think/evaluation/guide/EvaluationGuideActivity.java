/*
 * Shows the guide screen shown before an evaluation starts and then launches it. The "data" extra,
 * built by getCallingIntent, is parsed into mData with "evaId" text renamed to "id", and optional
 * "lessonData" fields are merged in. initData checks the login, asks EvaluationModel for guide
 * text, and stores the category in the shared MemoryFieldHolder. For categories 3 and 6 a tap on
 * the action view starts the course download. Other categories need the view held for five
 * seconds, counted by a Handler that ticks once per second. Once the download callback runs and
 * the adapter bean has a flag, goAction opens the answer screen and closes this one.
 */
package com.fendadex.think.evaluation.guide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.js.NoUiSignalCommIo;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.CourseAdapterClassBean;
import com.fendadex.obberen.pad.bean.EvaluationDetailBean;
import com.fendadex.obberen.pad.bean.EvaluationGuideBean;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.enums.CepingEnum;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.utils.CourseDownloadExecutor;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评测指导
 */
@Route(path = "/evaluation/guide")
public class EvaluationGuideActivity extends CommonActivity implements View.OnClickListener {

    /**
     * mContentView shows the guide text and mHintView shows the countdown for the long press.
     */
    private TextView mContentView, mHintView;
    private TextView mActionView;
    /**
     * Drives the long-press countdown, and only message what 0 is used.
     */
    private Handler mHandler;
    private ImageView mIvEvaluationGuideBack;

    // 操作是否已经结束
    private boolean isFinish = true;
    // 长按倒计时秒数
    private final int finalLongTime = 5;
    /**
     * Seconds left in the current press; each ACTION_DOWN sets it back to 5.
     */
    private int longTime = finalLongTime;
    /**
     * Evaluation payload; it is passed as text to the answer screen and parsed into
     * EvaluationDetailBean before the download.
     */
    private JSONObject mData;
    /**
     * Optional lesson info whose fields onCreate copies into mData.
     */
    private JSONObject lessonData;


    /**
     * Packs the arguments into a Gson object sent as the "data" string extra; "lessonData" is
     * added only when non-null, so onCreate treats its absence as no lesson.
     */
    public static Intent getCallingIntent(int id, int categoryId, String title, String code, String gameUrl, JsonObject courseConfig, JsonObject lessonData) {
        Intent intent = new Intent(Utils.getApp(), EvaluationGuideActivity.class);
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("categoryId", categoryId);
        data.addProperty("gameUrl", gameUrl);
        data.addProperty("name", title);
        data.addProperty("code", code);
        data.add("courseConfig", courseConfig);
        intent.putExtra("data", data.toString());
        if (lessonData != null) {
            intent.putExtra("lessonData", lessonData.toString());
        }
        return intent;
    }

    /**
     * isFinish is set so a tick still queued ignores the press; the whole mData JSON goes to the
     * answer screen.
     */
    private void goAction() {
        KlzzNavigator navigator = KlzzNavigator.getInstance(this);
        navigator.toEvaluationAnswer(mData.toString());
        isFinish = true;
        finish();
    }

    private void loadEvaluationResource() {
        // The same JSON text is used both to build the bean and as its params.
        String data = mData.toString();

        EvaluationDetailBean bean = GsonUtils.fromJson(data, EvaluationDetailBean.class);
        bean.reBuildCourseConfig(true);
        bean.setParams(data);
        CourseAdapterClassBean adaptBean = bean.createCourseAdapterBean();
        // 合并已下载
        ArrayList downCheckItems = new ArrayList<>();
        // Configs already in memory are merged with this evaluation's chapter configs, so the
        // download check covers both.
        downCheckItems.addAll(MemoryFieldHolder.getLiveChapterConfigs());
        downCheckItems.addAll(adaptBean.getBuildLiveChapterConfigs());
        KlzzSpUtils.setSubjectName(adaptBean.getId(), adaptBean.getSubject());
        // On completion the version code is recorded; the screen advances only when getFlag() is
        // non-null, otherwise it stays open.
        CourseDownloadExecutor.down(this, ResourceType.COURSES, adaptBean.getId() + "", adaptBean.getResourceMsg(), downCheckItems, () -> {
            NoUiSignalCommIo.setLastDownloadVersionCode(bean.getVersionCode());
            if (adaptBean.getFlag() != null) {
                goAction();
            }
        }, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_guide;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        try {
            if (getIntent().getStringExtra("data") != null) {
                // replace works on the raw JSON text, so any "evaId" substring is renamed,
                // including one inside a value.
                mData = new JSONObject(getIntent().getStringExtra("data").replace("evaId", "id"));
            } else {
                finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        RouterService.ILogin loginService = RouterQuickAccess.loginService();

        // With no login the user is logged out and setup stops, leaving the action view without a
        // listener.
        if (!loginService.isLogin()) {
            KlzzToastUtils.show("登录状态异常，请重新登录");
            loginService.loginOut();
            loginService.onLoginOut();
            return;
        }
        // Only non-empty guide content replaces the text, so the layout or category text stays
        // when the server sends none.
        getViewModel(EvaluationModel.class).getGuideLiveData().observe(this, new Observer<EvaluationGuideBean>() {
            @Override
            public void onChanged(EvaluationGuideBean bean) {
                String guideContent = bean.getGuideContent();
                if (!StringUtils.isEmpty(guideContent)) {
                    mContentView.setText(Html.fromHtml(guideContent));
                }
            }
        });

        try {
            // getInt throws when "id" is missing or not numeric, which ends the screen with an
            // error toast.
            getViewModel(EvaluationModel.class).getGuide(mData.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            KlzzToastUtils.showErrorMsg("出了点小问题");
            finish();
        }

        // Each tick clears the queued message and does nothing once the press has ended. Example:
        // a press at 0s sends ticks at 1s, 2s, 3s and 4s that show 4, 3, 2 and 1; at 5s longTime
        // reaches 0 and the download starts.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                mHandler.removeMessages(0);
                if (isFinish) {
                    return true;
                }
                longTime--;
                if (longTime <= 0) {
                    loadEvaluationResource();
                    // At zero no next tick is sent, so the countdown stops here.
                    return false;
                }
                if (longTime > 0) {
                    mHandler.sendEmptyMessageDelayed(0, 1000);
                }
                // The hint shows the seconds left through a format string.
                mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), longTime + "")));
                return true;
            }
        });
        // Status 1 shows continue, 2 shows reset and 3 shows the hint label; other values keep the
        // layout's text.
        switch (mData.optInt("status")) {
            case 1:
                mActionView.setText(R.string.ceping_btn_continue);
                break;
            case 2:
                mActionView.setText(R.string.ceping_btn_reset);
                break;
            case 3:
                mActionView.setText(R.string.ceping_guide_bnt_hint);
                break;
        }

        // Other category ids leave the static cepingEnum at whatever value it already held.
        switch (mData.optInt("categoryId")) {
            case 4:
                MemoryFieldHolder.cepingEnum = CepingEnum.RANK;
                break;
            case 2:
                MemoryFieldHolder.cepingEnum = CepingEnum.SPECIAL;
                break;
            case 3:
            case 6:
                MemoryFieldHolder.cepingEnum = CepingEnum.BATTALION;
                break;
            case 5:
                MemoryFieldHolder.cepingEnum = CepingEnum.NEW_STAGE;
                break;
        }

        // For battalion evaluations a single tap starts the download, with no countdown.
        if (MemoryFieldHolder.cepingEnum == CepingEnum.BATTALION) {
            mContentView.setText(getString(R.string.ceping_guide_battalion_notice_1));
            mHintView.setText(getString(R.string.ceping_guide_battalion_notice_2));
            mActionView.setOnClickListener(v -> {
                loadEvaluationResource();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            if (MemoryFieldHolder.cepingEnum == CepingEnum.NEW_STAGE) {
                mContentView.setText(getString(R.string.ceping_guide_stage_notice_1));
            }
            mActionView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    int action = motionEvent.getAction();
                    switch (action) {
                        // The first tick comes after one second, and any earlier tick is cancelled
                        // so two countdowns never overlap.
                        case MotionEvent.ACTION_DOWN:
                            isFinish = false;
                            longTime = 5;
                            mHandler.removeMessages(0);
                            mHandler.sendEmptyMessageDelayed(0, 1000);
                            break;
                        // Lifting or cancelling stops the count and resets the hint to 5 seconds.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            mHandler.removeMessages(0);
                            isFinish = true;
                            mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), "5")));
                            if (longTime >= 0) {
                                longTime = 5;
                            }
                            break;
                    }
                    // Returning false passes the event on to the view's normal handling.
                    return false;
                }
            });
        }
    }

    @Override
    protected void initView() {
        mContentView = (TextView) findViewById(R.id.tv_evaluation_guide_content);
        mHintView = (TextView) findViewById(R.id.tv_evaluation_guide_hint);
        mActionView = (TextView) findViewById(R.id.evaluation_guide_action);
        mIvEvaluationGuideBack = (ImageView) findViewById(R.id.iv_evaluation_guide_back);
        mIvEvaluationGuideBack.setOnClickListener(this);
        // The countdown hint starts at 5 before any press.
        mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), "5")));
    }

    @Override
    protected ViewModelProvider initViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_evaluation_guide_back) {
            onBackPressedSupport();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing payload closes the screen at once.
        String data = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(data)) {
            ToastUtils.show("数据异常");
            finish();
            return;
        }
        String liveId = getIntent().getStringExtra("lessonData");
        if (!StringUtils.isEmpty(liveId)) {
            try {
                // A bad lessonData string is only logged, and lessonData then stays null.
                lessonData = new JSONObject(liveId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            mData = new JSONObject(data.replace("evaId", "id"));
            // Status 2 means the evaluation is being redone, so its count starts from 0.
            if (mData.optInt("status") == 2) {
                mData.put("count", 0);
            }
            MemoryFieldHolder.evaluationData = new JsonObject();
            // getCallingIntent stores only "name", so the title falls back to it.
            MemoryFieldHolder.evaluationData.addProperty("title", mData.optString("title", mData.optString("name")));
            MemoryFieldHolder.evaluationData.addProperty("gameUrl", mData.optString("gameUrl"));
            MemoryFieldHolder.evaluationData.addProperty("code", mData.optString("code"));
            MemoryFieldHolder.evaluationData.addProperty("id", mData.optInt("id"));
            MemoryFieldHolder.evaluationData.addProperty("count", mData.optInt("count"));
            if (lessonData != null) {
                // "grade" fills both courseStep and stage, and the lesson's categoryId is stored
                // as evaluationType.
                mData.put("liveId", lessonData.optInt("liveId"));
                mData.put("subject", lessonData.optInt("subject"));
                mData.put("courseStep", lessonData.optInt("grade"));
                mData.put("answerProgress", lessonData.optInt("answerProgress"));
                mData.put("evaluationType", lessonData.optInt("categoryId"));
                mData.put("stage", lessonData.optInt("grade"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so the callback cannot run after the activity is destroyed.
        if (null != mHandler) {
            mHandler.removeMessages(0);
        }
        super.onDestroy();
    }
}
