/*
 * Runs an evaluation inside a Laya page, submits each captured answer, and routes the student to a
 * follow-up screen when the evaluation ends. A JSON string in the "data" extra describes the
 * course. onCreate copies parts of it into AppState, initData maps its categoryId to a course
 * category and subscribes to the view model's keyed live data, and getLayaUrl registers page
 * callbacks that submit answers and request the final result. Live data key 1 reports an upload
 * outcome back to the page, and key 2 opens the screen for the category and closes this one. The
 * back button passes through a two-second same-view click filter and a confirmation dialog.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.g;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.SingleClickAspect;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.common.AppState;
import com.fendadex.obberen.pad.common.UserManager;
import com.fendadex.obberen.pad.enums.CourseCategory;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.helper.AppLog;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.EvaluationAnswerViewModel;

import java.io.File;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测评答题页
 */

public class EvaluationAnswerActivity extends BaseLayaActivity {

    /**
     * Static description of the onClick execution, created once in the static initializer and used
     * by onClick to build the join point it passes to onClickAround.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    @BindView(R.id.iv_evaluation_answer_title)
    TextView mTitleView;

    @BindView(R.id.iv_evaluation_answer_laya)
    View mContentLayout;

    LayaContainer layaContainer;

    EvaluationAnswerViewModel viewModel;
    /**
     * Course description parsed from the "data" extra, read again in getLayaUrl and when opening
     * the follow-up screen.
     */
    private JSONObject courseData;
    public String courseCode;
    public int courseId;
    /**
     * Both come from the course data: categoryId picks the course category, and gradeType picks
     * between rank detail and rank list.
     */
    int gradeType;
    int categoryId;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        // onClickAround uses only the arguments of the join point built from this description.
        Factory factory = new Factory("EvaluationAnswerActivity.java", EvaluationAnswerActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.fendadex.obberen.pad.ui.activity.EvaluationAnswerActivity",
                        "android.view.View", "v", "", "void"), 319);
    }

    /**
     * Runs when the intro animation ends: it hides the animation, tells the container, then loads
     * the Laya page, so the page never loads before the animation finishes.
     */
    private void finishAnimation() {
        hideAnimationView();
        layaContainer.onAnimationEnd();
        loadLaya();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AppState is filled before super.onCreate runs. Every "evaId" in the raw string is
        // rewritten to "id", so {"evaId":7} reads back as id 7. A parse failure is only printed
        // here; initData handles it by finishing.
        AppState.courseType = CourseType.TESTING;

        try {
            courseData = new JSONObject(getIntent().getStringExtra("data").replace("evaId", "id"));

            AppState.courseInfo = new JsonObject();
            AppState.courseInfo.addProperty("title", courseData.optString("title"));
            AppState.courseInfo.addProperty("gameUrl", courseData.optString("gameUrl"));
            AppState.courseInfo.addProperty("code", courseData.optString("code"));
            AppState.courseInfo.addProperty("id", courseData.optInt("id"));
            AppState.courseInfo.addProperty("count", courseData.optInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The container wraps the bound content view, so binding must happen first.
        layaContainer = new LayaContainer(mContentLayout);
        playAnimation(R.id.anim, this::finishAnimation);
    }

    @Override
    protected void initData() {
        try {
            // The data string is parsed again rather than reused from onCreate, and a parse
            // failure finishes the activity before any field is read.
            courseData = new JSONObject(getIntent().getStringExtra("data").replace("evaId", "id"));
        } catch (JSONException e) {
            e.printStackTrace();
            finish();
            return;
        }

        courseCode = courseData.optString("code");
        courseId = courseData.optInt("id");
        mTitleView.setText(courseData.optString("name"));
        categoryId = courseData.optInt("categoryId");
        gradeType = courseData.optInt("gradeType");

        // categoryId 2 maps to special, 4 to rank, 5 to new stage (also tracked with the user's
        // class), and 3 or 6 to battalion; any other value finishes the activity.
        if (categoryId == 2) {
            // 专项
            AppState.courseCategory = CourseCategory.SPECIAL;
        } else if (categoryId == 4) {
            AppState.courseCategory = CourseCategory.RANK;
        } else if (categoryId == 5) {
            AppState.courseCategory = CourseCategory.NEW_STAGE;
            EventTracker.track(79, new String[]{"attendClass", "" + UserManager.getInstance().getAttendClass()});
        } else if (categoryId == 3 || categoryId == 6) {
            AppState.courseCategory = CourseCategory.BATTALION;
        } else {
            finish();
        }

        viewModel = new BaseViewModelProvider(this).getViewModelForOwner(EvaluationAnswerActivity.this, EvaluationAnswerViewModel.class);
        // The live data is observed with this activity as owner, so handleLiveData runs only while
        // the activity is active.
        viewModel.getKeyLiveData().observe(EvaluationAnswerActivity.this, this::handleLiveData);
    }

    /**
     * Key 1 carries an upload result in getData, where 1 means success, and the submitted bean in
     * getValue; key 2 ends the evaluation. On failure the page is told state 2 at once, and a
     * non-cancelable dialog offers a retry.
     */
    private void handleLiveData(LiveDataKey liveDataKey) {
        if (liveDataKey == null) return;
        switch (liveDataKey.getKey()) {
            case 1:
                if ((int) liveDataKey.getData() == 1) {
                    EventTracker.track(82, new String[]{"attendClass", "" + UserManager.getInstance().getAttendClass()});
                    notifyLaya(1);
                } else {
                    notifyLaya(2);
                    new MessageDialog.MessageDialogBuilder(this)
                            .setTitle("答案上传失败")
                            .setMessage("您提交的答案上传失败，是否重新提交？")
                            .setCancel("放弃提交")
                            .setConfirm("重新提交")
                            .setCancelable(false)
                            .setListener(new MessageDialog.MessageDialogListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    if (liveDataKey.getValue() instanceof CaptureScreenBean) {
                                        // A retry resubmits the same bean after a one-second delay
                                        // posted on the title view, and only when the value really
                                        // is a CaptureScreenBean.
                                        mTitleView.postDelayed(() -> retrySubmit(liveDataKey), 1000);
                                    }
                                }

                                private void retrySubmit(LiveDataKey liveDataKey) {
                                    viewModel.submitAnswer((CaptureScreenBean) liveDataKey.getValue());
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                    // Giving up sends state 2 to the page a second time.
                                    notifyLaya(2);
                                }
                            })
                            .show();
                }
                break;
            case 2:
                // Rank with gradeType 1 opens the rank detail, and any other gradeType the rank
                // list. Battalion with categoryId 3 passes the campId and recordCid extras (0 when
                // absent), while categoryId 6 opens the battalion detail. The activity finishes
                // after this step in every case.
                if (AppState.courseCategory == CourseCategory.RANK) {
                    if (gradeType == 1) {
                        Navigator.getInstance(this).openRankDetail(courseId);
                    } else {
                        Navigator.getInstance(this).openRankList(courseId, false);
                    }
                } else if (AppState.courseCategory == CourseCategory.NEW_STAGE) {
                    String url = courseData.optString("gameUrl");
                    Navigator.getInstance(this).openNewStage(courseId, url);
                } else if (AppState.courseCategory == CourseCategory.SPECIAL) {
                    Navigator.getInstance(this).openSpecial(courseId);
                } else if (AppState.courseCategory == CourseCategory.BATTALION) {
                    if (categoryId == 3) {
                        Navigator.getInstance(this).openBattalion(courseId, getIntent().getIntExtra("campId", 0), getIntent().getIntExtra("recordCid", 0));
                    } else {
                        Navigator.getInstance(this).openBattalionDetail(courseId);
                    }
                }
                finish();
                break;

        }
    }

    @Override
    protected FrameLayout getLayaLayout() {
        return layaContainer.getLayout();
    }

    @Override
    protected String getLayaUrl() {

        // An empty address is left as is; otherwise index.html becomes ios.html. The load-mode
        // suffix is always appended.
        String url = courseData.optString("gameUrl");
        if (!r.a((CharSequence) url)) {
            url = url.replace("index.html", "ios.html");
        }

        setLayaListener(new BaseLayaActivity.BaseLayaListener() {
            @Override
            public void onReady() {
                layaContainer.onLayaReady();
            }

            @Override
            public void onCaptureScreen(String path, int page, JsonObject data) {
                Logger.d("测评 page is " + page);

                AppLog.info("测评的课件截图完成,path is " + path + "; " + new File(r.a(path)).exists());

                CaptureScreenBean captureScreenBean = GsonUtils.getGson().fromJson(data, CaptureScreenBean.class);
                // A numeric answer is true only when its integer part is 1, so "1" or "1.5" give
                // true and "0" or "2" give false; other text is read with Boolean.parseBoolean.
                String answer = data.get("answer").getAsString();
                if (RegexUtils.isMatch("-?\\d+(\\.\\d+)?", answer)) {
                    JsonElement answerElement = data.get("answer");
                    captureScreenBean.setAnswerValue((int) answerElement.getAsDouble() == 1);
                } else {
                    captureScreenBean.setAnswerValue(Boolean.parseBoolean(answer));
                }

                // The bean is stamped with the course id and the page number from the callback,
                // and the capture path is attached only when it is non-empty and passes the g.b
                // check.
                captureScreenBean.setEvaId(courseId);
                captureScreenBean.setPage(page);
                if (!TextUtils.isEmpty(path) && g.b(path)) {
                    captureScreenBean.setFilePath(path);
                }
                viewModel.submitAnswer(captureScreenBean);
            }

            @Override
            public void onFinish() {
                // When the page reports it has finished, the final result is requested for the
                // course's categoryId.
                viewModel.loadCepingResult(categoryId);
            }
        });

        return url + "&loadResMode=0";
    }

    @OnClick(R.id.iv_evaluation_answer_back)
    public void onClick(View v) {
        // Builds the join point for this click and hands it to onClickAround with the single-click
        // aspect, instead of handling the click directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAround(this, v, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The last View among the join point arguments is taken as the clicked view, and with none the
     * click is dropped. The last accepted time and view id are held statically in
     * SingleClickAspect, so the filter spans every view that uses it. For example, after a click
     * accepted at 10000 ms, a click on the same view at 11500 is dropped and one at 12100 passes;
     * a different view passes at any time.
     */
    private static final void onClickAround(EvaluationAnswerActivity activity, View view, JoinPoint joinPoint,
                                            SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Object[] args = proceedingJoinPoint.getArgs();
        View clickedView = null;
        for (Object arg : args) {
            if (arg instanceof View) {
                clickedView = (View) arg;
            }
        }
        if (clickedView != null) {
            j.d("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
            long timeInMillis = Calendar.getInstance().getTimeInMillis();
            // A second click on the same view within two seconds is ignored
            if (timeInMillis - SingleClickAspect.getLastClickTime() < 2000L
                    && clickedView.getId() == SingleClickAspect.getLastViewId()) {
                return;
            }
            SingleClickAspect.setLastClickTime(timeInMillis);
            SingleClickAspect.setLastViewId(clickedView.getId());
            j.d("SingleClickAspect currentTime:" + timeInMillis);
            activity.handleClick(view);
        }
    }

    /**
     * Only the back button is handled. Confirming the exit tracks the event and finishes, and
     * cancel does nothing.
     */
    private void handleClick(View v) {
        if (v.getId() == R.id.iv_evaluation_answer_back) {
            new MessageDialog.MessageDialogBuilder(this)
                    .setTitleRes(R.string.evaluation_exit)
                    .setMessageRes(R.string.evaluation_exit_tips)
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            EventTracker.track(81, new String[]{"attendClass", "" + UserManager.getInstance().getAttendClass()});
                            finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        }
    }

    /**
     * @param status 1:提交成功, 2:提交失败
     */
    private void notifyLaya(int status) {
        // Sends {"cmd":"noticeLaya","args":{"act":"cutScreenDone","type":…,"state":status}}. The
        // type comes from the current course category, so AppState.courseCategory must be set
        // first.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "noticeLaya");

        JsonObject argsObject = new JsonObject();
        argsObject.addProperty("act", "cutScreenDone");
        argsObject.addProperty("type", AppState.courseCategory.getLayaType());
        argsObject.addProperty("state", status);

        jsonObject.add("args", argsObject);
        sendToLaya(jsonObject);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and acts as a back press; 188 resumes the Laya page and 189
        // pauses it; other codes are ignored.
        if (resultCode == -1) {
            onBackPressed();
        } else if (resultCode == 188) {
            resumeLaya();
        } else if (resultCode == 189) {
            pauseLaya();
        }

    }

    @Override
    public void finish() {
        // Every close, including the back dialog and an unknown category, first exits Laya and
        // then runs closeActivity.
        exitLaya(this::closeActivity);
    }

    private void closeActivity() {
        // Calls super.finish directly so the exitLaya step in finish is not entered again, then
        // pauses and releases the page.
        super.finish();
        pauseLaya();
        releaseLaya();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_answer;
    }
}
