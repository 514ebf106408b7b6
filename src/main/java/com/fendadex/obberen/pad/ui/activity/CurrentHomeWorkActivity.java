/*
 * Runs a single homework question inside a Laya page and reports the student's answer. The intent
 * built by newIntent carries the question position, the evaluation id, a title and the page
 * address. initData records the position in AppState, then plays an intro animation whose end
 * loads the page built by getLayaUrl. When the page delivers a screen capture, the answer is
 * reduced to pass or fail, submitted through the view model, and shown in a result dialog that
 * closes the activity. Every closing path ends in closeActivity, which bypasses the finish
 * override and then pauses and releases Laya.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.common.AppState;
import com.fendadex.obberen.pad.enums.CourseCategory;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.EvaluationAnswerViewModel;

public class CurrentHomeWorkActivity extends BaseLayaActivity {

    private FrameLayout contentFrame;
    private TextView titleView;
    LayaContainer layaContainer;
    private EvaluationAnswerViewModel viewModel;

    /**
     * Question position read from the intent extra. A value of -1 means the extra was missing, and
     * the activity then closes at once; the position is also sent with the submitted answer.
     */
    int position;
    /**
     * Set once an answer has been submitted, and checked by finish to decide between exiting
     * directly and first asking the student to confirm leaving.
     */
    private boolean answerSubmitted;

    /**
     * Extra keys are prefixed with the class name, and initData, getLayaUrl and showResultDialog
     * read them back under the same keys.
     */
    public static Intent newIntent(int position, int evdId, final String title, final String layaPage) {
        Intent intent = new Intent(Utils.a(), CurrentHomeWorkActivity.class);
        intent.putExtra("CurrentHomeWorkActivity.position", position);
        intent.putExtra("CurrentHomeWorkActivity.evdId", evdId);
        intent.putExtra("CurrentHomeWorkActivity.title", title);
        intent.putExtra("CurrentHomeWorkActivity.url", layaPage);
        return intent;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.iv_evaluation_answer_title);
        contentFrame = findViewById(R.id.iv_evaluation_answer_laya);
        layaContainer = new LayaContainer(contentFrame);

        findViewById(R.id.iv_evaluation_answer_back).setOnClickListener(this::onBackClick);

    }

    private void onBackClick(View view) {
        closeActivity();
    }

    @Override
    protected FrameLayout getLayaLayout() {
        return layaContainer.getLayout();
    }

    @Override
    protected String getLayaUrl() {
        // Registers the page callbacks as a side effect of building the address; onReady only
        // tells the container the page is up.
        setLayaListener(new BaseLayaActivity.BaseLayaListener() {
            @Override
            public void onReady() {
                layaContainer.onLayaReady();
            }

            @Override
            public void onCaptureScreen(String path, int page, JsonObject data) {
                CaptureScreenBean captureScreenBean = GsonUtils.getGson().fromJson(data, CaptureScreenBean.class);
                int type = JsonUtils.getInt(data, "status");
                // Without an explicit answer the status stands in for it
                if (!data.has("answer")) {
                    data.addProperty("answer", type);
                }

                // A numeric answer counts as correct only when its integer part is 1, so "1" and
                // "1.9" give true while "0" and "2" give false. Other text goes through
                // Boolean.parseBoolean, so only "true" in any letter case gives true. With no
                // answer field, a status of 1 becomes answer "1" and so true.
                String answer = data.get("answer").getAsString();
                if (RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answer)) {
                    JsonElement answerElement = data.get("answer");
                    captureScreenBean.setAnswerValue((int) answerElement.getAsDouble() == 1);
                } else {
                    captureScreenBean.setAnswerValue(Boolean.parseBoolean(answer));
                }

                // The dialog shows success when either the bean's status is 1 or the derived
                // answer is true.
                showResultDialog(captureScreenBean.getStatus() == 1 || captureScreenBean.getAnswerValue());
            }
        });

        // A missing or empty address becomes "", which leaves the result as only the query suffix.
        // Otherwise index.html is swapped for ios.html, so ".../index.html?id=3" becomes
        // ".../ios.html?id=3&loadResMode=0".
        String pageUrl = getIntent().getStringExtra("CurrentHomeWorkActivity.url");
        if (!TextUtils.isEmpty(pageUrl)) {
            pageUrl = pageUrl.replace("index.html", "ios.html");
        } else {
            pageUrl = "";
        }

        return pageUrl + "&loadResMode=0";
    }

    /**
     * Marks the answer as submitted first, so a later finish skips the exit confirmation. It then
     * submits the evaluation id (0 if absent), the student id from the stored user record and the
     * position. The dialog is built non-cancelable, and both of its buttons close the activity.
     */
    private void showResultDialog(final boolean isSuccess) {
        answerSubmitted = true;
        UserBeanDoKV dto = UserBeanDoKV.newInstance();
        String stuCode = dto.getData().getId();
        EvaluationAnswerViewModel viewModel1 = viewModel;
        viewModel1.submitHomeworkAnswer(getIntent().getIntExtra("CurrentHomeWorkActivity.evdId", 0), stuCode, position);
        new MessageDialog.MessageDialogBuilder(this)
                .setTopImageRes(isSuccess ? R.drawable.ic_dialog_success : R.drawable.ic_dialog_error)
                .setTitleRes(isSuccess ? R.string.homework_answer_success_title : R.string.homework_answer_error_title)
                .setMessageRes(isSuccess ? R.string.homework_answer_success_notice : R.string.homework_answer_error_notice)
                .setIconRes(isSuccess ? R.drawable.ic_success : R.drawable.ic_error)
                .setCancel(null)
                .setConfirmRes(R.string.common_confirm)
                .setCancelable(false)
                .setListener(new MessageDialog.MessageDialogListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        closeActivity();
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        closeActivity();

                    }
                })
                .show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_answer;
    }

    @Override
    protected void initData() {
        viewModel = new BaseViewModelProvider(this).getViewModelForOwner(CurrentHomeWorkActivity.this, EvaluationAnswerViewModel.class);
        // AppState is shared with other screens, so the question list is cleared before this
        // question's position is added; onDestroy clears it again.
        AppState.questionIds.clear();
        AppState.courseCategory = CourseCategory.HOMEWORK;
        AppState.courseType = CourseType.TESTING;
        AppState.questionIds.add(getIntent().getIntExtra("CurrentHomeWorkActivity.position", -1));
        position = getIntent().getIntExtra("CurrentHomeWorkActivity.position", -1);
        // Closes at once when the position extra was not supplied.
        if (position == -1) {
            closeActivity();
            return;
        }
        titleView.setText(r.a(getIntent().getStringExtra("CurrentHomeWorkActivity.title")));
        // The Laya page is loaded only after the intro animation ends and the container has been
        // told so.
        playAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                hideAnimationView();

                layaContainer.onAnimationEnd();
                loadLaya();
            }
        });
    }

    @Override
    public void finish() {
        // After submission, leaving first exits Laya. Before submission the student must confirm;
        // cancelling keeps the activity open, and confirming also exits Laya before closing.
        if (answerSubmitted) {
            exitLaya(this::finishActivity);
        } else {
            new MessageDialog.MessageDialogBuilder(this)
                    .setTitle("是否退出练习")
                    .setMessage("练习还未完成，你确定退出？\n下次进入要重头开始做题哦!")
                    .setCancel("取消")
                    .setConfirm("确定")
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            exitLaya(this::exitActivity);
                        }

                        private void exitActivity() {
                            closeActivity();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        }
    }

    private void finishActivity() {
        closeActivity();
    }

    /**
     * Calls super.finish rather than finish, so the confirmation in the override is not shown
     * again, then pauses and releases the Laya page.
     */
    private void closeActivity() {
        super.finish();
        pauseLaya();
        releaseLaya();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.questionIds.clear();
    }

}
