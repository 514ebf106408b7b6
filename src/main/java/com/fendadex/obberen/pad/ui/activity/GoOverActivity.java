/*
 * Runs a review test screen in which a Laya web course shows the questions, a teacher video plays
 * reaction clips, and the local video preview shows the student. Each question's clip folders come
 * from a play-record JSON under the course path. configureEngine sends a question's example.json
 * to Laya, and Laya messages such as ready, right, wrong, unLock, next and onStage choose the next
 * clip. currentAction and standbyPlaying record the clip in progress, so the player's completion
 * listener knows whether to loop, send unLock back, or advance. After an unLock, a screenshot from
 * Laya triggers upload and submission of goOverBean, and finishCourse returns counts to the caller
 * before finish() tears everything down.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import c.l;
import c.t;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.j;
import com.blankj.utilcode.util.r;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.RxObserver;
import com.fendadex.obberen.core.rx.RxResultObserver;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.core.widget.EasyTextView;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.analytics.AppLog;
import com.fendadex.obberen.pad.analytics.EventReporter;
import com.fendadex.obberen.pad.analytics.EventTracker;
import com.fendadex.obberen.pad.aspect.SingleClickAspect;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.base.BaseRtcActivity;
import com.fendadex.obberen.pad.bean.GoOverBean;
import com.fendadex.obberen.pad.bean.OssConfigBean;
import com.fendadex.obberen.pad.bean.OssNotifySaveBean;
import com.fendadex.obberen.pad.bean.OssSigntureBean;
import com.fendadex.obberen.pad.bean.RecordConfigBean;
import com.fendadex.obberen.pad.bean.RxHttpResponse;
import com.fendadex.obberen.pad.bean.VipCourseConfigBean;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.PlayerState;
import com.fendadex.obberen.pad.http.ApiClient;
import com.fendadex.obberen.pad.http.oss.OssConfigManager;
import com.fendadex.obberen.pad.http.oss.OssUploader;
import com.fendadex.obberen.pad.manager.AppState;
import com.fendadex.obberen.pad.manager.UserManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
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
import io.b.o;
import io.b.p;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 巩固测试
 */
public class GoOverActivity extends BaseRtcActivity implements View.OnClickListener {

    /**
     * Plays the teacher reaction clips chosen by playVideo; its completion listener in onPostInit
     * drives what happens after each clip.
     */
    private BaseVideoView teacherVideo;
    private FrameLayout studentContainer;
    private TextView courseNameView;
    private ImageView previewButton, nextButton;
    private TextView indexText;
    private EasyTextView replayView;
    LayaContainer courseLayout;
    private RtcEngine rtcEngine;
    private SurfaceView surfaceView;
    VipCourseConfigBean courseConfig;
    private CourseModel courseModel;
    private String basePath;
    /**
     * Stays null if play_record_config.json cannot be read; configureEngine and findExampleIndex
     * return early or fall back to 0 in that case.
     */
    private List<RecordConfigBean.PagesBean> pages;
    /**
     * Holds the loop flag of the last clip started by playVideo, so only the standby clip is
     * restarted on completion.
     */
    private boolean standbyPlaying;
    /**
     * Holds the action name of the last clip passed to playVideo; the completion listener compares
     * it against wrongSum, rightSum, nextSum and standby.
     */
    private String currentAction;
    /**
     * Fixed file under the root path, set once in initRtc; Laya is asked to write its capture
     * there and submitAnswer uploads it from there.
     */
    private String screenshotPath;
    /**
     * Time in milliseconds when the unLock message arrived; submitAnswer turns the difference to
     * now into whole seconds.
     */
    private long unlockTime;
    /**
     * Set only by the unLock message and cleared by submitAnswer, so an answer is submitted at
     * most once per unlock.
     */
    private boolean unlockPending;
    private long startTime;
    /**
     * Makes finish() run its tracking and teardown once, even when both finishCourse and the exit
     * dialog call it.
     */
    private boolean finishLogged;
    /**
     * True while a nextSum step is under way; it stops the next button from starting another one,
     * and is cleared on nextSum completion and on the ready and next messages.
     */
    private boolean nextSumPending;
    /**
     * Collects subject id, answer code (1 after right, 0 after wrong, 2 after unLock), question
     * index, elapsed time and image id before it is submitted.
     */
    private GoOverBean goOverBean = new GoOverBean();
    /**
     * Chosen in onPostInit from isRepair and sent again when the exit dialog is confirmed, so both
     * track calls use the same code.
     */
    int eventCode;
    private VideoCanvas videoCanvas;
    ViewGroup titleLayout;
    ViewGroup groupLayout;
    View controlView;


