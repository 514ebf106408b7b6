/*
 * Plays back a recorded class: a teacher video and a student video from a local cache folder run
 * side by side. A Laya game page, loaded from the same folder, replays the courseware beside them.
 * initData sets up the players, subscribes to Laya messages and starts a one-second progress loop,
 * and it relies on the views that initView looks up. The check box plays and pauses both videos
 * and tells Laya through callLaya. Releasing the seek bar seeks both videos and sends Laya a
 * jumpto, and Laya's realTime messages seek the videos back into step with it.
 */
package com.fendadex.think.playback;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.DurationHelper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.vip.think.playback.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Describe 回放界面
 */
public final class PlaybackOldFragment extends KlzzBaseLayaFragment implements SeekBar.OnSeekBarChangeListener,
        CompoundButton.OnCheckedChangeListener, Runnable, View.OnClickListener {

    /**
     * Counts playing time; teacher player events pause and resume it, and onCanExit stops it.
     */
    private DurationHelper mDurationHelper;

    /**
     * Offset added to every Laya time before the videos are seeked; initData sets it to the page
     * value plus 2500.
     */
    private int mDtAvGame;

    /**
     * 老师与学生数据间隔
     */
    private int mIntervalTime;
    /**
     * Course name sent as campName when the student player's begin and end events are reported.
     */
    private String mName;

    /**
     * 暂停时课件视频正在播放，恢复播放时需要继续播放课件视频
     */
    private boolean tag;

    /**
     * Course id parsed from the page data; it stays 0 when the id is not an integer, and it is
     * sent as liveId in error reports.
     */
    private int mId;

    /**
     * 用于本地播放缓存
     */
    private String mPlaybackTempPath = KlzzFileUtils.getPlaybackTempPath();

    /**
     * Main-thread handler that runs the progress loop, the delayed switch check and Laya message
     * handling; onCanExit clears everything posted to it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * True while the user drags the bar, so run() leaves the bar alone and does not fight the
     * drag.
     */
    private boolean mTrackingTouch;
    private PlaybackPageData mData;

    ImageView ivPlaybackBack;
    BaseVideoView mStudentView;
    BaseVideoView mTeacherView;
    View mTeacherPlaceholder;
    View mStudentPlaceholder;
    FrameLayout mContentLayout;
    ViewGroup mControlLayout;

    /**
     * Checked means playing; onCheckedChanged turns each change into player calls and a Laya
     * message.
     */
    CheckBox mSwitchView;
    SeekBar mProgressView;
    TextView mScheduleView;

    /**
     * Wraps the content layout and gives the Laya container and the loading animation.
     */
    LayaBoxWrapper layaBoxWrapper;

    /**
     * @param pageData laya  arguments 实体类
     */
    public static PlaybackOldFragment getInstance(PlaybackPageData pageData){
        // The page data goes under "params_data", the same key initData reads it back from.
        PlaybackOldFragment playbackFragment = new PlaybackOldFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("params_data", pageData);
        playbackFragment.setArguments(bundle);
        return playbackFragment;
    }

    /**
     * Created once by getOnCourseCallNativeListener and then reused.
     */
    private OnCourseCallNativeListener mOnCourseCallNativeListener;

    /**
     * Hides the courseware video; a failure is logged and reported as event 120 with uid, course
     * id and message instead of being thrown.
     */
    private void showLayaTest() {
        try {
            CourseVideoViewInstance.getInstance().hiddenVideo();
        } catch (Throwable e) {
            KlzzLogWriter.e(e.getMessage());
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.liveId = mId + "";
            normativeEventParamsBean.errorMsg = e.getMessage();
            MTATechEvent.event(120, "data", GsonUtils.toJson(normativeEventParamsBean));
        }
    }

    @Override
    public String getLayoutGameUrl() {
        return "file://" + mPlaybackTempPath + File.separator + "index.js" + "?course=" + mData.getResourceId()+"&loadResMode=1";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    public FrameLayout getLayoutView() {
        // The container Laya draws into; it only exists after initView has built layaBoxWrapper.
        return layaBoxWrapper.getLayaContent();
    }

    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Lazily built so every caller gets the same listener.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                @Override
                public void finishLoading() {
                    layaBoxWrapper.hiddenLoadingAnim();
                    // Five seconds after Laya finishes loading, the switch is checked, and
                    // onCheckedChanged then starts both videos and Laya playback.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwitchView.setChecked(true);
                            if (KLConfigs.isDebug()) {
                                ToastUtils.make().setGravity(Gravity.TOP, 0, 0).show("本地播放");
                            }
                        }
                    }, 5000);
                }

                @Override
                public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                    // When a courseware video finishes, showLayaTest hides it; skip does nothing.
                    return new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void skip() {
                        }

                        @Override
                        public void finish() {
                            showLayaTest();
                        }
                    };
                }

                @Override
                public void videoFilePath(String videoUrl, String name, boolean isLocalVid, boolean isPlay, boolean str) {
                    // Only name is used for the path, so a name "a.mp4" plays <cache
                    // folder>/a.mp4; the completion callbacks passed here do nothing.
                    String path = mPlaybackTempPath + File.separator + name;
                    LoggerWriter.d("回放视频:" + path);
                    CourseVideoViewInstance.getInstance().showVideo(Uri.fromFile(new File(path)), isLocalVid, false, new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void skip() {

                        }

                        @Override
                        public void finish() {

                        }
                    });
                }
            };
        }
        return mOnCourseCallNativeListener;
    }

    @Override
    protected void initData() {
        mData = getArguments().getParcelable("params_data");
        try {
            // Live-class views are cleared, then the courseware video layout is attached to the
            // Laya container.
            LiveClassStateInstance.getInstance().cleanAllView();
            CourseVideoViewInstance.getInstance().initLayout(this, layaBoxWrapper.getLayaContent());

            // For example, a page value of 1000 gives 3500.
            mDtAvGame = mData.getDtAvGame() + 2500;
            // The record difference is negated: a difference of 2000 makes the teacher seek 2000
            // below the student position.
            mIntervalTime = -mData.getRecordTimeDifference();
            mName = mData.getCourseName();

            try {
                // A non-numeric id is only printed, so setup goes on with mId at 0.
                mId = Integer.parseInt(mData.getCourseId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tied to the view lifecycle owner.
            mDurationHelper = new DurationHelper(getViewLifecycleOwner(), new DurationHelper.OnTimeOutListener() {
                @Override
                public void time(int value) {
                    if (KLConfigs.isDebug()) LoggerWriter.i("DurationHelper", "time: " + value);
                    // Only at exactly 600 is event 20 sent with the course fields.
                    if (value == 600) {
                        SensorsDataEvent.event(20,
                                "courseCategory", mData.getCourseCategory(),
                                "courseName", mData.getCourseName(),
                                "courseStep", mData.getCourseStep(),
                                "courseID", mData.getCourseId()
                        );
                    }
                }

                @Override
                public void onStop() {
                }
            });


            // Both files have fixed names in the cache folder.
            mStudentView.setDataSource(new DataSource(mPlaybackTempPath + File.separator + "student.mp4"));
            mTeacherView.setDataSource(new DataSource(mPlaybackTempPath + File.separator + "teacher.mp4"));

            LoggerWriter.d("老师视频：" + mPlaybackTempPath + File.separator + "teacher.mp4");
            LoggerWriter.d("学生视频：" + mPlaybackTempPath + File.separator + "student.mp4");

            mDurationHelper.start();

            // The teacher listener is set only when the student raises -99018, so teacher events
            // before that are not seen.
            mStudentView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    switch (eventCode) {
                        case -99004:
                            MTAEvent.begin(52, "campName", mName);
                            break;
                        case -99016:
                            MTAEvent.end(52, "campName", mName);
                            break;
                        case -99018:
                            // The bar's range is the student duration, so the bar, the time label
                            // and run() all follow the student timeline.
                            mProgressView.setMax(mStudentView.getDuration());
                            mScheduleView.setText(TimeStampUtils.secToTime(0) + "/" + TimeStampUtils.secToTime(mStudentView.getDuration() / 1000));
                            mTeacherView.setOnPlayerEventListener(new OnPlayerEventListener() {
                                @Override
                                public void onPlayerEvent(int eventCode, Bundle bundle) {
                                    switch (eventCode) {
                                        case -99005:
                                            mDurationHelper.pause();
                                            break;
                                        case -99006:
                                            mDurationHelper.resume();
                                            break;
                                        case -99018:
                                            // On its own -99018 the teacher seeks to
                                            // mIntervalTime, which lines its start up with the
                                            // student at 0, and then the loading animation is
                                            // hidden.
                                            mTeacherView.seekTo(mIntervalTime);
                                            layaBoxWrapper.hiddenLoadingAnim();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                            break;
                        default:
                            break;
                    }
                }
            });

            // Bound to this fragment under "laya_js_call_key" and delivered on the UI scheduler;
            // only sendPlaybackDataToNative messages with non-empty params are handled.
            RxBus.getDefault()
                    .subscribe(this, "laya_js_call_key", RxSchedulers.getUi(), new RxBus.Callback<LayaReceive>() {
                        @Override
                        public void onEvent(LayaReceive layaReceive) {
                            if (layaReceive.getCallEnum() == LayaCallEnum.sendPlaybackDataToNative) {
                                if (!StringUtils.isEmpty(layaReceive.getParams())) {
                                    mHandler.post(() -> {
                                        try {
                                            // Expects
                                            // {"args":{"action":"realTime","realTime":n,"isSame":b}};
                                            // a missing key throws JSONException, which is printed
                                            // and ignored.
                                            JSONObject jObject = new JSONObject(layaReceive.getParams()).getJSONObject("args");
                                            if ("realTime".equals(jObject.getString("action"))) {
                                                int position = jObject.getInt("realTime");
                                                // When isSame is true nothing moves. Otherwise, with
                                                // realTime 10000, mDtAvGame 3500 and mIntervalTime
                                                // -2000, the student seeks to 13500 and the teacher
                                                // to 11500.
                                                if (!jObject.getBoolean("isSame")) {
                                                    mTeacherView.seekTo(mIntervalTime + position + mDtAvGame);
                                                    mStudentView.seekTo(position + mDtAvGame);

                                                    // Only a stopped player is started, then the loading
                                                    // dialog shown by onStopTrackingTouch is dismissed.
                                                    if (!mTeacherView.isPlaying()) {
                                                        mTeacherView.start();
                                                    }
                                                    if (!mStudentView.isPlaying()) {
                                                        mStudentView.start();
                                                    }
                                                    dismissLeeDiLoadingDialogPost();
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                }
                            }
                        }
                    });

            // Once the cloud animation ends, the loading animation shows and Laya starts through
            // initLaya.
            enterProgressCloudAnim(new LottieAnimationActivity.AnimatorListener() {
                @Override
                public void endAnimation() {
                    disperseCloudAnim();
                    layaBoxWrapper.showLoadingAnim();
                    initLaya();
                }
            });
            // Starts the progress loop one second later; run() reposts itself.
            mHandler.postDelayed(this, 1000);

            // Event 21 with the course fields is sent once the page is set up.
            SensorsDataEvent.event(21,
                    "courseCategory", mData.getCourseCategory(),
                    "courseName", mData.getCourseName(),
                    "courseStep", mData.getCourseStep(),
                    "courseID", mData.getCourseId()
            );
        } catch (Throwable e) {
            // Any failure during setup is reported as event 120 and the page exits.
            KlzzLogWriter.e(e.getMessage());
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.liveId = mId + "";
            normativeEventParamsBean.errorMsg = e.getMessage();
            MTATechEvent.event(120, "data", GsonUtils.toJson(normativeEventParamsBean));
            callExitPage();
        }
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        // Launch data has the form {"openPlayback":true,"playbackFilePaths":{"frameDataUrl":...}}.
        return new BaseLayaLaunchProvider(LauncherEnum.PLAYBACK) {
            @Override
            public JsonObject getLaunchData() {
                JsonObject launchData = new JsonObject();
                launchData.addProperty("openPlayback", true);

                JsonObject playbackDownload = new JsonObject();
                playbackDownload.addProperty("frameDataUrl", MemoryFieldHolder.frameDataUrl);
                launchData.add("playbackFilePaths", playbackDownload);
                return launchData;
            }

            @Override
            public JsonObject getStudyInfoData() {
                // Study info comes from the string in the page data.
                return KlzzGsonUtils.parseObject(mData.getStudyInfoData());
            }

            @Override
            public int getCourseType() {
                return 1;
            }
        };
    }

    @Override
    protected void initView() {
        // initData uses the fields set here, so they must be found before it runs.
        mStudentView = (BaseVideoView) findViewById(R.id.vv_playback_student);
        mTeacherView = (BaseVideoView) findViewById(R.id.vv_playback_teacher);
        mTeacherPlaceholder = findViewById(R.id.v_playback_teacher_placeholder);
        mStudentPlaceholder = findViewById(R.id.v_playback_student_placeholder);
        mContentLayout = (FrameLayout) findViewById(R.id.fl_playback_content);
        mControlLayout = (ViewGroup) findViewById(R.id.fl_playback_control);
        mSwitchView = (CheckBox) findViewById(R.id.cb_playback_switch);
        mProgressView = (SeekBar) findViewById(R.id.sb_playback_progress);
        mScheduleView = (TextView) findViewById(R.id.tv_playback_schedule);
        ivPlaybackBack = (ImageView) findViewById(R.id.iv_playback_back);
        ivPlaybackBack.setOnClickListener(this);
        layaBoxWrapper = new LayaBoxWrapper(mContentLayout);

        mProgressView.setOnSeekBarChangeListener(this);
        mSwitchView.setOnCheckedChangeListener(this);
        // Seeking is only enabled when the app config value is 1; otherwise the bar only shows
        // progress.
        mProgressView.setEnabled(MemoryFieldHolder.getAppConfigBean().getModule_config().getProgress_bar().getValue()==1);
    }

    @Override
    public void onCanExit() {
        // Null-checked because the helper is only made in initData.
        if (mDurationHelper != null) {
            mDurationHelper.stop();
        }
        // Removes the progress loop, the delayed switch check and any pending Laya handling before
        // the players stop.
        mHandler.removeCallbacksAndMessages(null);
        mStudentView.setOnPlayerEventListener(null);
        // A RuntimeException from stopping is swallowed so the remaining cleanup still runs.
        try {
            mStudentView.stopPlayback();
            mTeacherView.stopPlayback();
        } catch (RuntimeException e) {
        }

        CourseManager.getInstance().cleanDownloadActions();
        LiveClassStateInstance.getInstance().cleanAllView();
        mStudentView.setOnPlayerEventListener(null);
        super.onCanExit();
    }

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                mTeacherPlaceholder.setVisibility(View.INVISIBLE);
                mStudentPlaceholder.setVisibility(View.INVISIBLE);
                // At the end of the student video, the bar is reset and onStopTrackingTouch seeks
                // to the start and sends its own jumpto. With mDtAvGame 3500 that jumpto carries
                // round(-3.5f) = -3, so a second jumpto with time 0 follows.
                if (mStudentView.getCurrentPosition() == mStudentView.getDuration()) {
                    mProgressView.setProgress(0);
                    this.onStopTrackingTouch(mProgressView);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("action", "sendPlaybackDataToLaya");
                    JsonObject argsod = new JsonObject();
                    argsod.addProperty("type", "playback");
                    argsod.addProperty("action", "jumpto");
                    argsod.addProperty("time", 0);
                    jsonObject.add("args", argsod);
                    callLaya(jsonObject);
                } else {
                    // A teacher still at 0 has never played, so Laya gets start; otherwise Laya
                    // gets resume.
                    if (mTeacherView.getCurrentPosition() == 0) {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("action", "sendPlaybackDataToLaya");
                        JsonObject argsod = new JsonObject();
                        argsod.addProperty("type", "playback");
                        argsod.addProperty("action", "start");
                        argsod.addProperty("time", 0);
                        jsonObject.add("args", argsod);
                        callLaya(jsonObject);
                    } else {
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("action", "sendPlaybackDataToLaya");
                        JsonObject argsod = new JsonObject();
                        argsod.addProperty("type", "playback");
                        argsod.addProperty("action", "resume");
                        jsonObject.add("args", argsod);
                        callLaya(jsonObject);
                    }
                }
                // Both videos are started on every checked path, including after
                // onStopTrackingTouch paused them.
                mTeacherView.start();
                mStudentView.start();
                // tag is set when unchecking paused a courseware video, so that video resumes once
                // and tag is cleared.
                if (tag) {
                    if (!CourseVideoViewInstance.getInstance().isPlayVideo()) {
                        CourseVideoViewInstance.getInstance().playVideo();
                    }
                    tag = false;
                }
            } else {
                // Unchecking pauses both players and any courseware video, remembering the latter
                // in tag, then tells Laya pause.
                mTeacherView.pause();
                mStudentView.pause();
                if (CourseVideoViewInstance.getInstance().isPlayVideo()) {
                    //pauseVideo
                    CourseVideoViewInstance.getInstance().pauseVideo();
                    tag = true;
                }
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("action", "sendPlaybackDataToLaya");
                JsonObject argsod = new JsonObject();
                argsod.addProperty("type", "playback");
                argsod.addProperty("action", "pause");
                jsonObject.add("args", argsod);
                callLaya(jsonObject);
            }
        } catch (Throwable e) {
            // Failures are reported as event 120; the click tracking below still runs.
            KlzzLogWriter.e(e.getMessage());
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.liveId = mId + "";
            normativeEventParamsBean.errorMsg = e.getMessage();
            MTATechEvent.event(120, "data", GsonUtils.toJson(normativeEventParamsBean));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The back button exits through the base class.
        callExitPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Null-checked because the views only exist after initView.
        if (mTeacherView != null) {
            mTeacherView.pause();
        }

        if (mStudentView != null) {
            mStudentView.pause();
        }
        super.onPause();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean isTouch) {
        // Reads the bar instead of the argument; integer division gives seconds, so 63500 shows as
        // 63.
        int progress_seconds = mProgressView.getProgress() / 1000;
        int max_seconds = mProgressView.getMax() / 1000;
        mScheduleView.setText(TimeStampUtils.secToTime(progress_seconds) + "/" + TimeStampUtils.secToTime(max_seconds));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops run() from moving the bar during the drag.
        mTrackingTouch = true;
    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Clears the drag flag so run() updates the bar again.
        mTrackingTouch = false;
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("action", "sendPlaybackDataToLaya");
            JsonObject argsod = new JsonObject();
            argsod.addProperty("type", "playback");
            argsod.addProperty("action", "jumpto");

            int progress;

            // The Laya time is derived from progress, not from the bar. With mDtAvGame 3500 and
            // the bar at 63500, progress is 60000, the student seeks to 63500, the teacher seeks
            // to mIntervalTime + 63500, and Laya is told 60. This is the inverse of the realTime
            // handling in initData. When mDtAvGame is zero or less, the else branch runs and the
            // videos seek to the bar position as well.
            if (mDtAvGame > 0) {
                progress = Math.round(seekBar.getProgress() - mDtAvGame);
            } else {
                progress = Math.round(seekBar.getProgress() - mDtAvGame);
            }
            mTeacherView.seekTo(mIntervalTime + progress + mDtAvGame);
            mStudentView.seekTo(progress + mDtAvGame);
            // Laya gets whole seconds: progress 60400 becomes 60.
            argsod.addProperty("time", Math.round(progress / 1000f));
            jsonObject.add("args", argsod);
            callLaya(jsonObject);
            //暂停视频
            mTeacherView.pause();
            mStudentView.pause();
            //设置等待
            showLeeDiLoadingDialog();
        } catch (Throwable e) {
            KlzzLogWriter.e(e.getMessage());
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.liveId = mId + "";
            normativeEventParamsBean.errorMsg = e.getMessage();
            MTATechEvent.event(120, "data", GsonUtils.toJson(normativeEventParamsBean));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void run() {
        try {
            if (!mTrackingTouch) {
                // Each second the bar follows the student position unless a drag is in progress.
                mProgressView.setProgress(mStudentView.getCurrentPosition());
                int progress_seconds = mProgressView.getProgress() / 1000;
                int max_seconds = mProgressView.getMax() / 1000;
                mScheduleView.setText(TimeStampUtils.secToTime(progress_seconds) + "/" + TimeStampUtils.secToTime(max_seconds));
            }
            mHandler.postDelayed(this, 1000);
        } catch (Throwable e) {
            // A failure before the repost ends the loop, since postDelayed is never reached; the
            // error is reported as event 120.
            KlzzLogWriter.e(e.getMessage());
            NormativeEventParamsBean normativeEventParamsBean = new NormativeEventParamsBean();
            normativeEventParamsBean.uid = RouterQuickAccess.loginService().getUid();
            normativeEventParamsBean.liveId = mId + "";
            normativeEventParamsBean.errorMsg = e.getMessage();
            MTATechEvent.event(120, "data", GsonUtils.toJson(normativeEventParamsBean));
        }
    }
}
