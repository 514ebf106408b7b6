/*
 * Runs a recorded course lesson. It loads a list of question pages from a JSON config in the
 * course folder and opens a Laya web page from the same folder. It then trades `playRecord` JSON
 * commands with that page and answers each one by playing a teacher clip for the current question.
 * A local camera preview runs through `RtcEngine` in a corner container, and `CourseModel` saves
 * progress and reports completion back as `LiveDataKey` events. `currentIndex`, `lastVideoTag`,
 * `loopEnabled` and `skipNext` are shared by the Laya command handler, the player completion
 * listener and the navigation buttons, and together they decide what plays next. `initLauncher`
 * must load `pages` before any `checkpoint`, and the first example is sent only once the player
 * first reports `PREPARED`.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import c.l;
import c.t;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.r;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.obberen.core.base.dialog.BaseDialog;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.CourseTrace;
import com.fendadex.obberen.pad.base.BaseRtcActivity;
import com.fendadex.obberen.pad.bean.CourseReportBean;
import com.fendadex.obberen.pad.bean.HomeWorkDetailBean;
import com.fendadex.obberen.pad.bean.RecordConfigBean;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LiveDataKey;
import com.fendadex.obberen.pad.enums.PlayerState;
import com.fendadex.obberen.pad.global.AppState;
import com.fendadex.obberen.pad.helper.AppLog;
import com.fendadex.obberen.pad.helper.EventReporter;
import com.fendadex.obberen.pad.helper.EventTracker;
import com.fendadex.obberen.pad.helper.Navigator;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.dialog.CongratulateStarDialog;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.utils.TimeUtils;
import com.fendadex.obberen.pad.view_model.BaseViewModelProvider;
import com.fendadex.obberen.pad.view_model.CourseModel;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Registers itself as the click listener for the back, previous, next and replay views, so every
 * button lands in `onClick`.
 */
public class VipCourseActivity extends BaseRtcActivity implements View.OnClickListener {

    /**
     * Read from the intent in `initData`; when it is null the activity finishes at once, which is
     * why `finish` checks it for null.
     */
    VipCourseConfigBean courseConfig;
    /**
     * Kept so a later homework event (key 20) can dismiss the result dialog before navigating
     * away.
     */
    private BaseDialog congratulateDialog;
    private CourseModel courseModel;
    // 录播资源文件夹
    private String recordDir;
    // 当前习题
    int currentIndex;
    // 正在播放的状态
    private String lastVideoTag;
    // 是否需要循环播放
    private boolean loopEnabled;
    // 是否已切换到下一题
    private boolean skipNext;
    // 播放页数
    private List<RecordConfigBean.PagesBean> pages;
    // 埋点事件编号
    int eventCode;
    // 课程是否完成
    private boolean courseFinished;
    // 课程开始时间
    private long startTime;

    // 以下是RTC相关属性
    private RtcEngine rtcEngine;
    private SurfaceView localSurfaceView;
    private VideoCanvas localVideoCanvas;

    // 课程界面相关
    LayaContainer courseView;
    private BaseVideoView teacherVideo;
    private FrameLayout studentContainer;
    private TextView nameText, indexText;
    private ImageView previewButton, nextButton;
    private EasyTextView replayView;

    /**
     * Becomes true after the first `PREPARED` player state has sent the current example to Laya,
     * so later `PREPARED` states do not resend it.
     */
    public boolean teacherReady = false;

    /**
     * @param config 课程数据
     * @return 获取系统意图启动当前页面
     */
    public static Intent newIntent(VipCourseConfigBean config) {
        // The config travels as a Parcelable extra under the same key that `initData` reads back.
        Intent intent = new Intent(Utils.a(), VipCourseActivity.class);
        intent.putExtra("VipCourseActivity.id", config);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_course;
    }

    @CourseTrace("course")
    @Override
    protected void initView() {
        // 教师视频
        teacherVideo = findViewById(R.id.video_teacher_course);
        // 学生摄像头画面容器
        studentContainer = findViewById(R.id.video_student_course);
        CardView cardView = findViewById(R.id.cv_content_course);

        nameText = findViewById(R.id.tv_name_course);
        previewButton = findViewById(R.id.iv_preview_course);
        nextButton = findViewById(R.id.iv_next_course);
        indexText = findViewById(R.id.tv_index_course);
        replayView = findViewById(R.id.view_replay_course);

        // The container of this wrapper is shared: `getPlayerContainer` returns it and
        // `initLauncher` attaches `LiveManager` output to it.
        courseView = new LayaContainer(cardView);

        // 绑定点击事件
        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        replayView.setOnClickListener(this);
        findViewById(R.id.iv_back_course).setOnClickListener(this);
        teacherVideo.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
    }

