/*
 * Runs one homework session in a Laya view. The detail bean arrives in the launch Intent, and
 * initData fills the shared AppState.layaData, plays an intro animation, and loads the Laya page
 * only after that animation ends. Each answered page reaches captureScreenComplete, which builds a
 * CaptureScreenBean, submits it through HomeWorkViewModel and keeps it in captureScreens. The view
 * model's LiveData then drives onAnswerSubmitted, which tells Laya the outcome, and
 * showHomeworkResult, which offers a full or wrong-only redo through retryHomework. Shared state
 * lives in AppState (answerCache, redoQuestionIds, layaData, course category and type); the
 * activity clears parts of it on retry and on destroy, and every exit goes through the overridden
 * finish.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.g;
import com.blankj.utilcode.util.h;
import com.blankj.utilcode.util.m;
import com.blankj.utilcode.util.r;
import com.google.gson.JsonObject;
import com.fendadex.obberen.core.rx.RxSchedulers;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.BusWrapListBean;
import com.fendadex.obberen.pad.bean.CaptureScreenBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.HomeworkResultBean;
import com.fendadex.obberen.pad.enums.CourseCategory;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.state.AppState;
import com.fendadex.obberen.pad.tracking.AppLog;
import com.fendadex.obberen.pad.tracking.EventReporter;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog.ResultDialog;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.JsonUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.HomeWorkViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 课后作业互动界面
 */
public class HomeworkActivity extends BaseLayaActivity {

    /**
     * Created in initData before the intro animation starts and before its LiveData is observed,
     * so it exists by the time Laya callbacks can call it.
     */
    HomeWorkViewModel viewModel;
    LayaContainer layaContainer;
    /**
     * Read from the launch Intent in initData; when it is absent the activity finishes before any
     * other setup runs.
     */
    HomeWorkDetailBean homeWorkDetail;
    /**
     * Screens collected during one pass, at most one per file path; posted with key 10 when Laya
     * completes and emptied by retryHomework.
     */
    List<CaptureScreenBean> captureScreens;
    TextView titleView;
    /**
     * Read from the KEY_TYPE extra, 0 when absent; only the value 1 turns on EventReporter timing
     * and reports, and it is also handed to the view model.
     */
    int homeworkType;
    /**
     * True once Laya reports completion and false again after retryHomework; onBackPressed asks
     * for confirmation only while it is false.
     */
    boolean finished;

    private static final String KEY = "HomeworkActivity.key";
    private static final String KEY_TYPE = "HomeworkActivity.type";