    /**
     * Stores the config under the same extra key that onPostInit reads back as a Parcelable.
     */
    public static Intent createIntent(VipCourseConfigBean course) {
        Intent intent = new Intent(Utils.a(), GoOverActivity.class);
        intent.putExtra("VipCourseActivity.id", course);
        return intent;
    }

    @Override
    protected void initRtc() {
        // Binds the views and wraps the card container in a LayaContainer whose container
        // getVideoContainer returns.
        teacherVideo = findViewById(R.id.video_teacher_course);
        studentContainer = findViewById(R.id.video_student_course);
        ViewGroup cardContainer = findViewById(R.id.cv_content_course);
        controlView = findViewById(R.id.ll_go_over_control);
        titleLayout = findViewById(R.id.ll_go_over_title);
        groupLayout = findViewById(R.id.ll_go_over_group);
        courseNameView = findViewById(R.id.tv_name_course);
        previewButton = findViewById(R.id.iv_preview_course);
        nextButton = findViewById(R.id.iv_next_course);
        indexText = findViewById(R.id.tv_index_course);
        replayView = findViewById(R.id.view_replay_course);

        // Must exist before startPreview, which attaches LiveManager to this container.
        courseLayout = new LayaContainer(cardContainer);

        previewButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.iv_back_course).setOnClickListener(this);