    @Override
    protected FrameLayout getPlayerContainer() {
        return courseView.getContainer();
    }

    @CourseTrace("course")
    @Override
    protected void initData() {
        // The key must match the one used in `newIntent`, otherwise this returns null and the page
        // closes after a toast.
        courseConfig = getIntent().getParcelableExtra("VipCourseActivity.id");
        if (courseConfig == null) {
            com.hjq.a.j.a("数据加载异常");
            finish();
            return;
        }

        // Repair courses use event code 67 and others 73; the same code is used for start, finish
        // and confirmed-exit tracking, while `finish` uses 70/74 for unfinished exits.
        eventCode = courseConfig.isRepair() ? 67 : 73;
        String[] properties = new String[]{"campName", courseConfig.getName(), "courseName", courseConfig.getCourseResourceId()};
        EventTracker.trackStart(eventCode, properties);

        // `initLauncher` runs first because it sets `recordDir`, `pages` and `startTime`, which
        // the later steps and the Laya callbacks read.
        initLauncher();
        initCameraVideo();
        initAnimation();
        updateRemoteStreams();

        // Repair courses show the bare name; other courses format the name together with their
        // sort number.
        nameText.setText(courseConfig.isRepair() ? courseConfig.getName() :
                r.a(R.string.course_sort_name, courseConfig.getSort(), courseConfig.getName()));

        // 视频播放器添加播放事件监听器
        teacherVideo.setOnPlayerEventListener((code, bundle) -> {
            Logger.d("eventCode is " + code);
            // 播放完成
            if (code == -99016) {
                if (loopEnabled && "standby".equals(lastVideoTag)) {
                    // 此视频播放完成后需要继续循环
                    teacherVideo.seekTo(0);
                    teacherVideo.start();
                } else if ("wrongSum".equals(lastVideoTag)) {
                    // 弹起响应按钮
                    sendRecordDataToLaya("unLock", new JsonObject());
                } else if ("rightSum".equals(lastVideoTag)) {
                    // 切换到下一道题
                    checkpoint(currentIndex + 1);
                } else if ("nextSum".equals(lastVideoTag)) {
                    // switchLesson sets skipNext to true right after starting this clip, so
                    // clearing it here lets the next button work again once the clip has ended.
                    skipNext = false;
                    // `checkpoint` ignores an index past the last page, so finishing this clip on
                    // the last question changes nothing.
                    checkpoint(currentIndex + 1);
                }
            }
        });

        // Timer 16 is stopped when the course-finished event (key 10) arrives.
        EventReporter.startTiming(16);
    }

    @Override
    public void onResume() {
        super.onResume();
        // `LiveManager` is a process-wide singleton, so its playback is resumed here whenever this
        // page comes back to the foreground.
        LiveManager.getInstance().resume();
    }

