/*
 * Shows a guide screen before an evaluation and then moves the user to the answer screen. The
 * intent's "data" JSON has every "evaId" text rewritten to "id". onCreate parses it to fill the
 * shared AppState. initData parses it again to request the guide content, label the action button
 * and pick the course category. For most categories the user must hold the button while a Handler
 * counts down once per second, and for the battalion category one tap is enough. Both paths end in
 * goToAnswer, which forwards the same data and closes this screen.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.bean.EvaluationGuideBean;
import com.fendadex.obberen.pad.e.AppState;
import com.fendadex.obberen.pad.e.UserSession;
import com.fendadex.obberen.pad.enums.CourseCategory;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.image.ImageLoader;
import com.fendadex.obberen.pad.utils.ImageUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.EvaluationModel;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationGuideActivity extends BaseActivity {

    @BindView(R.id.tv_evaluation_guide_content)
    TextView mContentView;
    @BindView(R.id.tv_evaluation_guide_hint)
    TextView mHintView;
    @BindView(R.id.evaluation_guide_action)
    TextView mActionView;

    /**
     * Seconds the button must be held. The hint texts pass the literal "5", so that literal and
     * this value must change together.
     */
    private final int initialCountdown = 5;
    private int countdown = initialCountdown;
    private JSONObject guideData;

    private Handler handler;
    /**
     * True while no press is in progress. Queued ticks that arrive while it is true do nothing,
     * which is why it starts true.
     */
    private boolean released = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppState.courseType = CourseType.TESTING;
        try {
            // The replace runs on the whole JSON text, so any key or value containing "evaId" is
            // rewritten, not only the key.
            guideData = new JSONObject(getIntent().getStringExtra("data").replace("evaId", "id"));
            AppState.evaluationInfo = new JsonObject();
            AppState.evaluationInfo.addProperty("title",guideData.optString("title"));
            AppState.evaluationInfo.addProperty("gameUrl",guideData.optString("gameUrl"));
            AppState.evaluationInfo.addProperty("code",guideData.optString("code"));
            AppState.evaluationInfo.addProperty("id",guideData.optInt("id"));
            AppState.evaluationInfo.addProperty("count",guideData.optInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // AppState is filled before super.onCreate, so it is already set when the base class's
        // creation code runs.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        // Starts the hint at the full countdown value; onActionTouch restores the same text on
        // release.
        mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), "5")));
        ImageLoader.with(this).load(R.drawable.rank_img_bg).into((ImageView) findViewById(R.id.iv_background));
        ImageUtils.loadBackground(findViewById(R.id.ll_letter), R.drawable.img_xinfeng);
    }

    @Override
    protected ViewModelProvider createViewModelProvider() {
        return new BaseViewModelProvider(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initData() {
        try {
            // The data is parsed again rather than taken from onCreate, and a parse failure here
            // closes the screen.
            guideData = new JSONObject(getIntent().getStringExtra("data").replace("evaId", "id"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }
        // Without a session the user is sent to login before any guide is loaded or the handler is
        // created, so handler stays null for onDestroy.
        if (!UserSession.isLoggedIn()) {
            ToastUtils.show("登陆状态异常，请重新登录");
            UserSession.logout();
            UserSession.startLogin();
            return;
        }

        // The observer is registered before the load request so the loaded guide reaches
        // showGuideContent.
        getViewModel(EvaluationModel.class).getGuideLiveData().observe(this, this::showGuideContent);

        try {
            getViewModel(EvaluationModel.class).loadGuide(guideData.getInt("id"));
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.show("出了点小问题");
            finish();
        }

        // Every tick uses message code 0, which is what each removeMessages(0) cancels.
        handler = new Handler(this::handleCountdownMessage);

        // Any other status leaves the button text set by the layout.
        switch (guideData.optInt("status")) {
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
        // Only ids 2 to 6 change the category; any other id keeps whatever AppState.courseCategory
        // already held.
        int categoryId = guideData.optInt("categoryId");
        if (categoryId == 2) {
            AppState.courseCategory = CourseCategory.SPECIAL;
        } else if (categoryId == 4) {
            AppState.courseCategory = CourseCategory.RANK;
        } else if (categoryId == 5) {
            AppState.courseCategory = CourseCategory.NEW_STAGE;
        } else if (categoryId == 3 || categoryId == 6) {
            AppState.courseCategory = CourseCategory.BATTALION;
        }

        // Battalion evaluations open on one tap, and every other category needs the press-and-hold
        // countdown.
        if (AppState.courseCategory == CourseCategory.BATTALION) {
            mContentView.setText(getString(R.string.ceping_guide_battalion_notice_1));
            mHintView.setText(getString(R.string.ceping_guide_battalion_notice_2));
            mActionView.setOnClickListener(this::onActionClick);
        } else {
            if (AppState.courseCategory == CourseCategory.NEW_STAGE) {
                mContentView.setText(getString(R.string.ceping_guide_stage_notice_1));
            }

            mActionView.setOnTouchListener(this::onActionTouch);
        }
    }

    private void showGuideContent(EvaluationGuideBean guideBean) {
        mContentView.setText(Html.fromHtml(guideBean.getGuideContent()));
    }

    // Ticks once per second while the action button is held; opens the answer page when it reaches zero.
    private boolean handleCountdownMessage(Message msg) {
        // Drops any other queued tick so only one countdown chain runs at a time.
        handler.removeMessages(0);
        if (released) return true;
        // Example: after a press countdown is 5, and ticks at 1, 2, 3, 4 and 5 seconds give 4, 3,
        // 2, 1 and 0, so the fifth tick opens the answer screen.
        --countdown;
        if (countdown <= 0) {
            goToAnswer();
            // Returning false lets the Handler's own handleMessage see the message too.
            return false;
        } else if (countdown > 0)
            handler.sendEmptyMessageDelayed(0, 1000);
        // Shows the seconds still left, in the same format as the starting hint.
        mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), countdown + "")));
        return true;
    }

    private void onActionClick(View view) {
        goToAnswer();
    }

    // Pressing starts the countdown, releasing stops and resets it.
    private boolean onActionTouch(View v, MotionEvent event) {
        // Returning true for every event consumes the touch, so this view gets no click and the
        // countdown is its only way forward.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                released = false;
                countdown = initialCountdown;
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, 1000);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(0);
                released = true;
                mHintView.setText(Html.fromHtml(String.format(getString(R.string.ceping_guide_rank_notice_2), "5")));

                // countdown is reset here and again on the next ACTION_DOWN, so a new press always
                // starts from the full value.
                if (countdown >= 0)
                    countdown = initialCountdown;
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // handler is null when initData returned early. Otherwise any queued tick is removed so
        // none runs after the activity is gone.
        if (handler != null) {
            handler.removeMessages(0);
        }
        super.onDestroy();
    }

    private void goToAnswer() {

        // The incoming intent is reused, so any other extras it carries reach
        // EvaluationAnswerActivity; only "data" is replaced with the rewritten JSON.
        Intent intent = getIntent();
        intent.setClass(this, EvaluationAnswerActivity.class);
        intent.putExtra("data", guideData.toString());
        startActivity(intent);
        // Marks the press as over so a tick still queued is ignored.
        released = true;
        finish();
    }

    @OnClick({R.id.iv_evaluation_guide_back})
    public void onClick(View view) {
        // The back button reaches this method through the binding's click listener.
        if (view.getId() == R.id.iv_evaluation_guide_back) {
            onBackPressed();
        }
    }
}