        teacherVideo.setAspectRatio(com.kk.taurus.playerbase.render.a_2.AspectRatio_FILL_PARENT);
        // For a root path of "/r" this gives "/r/screenshot.jpg".
        screenshotPath = PathUtils.getRootPath() + File.separator + "screenshot.jpg";
    }

    @Override
    protected FrameLayout getVideoContainer() {
        return courseLayout.getContainer();
    }

    /**
     * Flips to true on the first PREPARED state, so the listener loads the first question only
     * once.
     */
    public boolean prepared = false;

    @Override
    protected void onPostInit() {

        // The extra written by createIntent; every later step reads courseConfig.
        courseConfig = getIntent().getParcelableExtra("VipCourseActivity.id");
        if (courseConfig.isRepair()) {
            eventCode = 67;
        } else {
            eventCode = 73;
        }
        EventTracker.track(eventCode, new String[]{
                "campName", courseConfig.getName(),
                "courseName", courseConfig.getCourseResourceId()
        });

        // startPreview must run first because it sets basePath and pages; the next three calls
        // create the video engine, play the intro animation and create courseModel, which the Laya
        // and player callbacks use later.
        startPreview();
        leaveRtcChannel();
        isClientBroadcaster();
        updateRemoteStreams();

        goOverBean.setSubjectId(courseConfig.getSubjectId());

        courseNameView.setText(courseConfig.getName());

        // The lambda's eventCode shadows the field of the same name, and only the completion event
        // is handled.
        teacherVideo.setOnPlayerEventListener((eventCode, bundle) -> {
            // -99016: playback of the current video has completed
            if (eventCode == -99016) {
                // Requires both the loop flag and the standby action, and replays by seeking to 0
                // and starting again.
                if (standbyPlaying && "standby".equals(currentAction)) {
                    teacherVideo.seekTo(0);
                    teacherVideo.start();
                } else if ("wrongSum".equals(currentAction)) {
                    // After the wrong clip ends, the unLock action is sent to Laya with an empty
                    // data object.
                    sendPlayRecordCommand("unLock", new JsonObject());
                } else if ("rightSum".equals(currentAction)) {
                    // configureEngine sets questionIndex first, so isBroadcasterRole sees the new
                    // index; for example index 2 loads page 3 and shows "4/10"... if index 3 is
                    // past the end, configureEngine changes nothing and the buttons refresh for
                    // the old index.
                    configureEngine(questionIndex + 1);
                    isBroadcasterRole(questionIndex);
                } else if ("nextSum".equals(currentAction)) {
                    // Clears the flag, whether the nextSum was started from the next button or by
                    // a Laya "next" message.
                    nextSumPending = false;
                    configureEngine(questionIndex + 1);
                    isBroadcasterRole(questionIndex);
                }
            }
        });

        EventReporter.report(16);

        // Only a captureScreenComplete call with data.result true leads to submitAnswer; bad JSON,
        // other minor types, a missing data object or a false result are dropped.
        RxBus.getInstance().register(this, "laya_js_call_key", new RxBus.RxCallback<LayaReceive>() {
            @Override
            public void onReceive(LayaReceive layaReceive) {
                Logger.debug(layaReceive.getParams());
                JSONObject data;
                try {
                    data = new JSONObject(layaReceive.getParams());
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }

                String minorType = data.optString("minorType");
                if (!"captureScreenComplete".equals(minorType)) {
                    return;
                }
                JSONObject dataObject = data.optJSONObject("data");
                if (dataObject == null) {
                    return;
                }
                boolean isSuccess = dataObject.optBoolean("result");
                if (!isSuccess) {
                    return;
                }
                submitAnswer();
            }
        });
    }

    /**
     * basePath joins root, separator, version and path with no separator between version and path;
     * root "/r", version "v1" and path "/c" give "/r/v1/c", so the config is read from
     * "/r/v1/c/record/play_record_config.json".
     */
    private void startPreview() {
        basePath = PathUtils.getRootPath() + File.separator + courseConfig.getVersion() + courseConfig.getPath();
        startTime = TimeUtils.now().getTime();

        // Releases any earlier LiveManager session before binding it to this activity's container.
        LiveManager.getInstance().release();
        LiveManager.getInstance().attach(this, courseLayout.getContainer());

        String jsonPath = basePath + File.separator + "record/play_record_config.json";
        try (t source = l.a(new File(jsonPath))) {
            String jsonString = l.a(source).a(Charset.forName("utf-8"));
            RecordConfigBean recordConfigBean = new Gson().fromJson(jsonString, RecordConfigBean.class);
            pages = recordConfigBean.getPages();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the engine, picks a GL surface when supported, binds it as the local video with uid
     * 0 in hidden render mode, starts the preview and fills the student container with it; any
     * exception is swallowed and can leave rtcEngine null.
     */
    private void leaveRtcChannel() {
        try {

            if (ViEAndroidGLES20.IsSupported(this)) {
                surfaceView = new ViEAndroidGLES20(this);
            } else {
                surfaceView = new SurfaceView(this);
            }
            rtcEngine = RtcEngine.create(this, getString(R.string.private_app_id), new IRtcEngineEventHandler() {

            });

            videoCanvas = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            rtcEngine.setupLocalVideo(videoCanvas);
            rtcEngine.enableVideo();
            rtcEngine.enableLocalVideo(true);
            rtcEngine.startPreview();
            // -1 is MATCH_PARENT, so the surface fills the student container in both directions.
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -1);
            studentContainer.addView(surfaceView, frameParams);
        } catch (Exception ignored) {
        }
    }

    /**
     * Plays the animation in R.id.anim and runs onIntroFinished when it ends.
     */
    private void isClientBroadcaster() {
        Runnable runnable = this::onIntroFinished;
        showAnimation(R.id.anim, runnable);
    }

    private void onIntroFinished() {
        showContent();
        courseLayout.hideAnimation();
        startPlayback();
    }

    /**
     * Gets a CourseModel scoped to this activity and sends camp id and relation id as strings.
     */
    private void updateRemoteStreams() {
        courseModel = new BaseViewModelProvider(this)
                .getViewModelForOwner(this, CourseModel.class);
        courseModel.addStudyInfo(String.valueOf(courseConfig.getCampId()), String.valueOf(courseConfig.getRelationId()));
    }

    int questionIndex;

    /**
     * An index below 0 or at or past the page count is ignored and questionIndex keeps its value;
     * otherwise the counter shows index+1 of the total, for example index 2 of 10 shows "3/10",
     * and the page's example.json goes to Laya as sendData.
     */
    private void configureEngine(int index) {
        if (pages == null) {
            return;
        }
        if (index < 0 || index >= pages.size()) {
            return;
        }
        questionIndex = index;

        String logCount = (questionIndex + 1) + "/" + pages.size();
        indexText.setText(logCount);

        String example = pages.get(index).getExample();
        String path = recordPath(example) + "example.json";
        try (t source = l.a(new File(path))) {
            String string = l.a(source).a(Charset.forName("utf-8"));
            JsonParser parser = new JsonParser();
            JsonObject asJsonObject = parser.parse(string).getAsJsonObject();
            sendPlayRecordCommand("sendData", asJsonObject);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the action and data as
     * {"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":…,"data":…}} before
     * handing it to sendToLaya.
     */
    private void sendPlayRecordCommand(String action, JsonObject data) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cmd", "sendRecordDataToLaya");
        JsonObject args = new JsonObject();
        args.addProperty("type", "playRecord");
        args.addProperty("action", action);
        args.add("data", data);
        jsonObject.add("args", args);
        sendToLaya(jsonObject);
    }

    private void isBroadcasterRole(int i) {
        // The preview button is grey and disabled at index 0; the next icon turns grey at the last
        // index.
        previewButton.setImageResource(i == 0 ? R.drawable.icon_preview_question_unselect : R.drawable.ic_preview_question_yellow);
        previewButton.setEnabled(i != 0);
        nextButton.setImageResource(i == pages.size() - 1 ? R.drawable.icon_next_question_unselect : R.drawable.ic_next_question_yellow);
        nextButton.setEnabled(i != pages.size());

    }

    private void showReplayView() {
        replayView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends with a separator so callers append a file name; basePath "/r/v1/c" and folder "3_1"
     * give "/r/v1/c/record/3_1/".
     */
    private String recordPath(String relePath) {
        return basePath + File.separator + "record" + File.separator +
                relePath + File.separator;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_go_over;
    }

    @Override
    protected String getWebUrl() {
        // Besides building the URL, this sets the global course type and installs the Laya
        // listener.
        AppState.courseType = CourseType.GOOVER;
        setLastmileCallback(new BaseLayaActivity.BaseLayaListener() {
            @Override
            public void onReady() {
                courseLayout.show();
            }

            @Override
            public void onStateChanged(PlayerState state) {
                // Loads the question at questionIndex, which is 0 unless a ready message already
                // changed it.
                if (!prepared) {
                    if (PlayerState.PREPARED == state) {
                        configureEngine(questionIndex);
                        isBroadcasterRole(questionIndex);
                        prepared = !prepared;
                    }
                }
            }

            @Override
            public void onMessage(String data) {

                handleLayaMessage(data);
            }

            @Override
            public void onPlayRequest(String path, boolean show, boolean loop) {
                // The loop flag decides whether the teacher and student panes are hidden (see
                // switchLayout).
                switchLayout(loop);

                // Resolved against the version folder only, not basePath.
                String filePath = PathUtils.getRootPath() + File.separator + courseConfig.getVersion()
                        + File.separator + path;

                // Playback starts 500 ms later on a Handler of the calling thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveManager.getInstance().play(Uri.fromFile(new File(filePath)), true,
                                false, new LiveManager.LiveListener() {
                                    @Override
                                    public void onComplete() {
                                        // Goes through onClick, so it is dropped if the next
                                        // button was clicked less than 2 s earlier.
                                        GoOverActivity.this.onClick(GoOverActivity.this.findViewById(R.id.iv_next_course));
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                    }
                }, 500);

            }

            @Override
            public void onPlayRecord(String path) {
                String filePath = PathUtils.getRootPath() + File.separator + courseConfig.getVersion()
                        + File.separator + path;
                // Record files are also resolved against the version folder and played by the
                // inherited layaPlayer.
                layaPlayer.play(filePath, false, null);
            }
        });
        String courseId = courseConfig.getCourseResourceId();

        return "file://" + PathUtils.getRootPath() + File.separator +
                courseConfig.getVersion() + File.separator + "ios.html?course=" + courseId + "&loadResMode=1";
    }

    /**
     * Parses the Laya message and acts only when args exist with type playRecord; each action
     * picks a clip, updates goOverBean or ends the course.
     */
    private void handleLayaMessage(String data) {
        Gson gson = com.blankj.utilcode.util.h.a();
        RecordConfigBean.ArgsConfigBean ArgsConfigBean = gson.fromJson(data, RecordConfigBean.ArgsConfigBean.class);
        RecordConfigBean.ArgsBean args = ArgsConfigBean.getArgs();

        Logger.debug("laya json data is " + data);
        if (args != null && "playRecord".equals(args.getType())) {
            if ("willShowAnswerFace".equals(args.getAction())) {

                // Only stores the reported result; no clip or question change follows.
                goOverBean.setAnswer(args.getResult());

            } else if ("ready".equals(args.getAction())) {
                // Finds the first page whose example folder starts with "level_subj", for example
                // level 2 and subj 5 give "2_5", falling back to index 0; the ready clip has no
                // branch in the completion listener.
                nextSumPending = false;
                int level = args.getLevel();
                int subj = args.getSubj();
                int index = findExampleIndex(level, subj);
                questionIndex = index;

                playVideo(recordPath(pages.get(questionIndex).getExample()) + "example.mp4", args.getAction(), false);
                sendPlayRecordCommand("start", new JsonObject());

            } else if ("insertPlayRecordCmd".equals(args.getAction())) {
                if ("playPlotVideo".equals(args.getData().getInsertCmd())) {
                    LiveManager.getInstance().playPlotVideo();
                }
            } else if ("next".equals(args.getAction())) {
                // On the last question the course ends; otherwise the index advances, pass data is
                // sent, the new page's nextSum clip plays and its question is loaded at once.
                nextSumPending = false;
                if (questionIndex == pages.size() - 1) {
                    finishCourse();
                } else {
                    questionIndex++;

                    courseModel.submitPassData(courseConfig.getCampId(), questionIndex);
                    playVideo(recordPath(pages.get(questionIndex).getNextSum()) + "nextSum.mp4", "nextSum", false);
                    configureEngine(questionIndex);
                    isBroadcasterRole(questionIndex);
                }
            } else if ("right".equals(args.getAction())) {

                // The rightSum clip's completion later loads the next question; on the last
                // question the course ends instead.
                if (questionIndex == pages.size() - 1) {
                    finishCourse();
                } else {
                    courseModel.submitPassData(courseConfig.getCampId(), questionIndex);
                    playVideo(recordPath(pages.get(questionIndex).getRightSum()) + "rightSum.mp4", "rightSum", false);

                }

                goOverBean.setAnswer(1);
                goOverBean.setQuestionIndex(questionIndex);

                // Requests a capture, but its completion submits only while unlockPending is set,
                // which only unLock sets.
                captureScreenshot();

            } else if ("wrong".equals(args.getAction())) {

                // The wrongSum clip's completion sends unLock back to Laya.
                playVideo(recordPath(pages.get(questionIndex).getWrongSum()) + "wrongSum.mp4", "wrongSum", false);

                goOverBean.setAnswer(0);
                goOverBean.setQuestionIndex(questionIndex);
                captureScreenshot();

            } else if ("unLock".equals(args.getAction())) {

                // Starts the timer for submitAnswer and loops the standby clip until another
                // playVideo replaces it.
                unlockPending = true;
                unlockTime = System.currentTimeMillis();
                goOverBean.setAnswer(2);
                goOverBean.setQuestionIndex(questionIndex);
                playVideo(recordPath(pages.get(questionIndex).getStandby()) + "standby.mp4", "standby", true);

            } else if ("onStage".equals(args.getAction())) {
                // On the last question the course ends; otherwise the onStage clip plays through
                // LiveManager and its completion shows the replay view.
                if (questionIndex == pages.size() - 1) {
                    finishCourse();
                } else {
                    String onStage = recordPath(pages.get(questionIndex).getOnStage()) + "onStage.mp4";
                    LiveManager.getInstance().play(Uri.fromFile(new File(onStage)), true,
                            true, new LiveManager.LiveListener() {
                                @Override
                                public void onComplete() {
                                    showReplayView();
                                }

                                @Override
                                public void onError() {

                                }
                            });
                }
            }


        }

    }


    /**
     * Asks Laya to capture the screen into screenshotPath; the result comes back through the RxBus
     * subscription in onPostInit.
     */
    private void captureScreenshot() {
        try {
            // The path is pasted into JSON text, so a path holding a double quote makes invalid
            // JSON; the JSONException is logged and no capture is requested.
            JSONObject json =
                    new JSONObject("{\"action\": \"mate\",\"args\": {\"data\": {\"filePathName\": \""
                            + screenshotPath + "\"},\"mainType\": 2,\"minorType\": \"captureScreen\"}}");

            sendJsonToLaya(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("AutoDispose")
    private void submitAnswer() {
        // The flag is cleared before anything else, so a second capture result for the same unlock
        // submits nothing.
        if (unlockPending) {
            unlockPending = false;
            if (screenshotPath == null || "".equals(screenshotPath)) {
                return;
            }
            // Whole seconds since the unlock; 12,500 ms gives 12.
            goOverBean.setTimeLong((int) ((System.currentTimeMillis() - unlockTime) / 1000));
            File file = new File(screenshotPath);
            // With a screenshot the chain saves a file record, uploads, notifies the server and
            // then submits; without one goOverBean is submitted with no image id.
            if (file.exists()) {
                OssNotifySaveBean ossNotifySaveBean = new OssNotifySaveBean();
                ossNotifySaveBean.setName(file.getName());
                ossNotifySaveBean.setSize(file.length());
                ossNotifySaveBean.setDir("app/student/goover/" + UserManager.getInstance().getId());
                // This replaces the name set above, so the saved name is the relation id and file
                // name, for example "88_screenshot.jpg".
                ossNotifySaveBean.setName(courseConfig.getRelationId() + "_" + file.getName());
                ossNotifySaveBean.setDriver("tencent_oss");
                ApiClient.getInstance()
                        .getService()
                        .saveOssFile(ossNotifySaveBean)
                        .a((io.b.d.g) ((io.b.d.g<RxHttpResponse, io.b.l>) data -> {
                            OssSigntureBean signtureBean = (OssSigntureBean) data.getData();
                            return io.b.l.a((o<Object>) emitter -> {
                                OssConfigBean ossUser = new OssConfigBean();
                                ossUser.setBucketKey(signtureBean.getBucket());
                                ossUser.setRegionKey(signtureBean.getRegion());
                                ossUser.setDomainKey(signtureBean.getOssDomain());

                                // Writes bucket, region, domain and temporary credentials into the
                                // shared OssConfigManager before OssUploader runs.
                                OssConfigManager.getInstance().setOssConfig(ossUser);

                                OssSigntureBean.OssToken ossToken = signtureBean.getOssToken();
                                OssConfigManager.getInstance().setExpiredTime(ossToken.getExpiredTime());
                                OssConfigManager.getInstance().setStartTime(ossToken.getStartTime());
                                OssConfigManager.getInstance().setSecretId(ossToken.getCredentials().getTmpSecretId());
                                OssConfigManager.getInstance().setSecretKey(ossToken.getCredentials().getTmpSecretKey());
                                OssConfigManager.getInstance().setSessionToken(ossToken.getCredentials().getSessionToken());


                                new OssUploader()
                                        .upload(signtureBean.getPath(), file.getAbsolutePath(), (success, sessionId) -> {
                                            // The local file is deleted whether or not the upload
                                            // succeeded; a failure is only logged.
                                            file.delete();
                                            int id = signtureBean.getId();
                                            if (!success) {
                                                AppLog.error("上传图片失败");
                                            }
                                            // The notify call reports success as 1 or 0, and its
                                            // response is mapped to the signature id, which
                                            // reaches onResult as answerImgId.
                                            emitter.a(ApiClient.getInstance().getService().notifyImageUpload(id, success ? 1 : 0)
                                                    .b(io.b.i.a_2.b())
                                                    .a(io.b.a.b.a_2.a())
                                                    .b((io.b.d.g<RxHttpResponse, Integer>) response -> id));
                                            emitter.a();
                                        });

                            });
                        }))
                        .a((io.b.d.g) ((io.b.d.g<io.b.l, p>) observable -> observable))
                        .b(io.b.i.a_2.b())
                        .a(io.b.a.b.a_2.a())
                        .b(new RxResultObserver<Integer>() {
                            @Override
                            public void onResult(Integer answerImgId) {
                                // The image id is set on the bean before submitGoOver sends it.
                                goOverBean.setAnswerImgId(answerImgId);
                                ApiClient.getInstance().getService().submitGoOver(goOverBean)
                                        .a((io.b.d.g) ((io.b.d.g<RxHttpResponse, p>) data1 -> completeAfterResponse(data1)))
                                        .b(io.b.i.a_2.b())
                                        .a(io.b.a.b.a_2.a())
                                        .b(new RxObserver<RxHttpResponse>(courseModel) {
                                            @Override
                                            public void onResponse(RxHttpResponse data) {

                                            }
                                        });
                            }

                        });
            } else {
                // Without a screenshot file the bean is sent with whatever image id it already
                // holds.
                ApiClient.getInstance().getService().submitGoOver(goOverBean)
                        .a((io.b.d.g) ((io.b.d.g<RxHttpResponse, p>) data -> completeAfterResponse(data)))
                        .b(io.b.i.a_2.b())
                        .a(io.b.a.b.a_2.a())
                        .b(new RxObserver<RxHttpResponse>(courseModel) {
                            @Override
                            public void onResponse(RxHttpResponse data) {

                            }
                        });
            }
        }
    }

    /**
     * Ignores the submit response and continues with a user refresh.
     */
    private static p completeAfterResponse(RxHttpResponse data) throws Exception {
        return UserManager.refreshUser();
    }

    /**
     * Returns the first page whose example folder starts with "level_subj", or 0 when pages is
     * null or nothing matches.
     */
    private int findExampleIndex(int level, int subj) {
        if (pages == null) {
            return 0;
        }
        for (int index = 0; index < pages.size(); index++) {
            RecordConfigBean.PagesBean page = pages.get(index);
            if (page.getExample().startsWith(level + "_" + subj)) {
                return index;
            }
        }
        return 0;
    }

    /**
     * Records the action and loop flag, then loads and starts the clip; a nextSum whose file is
     * missing skips the video and loads the following question at once, leaving nextSumPending
     * true.
     */
    private void playVideo(String path, String action, boolean loop) {

        boolean isNextSum = !r.a((CharSequence) action) && action.equals("nextSum");
        if (isNextSum && !new File(path).exists()) {
            currentAction = action;
            standbyPlaying = false;
            nextSumPending = true;
            configureEngine(questionIndex + 1);
            isBroadcasterRole(questionIndex);
            return;
        }
        currentAction = action;
        standbyPlaying = loop;
        teacherVideo.setDataSource(new com.kk.taurus.playerbase.c.a_2(path));
        teacherVideo.seekTo(1);
        teacherVideo.start();
    }

    private void finishCourse() {
        ApiClient.getInstance()
                .getService()
                .finishReview(UserManager.getInstance().getId(), goOverBean.getSubjectId())
                .b(io.b.i.a_2.b())
                .a(io.b.a.b.a_2.a())
                .a(GoOverActivity.this.bindLifecycle())
                .a(new RxObserver<RxHttpResponse<JsonObject>>(courseModel) {
                    @Override
                    public void onResponse(RxHttpResponse<JsonObject> data) {
                        Intent response = new Intent();
                        response.putExtra("subjectId", goOverBean.getSubjectId());
                        response.putExtra("finishCount", data.getData().get("finishCount").getAsInt());
                        response.putExtra("userReviewLogId", data.getData().get("userReviewLogId").getAsInt());
                        setResult(20191225, response);
                        GoOverActivity.this.finish();
                    }
                });
    }

    /**
     * Resumes LiveManager along with the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        LiveManager.getInstance().resume();
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored; the last click time and id live in SingleClickAspect, so a
        // different view is never blocked, and for the same view a click at 1999 ms is dropped
        // while one at 2000 ms goes through.
        if (v != null) {
            j.d("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // ignore a repeated click on the same view within two seconds
            if (currentTime - SingleClickAspect.getLastClickTime() < 2000L && v.getId() == SingleClickAspect.getLastClickId()) {
                return;
            }
            SingleClickAspect.setLastClickTime(currentTime);
            SingleClickAspect.setLastClickId(v.getId());
            j.d("SingleClickAspect currentTime:" + currentTime);
            onPerformClick(v);
        }
    }


    /**
     * Clicks on an id not listed fall to the default branch and finish the activity.
     */
    private void onPerformClick(View v) {
        switch (v.getId()) {
            case R.id.iv_preview_course:
                navigateQuestion(false);
                break;
            case R.id.iv_next_course:
                navigateQuestion(true);
                break;
            case R.id.iv_back_course:
                // Confirming reports the exit event and tracks with the same eventCode used on
                // entry before finishing; cancelling does nothing.
                new MessageDialog.MessageDialogBuilder(this)
                        .setTitle(R.string.course_vip_exit)
                        .setMessage(R.string.course_vip_exit_tips)
                        .setListener(new MessageDialog.MessageDialogListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {
                                EventReporter.reportWithParams(14,
                                        new String[]{
                                                "courseId", courseConfig.getCourseResourceId()
                                        });
                                EventTracker.trackNow(eventCode, new String[]{
                                        "campName", courseConfig.getName(),
                                        "courseName", courseConfig.getCourseResourceId()
                                });
                                finish();
                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        }).show();
                break;
            case R.id.view_replay_course:
                replayView.setVisibility(View.GONE);
                LiveManager.getInstance().replay(0);
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * Works only once the player is PREPARED; otherwise it returns early after passing the
     * course_sort_ready string. It then submits any pending unlock answer, restores the layout,
     * pauses LiveManager and disables both buttons.
     */
    private void navigateQuestion(boolean forward) {
        if (!PlayerState.PREPARED.equals(playerState)) {
            com.hjq.a.j.a(R.string.course_sort_ready);
            return;
        }
        if (questionIndex == pages.size() - 1) {
            finishCourse();
        } else {
            submitAnswer();
        }
        switchLayout(false);
        LiveManager.getInstance().pause();
        previewButton.setImageResource(R.drawable.icon_preview_question_unselect);
        previewButton.setEnabled(false);
        nextButton.setImageResource(R.drawable.icon_next_question_unselect);
        nextButton.setEnabled(false);

        if (forward) {
            // nextSumPending blocks a second forward step until the nextSum completion clears it
            // and re-enables the buttons.
            if (nextSumPending == false) {
                LiveManager.getInstance().playNextSum();
                playVideo(recordPath(pages.get(questionIndex).getNextSum()) + "nextSum.mp4", "nextSum", false);
                nextSumPending = true;
            }
        } else {
            configureEngine(questionIndex - 1);
            // 15 * 1000 = 15,000 ms; isBroadcasterRole reads questionIndex when the delay ends,
            // not when it is posted.
            nextButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isBroadcasterRole(questionIndex);
                }
            }, 15 * 1000);
        }
    }

    /**
     * Tracks the exit and releases the teacher video, Laya, LiveManager and the video engine. The
     * real finish runs only after the exit animation ends, and the finishLogged guard makes any
     * second call return at once.
     */
    @Override
    public void finish() {
        if (finishLogged) {
            return;
        }
        finishLogged = true;
        EventTracker.trackNow(courseConfig.isRepair() ? 70 : 74, new String[]{
                "campName", courseConfig.getName(),
                "courseName", courseConfig.getCourseResourceId()
        });

        teacherVideo.stopPlayback();
        releaseLaya();
        LiveManager.getInstance().release();
        LiveManager.getInstance().detach(GoOverActivity.this, 0);
        // rtcEngine is null when its creation threw or it was already destroyed.
        if (rtcEngine != null) {
            rtcEngine.setupLocalVideo(null);
            rtcEngine.stopPreview();
            rtcEngine.disableVideo();
            rtcEngine.enableLocalVideo(false);
            RtcEngine.destroy();
            rtcEngine = null;
        }
        playAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                GoOverActivity.super.finish();
                releaseResources();
            }
        });
    }

    /**
     * With reversed true and the teacher pane visible, it hides both video panes, centers the
     * title and moves the control view into the group layout; otherwise it restores them only if
     * they are hidden. Each branch checks visibility first, so controlView is never added while it
     * still has a parent, which Android rejects.
     */
    private void switchLayout(boolean reversed) {
        if (reversed && findViewById(R.id.fl_teacher_course).getVisibility() == View.VISIBLE) {
            courseNameView.setGravity(Gravity.CENTER);
            findViewById(R.id.fl_teacher_course).setVisibility(View.GONE);
            findViewById(R.id.fl_student_course).setVisibility(View.GONE);
            titleLayout.removeView(controlView);
            groupLayout.addView(controlView);
        } else {
            if (findViewById(R.id.fl_teacher_course).getVisibility() == View.GONE) {
                courseNameView.setGravity(Gravity.END);
                findViewById(R.id.fl_teacher_course).setVisibility(View.VISIBLE);
                findViewById(R.id.fl_student_course).setVisibility(View.VISIBLE);
                groupLayout.removeView(controlView);
                titleLayout.addView(controlView);
            }
        }
    }

}