    @CourseTrace("course")
    private void initLauncher() {
        recordDir = PathUtils.getCourseDir() + File.separator
                + courseConfig.getVersion() + courseConfig.getPath();
        // Start of the study duration that `studyCompletion` reports; the "again" action resets
        // it.
        startTime = TimeUtils.now().getTime();
        // Releasing before attaching clears whatever the shared singleton still held before it is
        // bound to this page's container.
        LiveManager.getInstance().release();
        LiveManager.getInstance().attach(this, courseView.getContainer());
        String path = recordDir + File.separator + "record/play_record_config.json";
        // If the file cannot be read, the IOException is only printed and `pages` stays null, so
        // `checkpoint` does nothing and `findExampleIndex` returns 0.
        try (t source = l.a(new File(path))) {
            String json = l.a(source).a(Charset.forName("utf-8"));
            pages = new Gson().fromJson(json, RecordConfigBean.class).getPages();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void updateRemoteStreams() {
        // `loadCourse` takes both ids as strings; its results come back through the LiveData
        // observed on the next line.
        courseModel = new BaseViewModelProvider(this).get(this, CourseModel.class);
        courseModel.loadCourse(String.valueOf(courseConfig.getCampId()), String.valueOf(courseConfig.getRelationId()));
        // 监听课程回放是否结束
        courseModel.getLiveData().observe(this, this::onLiveDataChanged);
    }

    // 课程结束 回放结束
    private void onLiveDataChanged(LiveDataKey liveDataKey) {
        // Key 10 carries a `CourseReportBean` and key 20 a `HomeWorkDetailBean`; any other key is
        // ignored.
        if (liveDataKey == null) {
            return;
        }
        switch (liveDataKey.getKey()) {
            // 课程回放完成
            case 10:
                // Marks the course complete so `finish` no longer tracks an early exit.
                courseFinished = true;

                CourseReportBean courseReport = (CourseReportBean) liveDataKey.getValue();

                // Ends timer 16, which was started in `initData`.
                EventReporter.report(15);
                EventReporter.endTiming(16);

                String[] properties = new String[]{
                        "campName", courseReport.getChapterName(),
                        "courseName", courseReport.getName(),
                };
                EventTracker.trackFinish(eventCode, properties);

                // 显示结果提示框
                congratulateDialog = new CongratulateStarDialog.CongratulateStarBuilder(this,
                        (CourseReportBean) liveDataKey.getValue()).setListener(new CongratulateStarDialog.SummaryActionListener() {
                    @Override
                    public void onHomeworkClicked(int relationId) {
                        courseModel.requestHomework(relationId,
                                Integer.valueOf(courseConfig.getCampId()), 2, courseConfig.getCourseResourceId(), 3);
                    }

                    @Override
                    public void onShareClicked(Bitmap shareBitmap) {
                    }

                    @Override
                    public void onAgainClicked() {
                        // Restarting resets the duration clock, hides live output and goes back to
                        // question 0, which sends that question's example to Laya again.
                        startTime = TimeUtils.now().getTime();
                        // 再练一遍 从第一道题开始
                        LiveManager.getInstance().hide();
                        currentIndex = 0;
                        checkpoint(currentIndex);
                    }

                    @Override
                    public void onFinishClicked() {
                        finish();
                    }
                }).show();
                break;
            // 提交了作业 进入作业详情 退出当前页面
            case 20:
                // Null when key 20 arrives without a result dialog having been shown first.
                if (congratulateDialog != null) {
                    congratulateDialog.dismiss();
                }
                Navigator.with(com.blankj.utilcode.util.a_2.b()).toHomeworkDetail(
                        (HomeWorkDetailBean) liveDataKey.getValue(), true);
                finish();
                break;
        }
    }

    // 跳转到指定习题 并把示例数据发送给Laya
    @CourseTrace("course")
    private void checkpoint(int position) {
        // `pages` is null when `play_record_config.json` failed to load.
        if (pages == null) {
            return;
        }

        // 范围校验
        if (position < 0 || position >= pages.size()) {
            // An out-of-range index is a silent no-op; with 5 pages and `currentIndex` 4,
            // `checkpoint(5)` returns and leaves all state unchanged.
            return;
        }

        // 记录当前下标
        currentIndex = position;

        // 更新页码
        String text = (currentIndex + 1) + "/" + pages.size();
        // For `currentIndex` 2 of 5 pages the label reads "3/5" and both buttons are enabled.
        updateNavButtons(currentIndex);
        indexText.setText(text);

        // Resolves to `recordDir/record/<example>/example.json`; the file's JSON object is
        // forwarded to Laya as the payload of `sendData`.
        String path = getRecordPath(pages.get(position).getExample()) + "example.json";
        try (t source = l.a(new File(path))) {
            String json = l.a(source).a(Charset.forName("utf-8"));
            sendRecordDataToLaya("sendData", new JsonParser().parse(json).getAsJsonObject());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 向Laya发送录播数据
    @CourseTrace("course")
    private void sendRecordDataToLaya(String action, JsonObject data) {
        // Builds
        // `{"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":<action>,"data":<data>}}`,
        // the same envelope type that `onLayaCommand` accepts back.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "sendRecordDataToLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "playRecord");
        args.addProperty("action", action);
        args.add("data", data);
        jsonObject.add("args", args);
        sendToLaya(jsonObject);
    }

    // 设置按钮
    private void updateNavButtons(int index) {
        // 上一题按钮
        previewButton.setImageResource(index == 0 ?
                R.drawable.icon_preview_question_unselect : R.drawable.ic_preview_question_yellow);
        // Previous is disabled on the first page and next on the last; with a single page both are
        // disabled, because index 0 is also `size-1`.
        previewButton.setEnabled(index != 0);
        // 下一题按钮
        nextButton.setImageResource(index == pages.size() - 1 ?
                R.drawable.icon_next_question_unselect : R.drawable.ic_next_question_yellow);
        nextButton.setEnabled(index != pages.size() - 1);
    }

    private void showReplayButton() {
        replayView.setVisibility(View.VISIBLE);
    }

    private String getRecordPath(String path) {
        // For example `getRecordPath("a")` gives `recordDir/record/a/`, ending in a separator so
        // callers can append a file name.
        return recordDir + File.separator + "record" + File.separator + path + File.separator;
    }

    @Override
    protected String getWebUrl() {
        // Sets the global course type as a side effect of building the URL: REPAIR for repair
        // courses, RECORD otherwise.
        AppState.courseType = courseConfig.isRepair() ? CourseType.REPAIR : CourseType.RECORD;
        setLayaListener(new BaseLayaListener() {

            @Override
            public void refreshCourseView() {
                courseView.refresh();
            }

            @Override
            public void onPlayerStateChanged(PlayerState state) {
                // Only the first `PREPARED` state sends the current example; `teacherReady` is set
                // afterwards to block repeats.
                if (!teacherReady && PlayerState.PREPARED == state) {
                    checkpoint(currentIndex);
                    teacherReady = true;
                }
            }

            @Override
            public void onLayaMessage(String json) {
                onLayaCommand(json);
            }

            @Override
            public void onPlayVideo(String path, boolean isUseSurface, boolean isUseCache) {
                // Video paths from Laya are relative to the course version folder, that is
                // `<courseDir>/<version>/<path>`.
                path = PathUtils.getCourseDir() + File.separator + courseConfig.getVersion() + File.separator + path;
                LiveManager.getInstance().play(Uri.fromFile(new File(path)), false, false,
                        new LiveManager.LiveListener() {
                            @Override
                            public void onLiveFinished() {
                                LiveManager.getInstance().hide();
                            }

                            @Override
                            public void onLiveError() {

                            }
                        });
            }

            @Override
            public void onLoadVideo(String path) {
                path = PathUtils.getCourseDir() + File.separator + courseConfig.getVersion() + File.separator + path;
                // Preloads the file through the inherited `videoPreloader` so a later play request
                // can start from it.
                videoPreloader.preload(path, false, null);
            }
        });

        String courseId = courseConfig.getCourseResourceId();
        return "file://" + PathUtils.getCourseDir() + File.separator + courseConfig.getVersion() + File.separator + "ios.html" + "?course=" + courseId + "&loadResMode=1";
    }

    // 处理Laya返回的数据
    private void onLayaCommand(String json) {
        Gson gson = com.blankj.utilcode.util.h.a();
        RecordConfigBean.ArgsConfigBean commandBean = gson.fromJson(json, RecordConfigBean.ArgsConfigBean.class);
        RecordConfigBean.ArgsBean args = commandBean.getArgs();
        Logger.d("laya json data is " + json);

        // 校验播放指令
        if (args == null || !"playRecord".equals(args.getType())) {
            return;
        }

        // `ready` locates the question Laya is on, plays its example clip under the tag "ready"
        // (which the completion listener takes no action on) and tells Laya to start.
        if ("ready".equals(args.getAction())) {
            skipNext = false;
            // Falls back to index 0 when no page matches or `pages` is null.
            currentIndex = findExampleIndex(args.getLevel(), args.getSubj());
            if (pages != null) {
                playTeacherVideo(getRecordPath(pages.get(currentIndex).getExample()) + "example.mp4", args.getAction(), false);
            }
            // 通知Laya开始
            sendRecordDataToLaya("start", new JsonObject());
        } else if ("insertPlayRecordCmd".equals(args.getAction())) {
            // Only the `playPlotVideo` insert command makes the hidden `LiveManager` output
            // visible.
            if ("playPlotVideo".equals(args.getData().getInsertCmd())) {
                LiveManager.getInstance().show();
            }
        } else if ("next".equals(args.getAction())) {
            // "下一课"按钮 关闭跳过标志
            skipNext = false;
            // 最后一题 通知Laya统计点击次数
            if (currentIndex == pages.size() - 1) {
                notifyClickCount();
            } else {
                // Progress is saved with the next question's index before the clip plays.
                courseModel.saveProgress(courseConfig.getCampId(), currentIndex + 1);
                // If this nextSum file is missing, `playTeacherVideo` jumps straight to the next
                // question instead of playing it.
                playTeacherVideo(getRecordPath(pages.get(currentIndex).getNextSum()) + "nextSum.mp4", "nextSum", false);
            }
        } else if ("right".equals(args.getAction())) {
            // 答对题目
            if (currentIndex == pages.size() - 1) {
                notifyClickCount();
            } else {
                // A right answer saves the current index, while the `next` branch saves
                // `currentIndex + 1`.
                courseModel.saveProgress(courseConfig.getCampId(), currentIndex);
                // 播放正确视频
                playTeacherVideo(getRecordPath(pages.get(currentIndex).getRightSum()) + "rightSum.mp4", "rightSum", false);
            }
        } else if ("wrong".equals(args.getAction())) {
            // 答错题目 播放错误视频
            playTeacherVideo(getRecordPath(pages.get(currentIndex).getWrongSum()) + "wrongSum.mp4", "wrongSum", false);
        } else if ("unLock".equals(args.getAction())) {
            // 播放待机视频
            playTeacherVideo(getRecordPath(pages.get(currentIndex).getStandby()) + "standby.mp4", "standby", true);
        } else if ("onStage".equals(args.getAction())) {
            // 播放上台视频 播放结束后显示重播按钮
            if (currentIndex == pages.size() - 1) {
                notifyClickCount();
            } else {
                String path = getRecordPath(pages.get(currentIndex).getOnStage()) + "onStage.mp4";
                // The onStage clip goes through `LiveManager` rather than the teacher player, and
                // its end reveals the replay button.
                LiveManager.getInstance().play(Uri.fromFile(new File(path)), true, true, new LiveManager.LiveListener() {
                    @Override
                    public void onLiveFinished() {
                        showReplayButton();
                    }

                    @Override
                    public void onLiveError() {
                    }
                });
            }
        } else if ("clickCount".equals(args.getAction())) {
            // The click count Laya reports is sent to the server together with the current index
            // and the elapsed time.
            studyCompletion(args.getClickCount());
        }
    }

    /**
     * Matches by prefix: for level 2 and subj 3, the first page whose example name starts with
     * "2_3" wins.
     */
    private int findExampleIndex(int level, int subj) {
        if (pages == null) {
            return 0;
        }
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).getExample().startsWith(level + "_" + subj)) {
                return i;
            }
        }
        return 0;
    }

    @CourseTrace("course")
    private void playTeacherVideo(String path, String tag, boolean isLoop) {
        // With a missing nextSum file the state is set as though the clip had run and the next
        // question is loaded; `skipNext` stays true until a Laya `ready` or `next` command clears
        // it, so the next button does nothing meanwhile.
        if (!r.a((CharSequence) tag) && tag.equals("nextSum") && !new File(path).exists()) {
            lastVideoTag = tag;
            loopEnabled = false;
            skipNext = true;
            checkpoint(currentIndex + 1);
            return;
        }

        lastVideoTag = tag;
        // The tag and loop flag saved here are what the completion listener in `initData` reads
        // when the clip ends.
        loopEnabled = isLoop;
        teacherVideo.setDataSource(new com.kk.taurus.playerbase.c.a_2(path));
        teacherVideo.seekTo(1);
        teacherVideo.start();
    }

    // 通知Laya统计点击次数
    private void notifyClickCount() {
        sendRecordDataToLaya("clickCount", new JsonObject());
    }

    // 上报学习完成数据
    @CourseTrace("course")
    private void studyCompletion(int count) {
        // Whole seconds since `startTime`; for example a difference of 90,500 ms gives 90.
        long duration = (int) (TimeUtils.now().getTime() - startTime) / 1000;
        courseModel.reportStudy(courseConfig.getCampId(), courseConfig.getRelationId(),
                currentIndex, count, duration);
    }

    @Override
    public void onClick(View v) {
        // Back asks for confirmation, and exit is reported and tracked only on confirm; any other
        // click id finishes the page directly.
        switch (v.getId()) {
            case R.id.iv_back_course:
                AppLog.record("离开课堂");
                new MessageDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.course_vip_exit).setMessage(R.string.course_vip_exit_tips)
                        .setListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirmExit(Dialog dialog) {
                                EventReporter.reportWithParams(14, new String[]{"courseId", courseConfig.getCourseResourceId()});
                                EventTracker.trackExit(eventCode, new String[]{"campName", courseConfig.getName(), "courseName", courseConfig.getCourseResourceId()});
                                finish();
                            }

                            @Override
                            public void onCancelExit(Dialog dialog) {

                            }
                        }).show();
                break;
            case R.id.iv_preview_course: {
                AppLog.record("上一课");
                switchLesson(false);
                break;
            }
            case R.id.iv_next_course: {           // 下一课
                AppLog.record("下一课");
                switchLesson(true);
                break;
            }
            case R.id.view_replay_course:
                AppLog.record("点击重新播放");
                // Hides the button again and restarts the onStage clip from position 0.
                replayView.setVisibility(View.GONE);
                LiveManager.getInstance().replay(0);
                break;
            default:
                finish();
                break;
        }
    }

    private void switchLesson(boolean next) {
        // `playerState` is inherited; until it is `PREPARED` both navigation buttons only show a
        // toast.
        if (!PlayerState.PREPARED.equals(playerState)) {
            com.hjq.a.j.a(R.string.course_sort_ready);
            return;
        }

        if (next) {
            if (!skipNext) {
                // Pauses any `LiveManager` clip, such as onStage, so it does not play over the
                // teacher's nextSum clip.
                LiveManager.getInstance().pause();
                // The next button plays the nextSum clip of the current question. skipNext
                // blocks a second press while it plays.
                playTeacherVideo(getRecordPath(pages.get(currentIndex).getNextSum()) + "nextSum.mp4", "nextSum", false);
                skipNext = true;
            }
        } else {
            // Hides live output before going back; at index 0 `checkpoint(-1)` is a no-op, though
            // the button is disabled there anyway.
            LiveManager.getInstance().hide();
            checkpoint(currentIndex - 1);
        }
    }

    @Override
    public void finish() {
        // 课程未完成时上报退出事件
        if (!courseFinished && courseConfig != null) {
            EventTracker.trackExit(courseConfig.isRepair() ? 70 : 74,
                    new String[]{"campName", courseConfig.getName(), "courseName", courseConfig.getCourseResourceId()});
        }

        // 第一步 停止所有的播放器
        teacherVideo.stopPlayback();

        // Teardown runs in order: teacher player, inherited resources, the shared `LiveManager`,
        // then the camera engine, all before the exit animation.
        releaseResources();

        // 第二步 释放直播播放
        LiveManager.getInstance().release();
        LiveManager.getInstance().detach(this, 0);

        // 释放本地摄像头预览
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(null);
            rtcEngine.stopPreview();
            rtcEngine.disableVideo();
            rtcEngine.enableLocalVideo(false);
            // Destroys the engine and clears the field, so the engine teardown is skipped if
            // `finish` runs again.
            RtcEngine.destroy();
            rtcEngine = null;
        }

        // 第三步 播放退出动画
        playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                // 先Finish再销毁Laya容器
                VipCourseActivity.super.finish();
                destroyLayaView();
            }
        });
    }

    @CourseTrace("course")
    private void initCameraVideo() {
        try {
            // Uses the engine's GLES view when the device supports it and a plain `SurfaceView`
            // otherwise.
            if (ViEAndroidGLES20.IsSupported(this)) {
                localSurfaceView = new ViEAndroidGLES20(this);
            } else {
                localSurfaceView = new SurfaceView(this);
            }

            // Registers an empty event handler, so no engine callbacks are acted on.
            rtcEngine = RtcEngine.create(this, getString(R.string.private_app_id), new IRtcEngineEventHandler() {});

            // 在角落预览本地摄像头画面
            localVideoCanvas = new VideoCanvas(localSurfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, 0);
            rtcEngine.setupLocalVideo(localVideoCanvas);
            rtcEngine.enableVideo();
            rtcEngine.enableLocalVideo(true);
            rtcEngine.startPreview();

            studentContainer.addView(localSurfaceView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } catch (Exception ignore) {
        }
    }

    private void initAnimation() {
        // The Laya page is only created after the intro animation calls back into `startCourse`.
        playAnimation(R.id.anim, this::startCourse);
    }

    private void startCourse() {
        // The view is initialised and shown before its page is loaded.
        initLayaView();
        courseView.show();
        loadLayaPage();
    }
}