    /**
     * 构造启动本界面的Intent
     */
    public static Intent newIntent(HomeWorkDetailBean homeWorkDetailBean) {
        // Puts the detail bean under KEY, which initData reads back with getParcelableExtra; the
        // application context lets callers build the Intent without their own Context.
        Intent intent = new Intent(Utils.getApp(), HomeworkActivity.class);
        intent.putExtra(KEY, homeWorkDetailBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homework;
    }

    @Override
    protected void initViews() {
        titleView = findViewById(R.id.tv_title_home_work);
        // 创建可替换Laya容器
        final FrameLayout layaParent = findViewById(R.id.fl_laya_content_home_work);
        layaContainer = new LayaContainer(layaParent);
        findViewById(R.id.iv_back_home_work).setOnClickListener(this::onBackClicked);
        // 收到销毁laya的消息时释放当前laya
        RxBus.getDefault().subscribe(this, "destroy_laya_call_key", RxSchedulers.mainThread(), new RxBus.RxCallback<String>() {
            @Override
            public void onEvent(String s) {
                AppLog.info("当进入练习本题时，销毁作业界面的laya重做题目时，重loadHomeWork()");
                HomeworkActivity.this.destroyLaya();
            }
        });
    }

    /**
     * The back icon asks for confirmation only when no fragment is attached; with any fragment
     * present, finish runs at once.
     */
    private void onBackClicked(View view) {
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments.size() == 0) {
            AppLog.info("点击退出");
            new MessageDialog.MessageDialogBuilder(HomeworkActivity.this)
                    .setTitleRes(R.string.homework_exit_homework_select)
                    .setMessageRes(R.string.homework_exit_homework_tips)
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            finish();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    })
                    .show();
        } else {
            finish();
        }
    }

    /**
     * 重新展示做题的画面
     */
    public void retryHomework() {
        // Resets one attempt by clearing finished, the shared answer cache and the collected
        // screens, then shows loading and reloads Laya after 1000 ms on titleView's handler, which
        // onDestroy empties if the activity goes away first. Callers set AppState.redoQuestionIds
        // beforehand to choose a full or wrong-only redo.
        AppLog.info("重新做题");
        finished = false;
        AppState.answerCache.clear();
        captureScreens.clear();
        layaContainer.showLoading();
        titleView.postDelayed(this::reloadLaya, 1000);
    }

    /**
     * 获取laya的布局容器
     */
    @Override
    protected FrameLayout getContentLayout() {
        return layaContainer.getContainer();
    }

    /**
     * 获取laya的地址
     */
    @Override
    protected String getLayaUrl() {
        // Besides returning the URL, each call marks the course as homework, empties the answer
        // cache and replaces the Laya listener, so these side effects repeat whenever the URL is
        // requested.
        AppState.courseCategory = CourseCategory.HOMEWORK;
        AppState.answerCache.clear();
        setLayaListener(new BaseLayaActivity.BaseLayaListener() {
            @CourseTrace(value = "course")
            @Override
            public void finishLoading() {
                layaContainer.hideLoading();
            }

            @CourseTrace(value = "course")
            @Override
            public void captureScreenComplete(String path, int page, JsonObject argsObject) {
                AppLog.debug("课后作业的课件截图完成,path is " + path + "; " + new File(r.a(path)).exists());
                // Turns one Laya page result into a CaptureScreenBean, submits it at once and
                // keeps it for the completion post.
                CaptureScreenBean screenBean = h.a().fromJson(argsObject, CaptureScreenBean.class);
                // 兼容以status字段返回的答案
                int answer = JsonUtils.getInt(argsObject, "status");
                // -1 is treated as no status; a status is copied into "answer" only when Laya sent
                // no answer itself, e.g. {"status":1} becomes {"status":1,"answer":1}.
                if (answer != -1) {
                    if (!argsObject.has("answer")) {
                        argsObject.addProperty("answer", answer);
                    }
                }
                if (argsObject.has("answer")) {
                    String answerStr = argsObject.get("answer").getAsString();
                    // When m.a accepts the answer with this numeric pattern, the value is read as
                    // a double and truncated: 1 or 1.0 give true, 0 or 2 give false. Otherwise the
                    // text goes through Boolean.parseBoolean, so only "true" in any letter case
                    // gives true.
                    if (m.a("-?\\d+(\\.\\d+)?", answerStr)) {
                        if ((int) argsObject.get("answer").getAsDouble() == 1) {
                            screenBean.setAnswerValue(true);
                        } else {
                            screenBean.setAnswerValue(false);
                        }
                    } else {
                        screenBean.setAnswerValue(Boolean.parseBoolean(answerStr));
                    }
                }
                screenBean.setChapterId(homeWorkDetail.getChapterId());
                screenBean.setLiveId(String.valueOf(homeWorkDetail.getLiveId()));
                screenBean.setPage(page);
                // The path is kept only when it is non-empty and g.b accepts it; otherwise the
                // bean stores an empty string, so getFilePath().equals below always has a non-null
                // receiver.
                screenBean.setFilePath(TextUtils.isEmpty(path) ? "" : g.b(path) ? path : "");

                // Submission happens for every page, whether or not the screen is added to the
                // list below.
                viewModel.submitAnswerQuestion(page, homeWorkDetail, screenBean);

                // Screens are deduplicated by file path, so a page captured twice at the same path
                // is kept once; all screens with an empty path share one entry, the first one
                // seen.
                boolean canAdd = true;
                for (CaptureScreenBean item : captureScreens) {
                    if (item.getFilePath().equals(screenBean.getFilePath())) {
                        canAdd = false;
                        break;
                    }
                }
                if (canAdd) {
                    captureScreens.add(screenBean);
                }
            }

            @CourseTrace(value = "course")
            @Override
            public void onLayaComplete() {
                // Only type 1 reports event 20 and stops timer 21, which initData started for the
                // same type.
                if (1 == homeworkType) {
                    EventReporter.report(20);
                    EventReporter.stopTiming(21);
                }
                // Marking the pass done before the result request means a back press from here on
                // skips the exit dialog; showHomeworkResult handles key 3 from the view model's
                // LiveData.
                finished = true;
                viewModel.getHomeworkResult(homeWorkDetail);
                BusWrapListBean<List<CaptureScreenBean>> bean = new BusWrapListBean<>();
                bean.setData(captureScreens);
                bean.setKey(10);
                // Key 10 carries the collected screens; exits through onBackPressed post key 20
                // with no data on the same channel.
                RxBus.getDefault().post(bean, "photo_homework_action_key");
                // The caller receives this fixed result code once the activity finishes.
                setResult(20191209);
            }
        });
        return this.buildGameUrl();
    }

    private String buildGameUrl() {
        // Swaps index.html for ios.html in the game URL, e.g. .../game/index.html becomes
        // .../game/ios.html, and returns null when no detail was loaded.
        return homeWorkDetail == null ? null : r.a(homeWorkDetail.getGameUrl().replaceAll("index.html", "ios.html"));
    }

    /**
     * 填充laya传送的数据
     */
    private void putLayaData() {
        // Replaces AppState.layaData with a fresh object on every call, so no values from an
        // earlier session remain; without a detail the object stays empty. count starts at 0 and
        // onlineHomeworkType is fixed at 1 whatever homeworkType is.
        AppState.courseType = CourseType.TESTING;
        AppState.layaData = new JsonObject();
        if (homeWorkDetail == null) {
            return;
        }
        AppState.layaData.addProperty("title", r.a(homeWorkDetail.getName()));
        AppState.layaData.addProperty("gameUrl", r.a(homeWorkDetail.getGameUrl()));
        AppState.layaData.addProperty("code", r.a(homeWorkDetail.getCourseResourceId()));
        AppState.layaData.addProperty("id", homeWorkDetail.getOnlineWorkId());
        AppState.layaData.addProperty("count", 0);
        AppState.layaData.addProperty("onlineHomeworkType", 1);
        AppState.layaData.addProperty("submitAnswerAPI", r.a(homeWorkDetail.getAnswerApi()));
    }

    @Override
    protected void initData() {
        // Order matters: the detail is checked first, the Laya data is filled before anything can
        // load Laya, and the view model exists before the animation whose end starts Laya.
        homeWorkDetail = getIntent().getParcelableExtra(KEY);
        // Without a detail the activity finishes and returns, so captureScreens, viewModel and the
        // Laya page are never set up.
        if (null == homeWorkDetail) {
            com.hjq.a.j.a("数据加载异常");
            finish();
            return;
        }
        homeworkType = getIntent().getIntExtra(KEY_TYPE, 0);
        // 截图
        captureScreens = new ArrayList<>();
        // 填充laya要用的数据
        putLayaData();
        // 设置标题
        titleView.setText(r.a(homeWorkDetail.getName()));
        if (1 == homeworkType) {
            // Timer 21 runs from here until onLayaComplete stops it, only for type 1.
            EventReporter.startTiming(21);
        }

        viewModel = (new BaseViewModelProvider(this)).getViewModelForOwner(this, HomeWorkViewModel.class);
        viewModel.setFromType(homeworkType);
        titleView.setText(r.a(homeWorkDetail.getName()));

        // The Laya page is not loaded until this animation ends; onAnimEnd then hides it, shows
        // loading and calls loadLaya.
        playAnim(R.id.anim, this::onAnimEnd);
        viewModel.getResultLiveData().observe(this, this::onLiveDataChanged);
    }

    /**
     * 提示动画完成,显示laya页面
     */
    private void onAnimEnd() {
        hideAnimView();
        // 获取laya容器,以显示laya页面
        layaContainer.showLoading();
        // 去加载laya
        loadLaya();
    }

    /**
     * Routes view model events: key 0 is an answer submission result and key 3 the final homework
     * result; null events and any other key are ignored.
     */
    private void onLiveDataChanged(LiveDataKey event) {
        if (event == null) {
            return;
        }
        switch (event.getKey()) {
            case 0:
                onAnswerSubmitted(event);
                break;
            case 3:
                showHomeworkResult(event);
                break;
            default:
                break;
        }
    }

    /**
     * 答案提交结果返回
     */
    private void onAnswerSubmitted(LiveDataKey key) {
        // Data 1 means the submission succeeded, and Laya is told state 1 so it can move on; any
        // other value sends state 2 and opens a non-cancelable dialog offering to resubmit.
        if (((Integer) key.getData() == 1)) {
            AppLog.info("答案提交成功了，通知laya切换页面");
            notifyLayaState(1);
        } else {
            AppLog.info("提交失败,通知laya答案提交失败");
            notifyLayaState(2);
            new MessageDialog.MessageDialogBuilder(HomeworkActivity.this)
                    .setTitle("答案上传失败")
                    .setMessage("您提交的答案上传失败，是否重新提交？")
                    .setCancelText("放弃提交")
                    .setConfirmText("重新提交")
                    .setCancelable(false)
                    .setListener(new MessageDialog.MessageDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            // Resubmits only when the event carries SubmitParams, after a 1000 ms
                            // delay posted on titleView so onDestroy can drop it; otherwise
                            // nothing is resent.
                            if (key.getValue() instanceof HomeWorkViewModel.SubmitParams) {
                                titleView.postDelayed(() -> resubmit(key), 1000);
                            }
                        }

                        private void resubmit(LiveDataKey key) {
                            viewModel.resubmitAnswer((HomeWorkViewModel.SubmitParams) key.getValue());
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 课后作业结果展示
     */
    private void showHomeworkResult(LiveDataKey key) {
        AppLog.info("课后作业结果");
        HomeworkResultBean result = (HomeworkResultBean) key.getValue();
        // The game URL is rebuilt the same way as in buildGameUrl, and the name comes from the
        // title view's text.
        result.setGameUrl(homeWorkDetail == null ? null : r.a(homeWorkDetail.getGameUrl().replaceAll("index.html", "ios.html")));
        result.setName(titleView.getText().toString());
        new ResultDialog.ResultDialogBuilder(HomeworkActivity.this, result, true).setListener(new ResultDialog.ResultDialogListener() {
            @Override
            public void onRetry() {
                AppLog.info("重新做题");
                AppState.redoQuestionIds.clear();
                retryHomework();
            }

            @Override
            public void onRetryWrong(List<Integer> questionIds) {
                AppLog.info("错题重做");
                // A wrong-only redo refills redoQuestionIds with the given ids; a null or empty
                // list leaves it cleared, which ends in the same state as onRetry.
                AppState.redoQuestionIds.clear();
                if (questionIds != null && questionIds.size() > 0) {
                    AppState.redoQuestionIds.addAll(questionIds);
                }
                retryHomework();
            }

            @Override
            public void onClose() {
                finish();
            }
        }).show();
    }

    /**
     * 通知laya课件截图状态
     */
    @CourseTrace(value = "course")
    private void notifyLayaState(int state) {
        // Sends {"cmd":"noticeLaya","args":{"act":"cutScreenDone","type":<homework Laya
        // type>,"state":state}}, where state 1 follows a successful submission and 2 a failed one.
        JsonObject cmd = new JsonObject();
        cmd.addProperty("cmd", "noticeLaya");
        JsonObject args = new JsonObject();
        args.addProperty("act", "cutScreenDone");
        args.addProperty("type", CourseCategory.HOMEWORK.getLayaType());
        args.addProperty("state", state);
        cmd.add("args", args);
        sendToLaya(cmd);
    }

    @Override
    public void onBackPressed() {
        // Before completion the user must confirm leaving, while after completion back exits
        // directly; both paths post key 20 without data on "photo_homework_action_key" before
        // leaving.
        if (!finished) {
            new MessageDialog.MessageDialogBuilder(HomeworkActivity.this)
                    .setTitle("是否退出练习").setMessage("练习还未完成，你确定退出？\n下次进入要重头开始做题哦!").setCancelText("取消")
                    .setConfirmText("确定").setListener(new MessageDialog.MessageDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    // 统计
                    if (1 == homeworkType) {
                        // Type 1 records event 19 with the course resource id when a session is
                        // abandoned.
                        EventReporter.reportWithParams(19, new String[]{"courseId", homeWorkDetail.getCourseResourceId()});
                    }
                    BusWrapListBean<List<CaptureScreenBean>> bean = new BusWrapListBean<>();
                    bean.setKey(20);
                    RxBus.getDefault().post(bean, "photo_homework_action_key");
                    HomeworkActivity.this.finish();
                }

                @Override
                public void onCancel(Dialog dialog) {

                }
            }).show();
        } else {
            BusWrapListBean<List<CaptureScreenBean>> bean = new BusWrapListBean<>();
            bean.setKey(20);
            RxBus.getDefault().post(bean, "photo_homework_action_key");
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // Every finish call, including those from dialogs, is deferred through beforeFinish; the
        // real finish, Laya teardown and resource release run only when it invokes
        // finishAndCleanup.
        beforeFinish(this::finishAndCleanup);
    }

    private void finishAndCleanup() {
        // super.finish is called first, and only then are the Laya instance and other resources
        // released.
        super.finish();
        destroyLaya();
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed reloads and resubmits posted on titleView, then clears the shared
        // redo ids and answer cache so the next session starts empty.
        if (titleView.getHandler() != null) {
            titleView.getHandler().removeCallbacksAndMessages(null);
        }
        AppState.redoQuestionIds.clear();
        AppState.answerCache.clear();
        super.onDestroy();
    }

}
