/*
 * Plays back a recorded lesson by driving two local videos, a student track and a teacher track,
 * in step with a Laya page loaded from the playback directory. Start-up is chained: the student
 * video's listener loads the teacher video, and the page's ready callback checks the switch two
 * seconds later. Checking the switch starts both videos and tells Laya to start or resume.
 * Seeking, pausing and Laya's realTime messages all map one shared timeline onto each video
 * through studentOffset and teacherOffset. A one-second Runnable on the main handler keeps the
 * seek bar and time label current. Failures in the main methods are logged and reported under code
 * 120 with the uid and liveId.
 */
package com.fendadex.obberen.pad.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.j;
import com.google.gson.JsonObject;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.js.LayaReceive;
import com.fendadex.obberen.core.log.Logger;
import com.fendadex.obberen.core.rx.bus.RxBus;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.aspect.ClickTracker;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.bean.NormativeEventParamsBean;
import com.fendadex.obberen.pad.enums.CourseType;
import com.fendadex.obberen.pad.enums.LayaCallType;
import com.fendadex.obberen.pad.global.AppState;
import com.fendadex.obberen.pad.global.UserSession;
import com.fendadex.obberen.pad.http.down.DownloadManager;
import com.fendadex.obberen.pad.track.AppLog;
import com.fendadex.obberen.pad.track.EventTracker;
import com.fendadex.obberen.pad.track.StatsReporter;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.activity.live.LiveManager;
import com.fendadex.obberen.pad.ui.view.LayaContainer;
import com.fendadex.obberen.pad.utils.PathUtils;
import com.fendadex.obberen.pad.utils.TimeFormatUtils;

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Runnable for the progress loop and as listener of the switch and seek bar. Those
 * listeners are wired in initViews, so it must run before either control changes.
 */
public final class PlaybackActivity extends BaseLayaActivity
        implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener, Runnable {

    @BindView(R.id.fl_playback_content) FrameLayout mContentLayout;
    @BindView(R.id.fl_playback_control) ViewGroup mControlLayout;
    @BindView(R.id.vv_playback_student) BaseVideoView mStudentView;
    @BindView(R.id.vv_playback_teacher) BaseVideoView mTeacherView;
    @BindView(R.id.cb_playback_switch) CheckBox mSwitchView;
    @BindView(R.id.sb_playback_progress) SeekBar mProgressView;
    @BindView(R.id.tv_playback_schedule) TextView mScheduleView;
    @BindView(R.id.v_playback_teacher_placeholder) View mTeacherPlaceholder;
    @BindView(R.id.v_playback_student_placeholder) View mStudentPlaceholder;

    /**
     * Root of the unpacked playback files: the page URL, both mp4 paths and Laya live files are
     * resolved against it. It is read once, when the activity is constructed.
     */
    String dataPath = PathUtils.getPlaybackDir();
    /**
     * Runs the progress loop, the delayed switch check and the parsed Laya messages on the main
     * thread; onDestroy clears everything it still holds.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    private int liveId; //用于记录事件上报
    private String campName;
    /**
     * Added to every teacher seek; set to the negated recordTimeDifference extra, so a difference
     * of 1200 gives -1200.
     */
    private int teacherOffset;
    /**
     * Shift in ms between the shared timeline and the student video: the dtAvGame extra plus 2500,
     * so 500 becomes 3000. It is added to both the student and the teacher seeks.
     */
    private int studentOffset;
    /**
     * True while the user drags the seek bar, so run() does not overwrite the thumb position.
     */
    private boolean seeking;
    /**
     * Set only when unchecking the switch also paused live playback, so the next check resumes it
     * once.
     */
    private boolean resumeLive;

    /**
     * Created in initViews from mContentLayout; getContentLayout, the ready callbacks and the
     * animation callback all go through it.
     */
    LayaContainer playbackContent;

    @Override
    protected FrameLayout getContentLayout() {
        return playbackContent.getLayout();
    }

    @OnClick(R.id.iv_playback_back)
    public void onClick(View view) {
        // ignore a second click on the same view within two seconds
        if (view != null) {
            j.d("SingleClickAspect lastClickTime:" + ClickTracker.getLastClickTime());
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // Only the same view id within 2000 ms is ignored; any other view passes and becomes
            // the new reference for the next click.
            if (currentTime - ClickTracker.getLastClickTime() < 2000L && view.getId() == ClickTracker.getLastClickId()) {
                return;
            }
            ClickTracker.setLastClickTime(currentTime);
            ClickTracker.setLastClickId(view.getId());
            j.d("SingleClickAspect currentTime:" + currentTime);
            // Goes through the overridden finish, so the exit animation plays before the activity
            // closes.
            finish();
        }
    }

    @Override
    protected String getPageUrl() {
        return "file://" + dataPath + File.separator + "ios.html?course=" + getIntent().getStringExtra("resourceId")
            + "&loadResMode=1";
    }

    @Override
    protected void initViews() {
        // Binding must come first, because the fields used below are null until ButterKnife fills
        // them.
        ButterKnife.bind(this);
        playbackContent = new LayaContainer(mContentLayout);
        mProgressView.setOnSeekBarChangeListener(this);
        // From here on any setChecked call that changes the state, including the delayed one in
        // onPlayerReady, runs onCheckedChanged.
        mSwitchView.setOnCheckedChangeListener(this);
    }

    @Override
    protected void startPlayback() {
        AppState.courseType = CourseType.PLAYBACK;
        try {
            LiveManager.getInstance().reset();
            // LiveManager is reset and then attached to the container's layout, the same layout
            // getContentLayout returns.
            LiveManager.getInstance().attach(this, playbackContent.getLayout());
            // Offsets are read once here; with dtAvGame 500 and recordTimeDifference 1200,
            // studentOffset is 3000 and teacherOffset is -1200.
            studentOffset = getIntent().getIntExtra("dtAvGame", 0) + 2500;
            teacherOffset = -getIntent().getIntExtra("recordTimeDifference", 0);
            campName = getIntent().getStringExtra("name");
            liveId = getIntent().getIntExtra("id", 0);
            // Only the student video is loaded here. The teacher video gets its source only after
            // the student listener sees code -99018, once the student duration is known.
            mStudentView.setDataSource(new DataSource(dataPath + File.separator + "student.mp4"));
            mStudentView.setOnPlayerEventListener(new OnPlayerEventListener() {
                @Override
                public void onPlayerEvent(int eventCode, Bundle bundle) {
                    switch (eventCode) {
                        // Codes -99004 and -99016 open and close tracked event 52, tagged with
                        // campName.
                        case -99004:
                            EventTracker.startEvent(52, new String[]{"campName", campName});
                            break;
                        case -99016:
                            EventTracker.endEvent(52, new String[]{"campName", campName});
                            break;
                        case -99018:
                            // The seek bar range is the student duration in ms, so progress values
                            // are student positions; the label shows zero over the total in whole
                            // seconds.
                            mProgressView.setMax(mStudentView.getDuration());
                            mScheduleView.setText(TimeFormatUtils.formatTime(0L) + "/" + TimeFormatUtils.formatTime(
                                mStudentView.getDuration() / 1000));
                            mTeacherView.setDataSource(
                                new DataSource(dataPath + File.separator + "teacher.mp4"));
                            mTeacherView.setOnPlayerEventListener(new OnPlayerEventListener() {
                                @Override
                                public void onPlayerEvent(int eventCode, Bundle bundle) {
                                    // When the teacher video reports the same code it is moved to
                                    // teacherOffset before the container is told it is ready.
                                    // checkReady is also called when the opening animation ends,
                                    // so it runs once from each path.
                                    if (eventCode == -99018) {
                                        mTeacherView.seekTo(teacherOffset);
                                        playbackContent.onReady();
                                        checkReady();
                                    }
                                }
                            });
                            break;
                    }
                }
            });
            setLayaListener(new BaseLayaListener() {
                @Override
                public LiveManager.LiveListener createLiveCallback() {
                    // When a live file finishes, stopLive stops it and reports any failure; errors
                    // are ignored.
                    return new LiveManager.LiveListener() {
                        @Override
                        public void onCompletion() {
                            stopLive();
                        }

                        @Override
                        public void onError() {

                        }
                    };
                }

                @Override
                public void openLiveFile(String fileName, boolean autoPlay, boolean resume) {
                    // Live files are looked up by name in the playback directory; on completion
                    // this player stops itself directly, without stopLive's error reporting.
                    String filePath = dataPath + File.separator + fileName;
                    LiveManager.getInstance().play(Uri.fromFile(new File(filePath)), autoPlay, false, new LiveManager.LiveListener() {
                        @Override
                        public void onCompletion() {
                            LiveManager.getInstance().stop();
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }

                @Override
                public void onPlayerReady() {
                    playbackContent.onReady();
                    // The switch is checked 2000 ms after the page reports ready, which fires
                    // onCheckedChanged and starts both videos. If the switch is already checked,
                    // setChecked changes nothing and no listener runs.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSwitchView.setChecked(true);
                        }
                    }, 2000L);
                }
            });

            RxBus.getDefault().subscribe(this, "laya_js_call_key", new RxBus.RxCallback<LayaReceive>() {
                @Override
                public void onEvent(LayaReceive receive) {
                    Logger.d(receive.getParams());
                    // Only sendPlaybackDataToNative messages are handled; other calls on the
                    // shared key are dropped.
                    if (receive.getCallEnum() != LayaCallType.sendPlaybackDataToNative) {
                        return;
                    }
                    if (com.blankj.utilcode.util.r.a((CharSequence) receive.getParams())) {
                        return;
                    }
                    // Parsing and seeking are posted to the main thread because they touch the
                    // video views.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Expects args holding action, realTime and isSame; a missing key
                                // throws JSONException, which is only printed.
                                JSONObject data = new JSONObject(receive.getParams()).getJSONObject("args");
                                if ("realTime".equals(data.getString("action"))) {
                                    int realTime = data.getInt("realTime");
                                    boolean isSame = data.getBoolean("isSame");
                                    // When isSame is false both videos jump to realTime on the
                                    // shared timeline. For example, realTime 10000 with
                                    // studentOffset 3000 and teacherOffset -1200 gives teacher
                                    // 11800 and student 13000. Stopped players are then started
                                    // and onPlaybackResumed runs; when isSame is true nothing
                                    // changes.
                                    if (!isSame) {
                                        mTeacherView.seekTo(realTime + teacherOffset + studentOffset);
                                        mStudentView.seekTo(realTime + studentOffset);
                                        if (!mTeacherView.isPlaying()) {
                                            mTeacherView.start();
                                        }
                                        if (!mStudentView.isPlaying()) {
                                            mStudentView.start();
                                        }
                                        onPlaybackResumed();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
            playAnimation(R.id.anim, new LottieAnimationActivity.LottieAnimationListener() {
                @Override
                public void endAnimation() {
                    // When the opening animation ends the view is hidden and the container
                    // notified before checkReady runs.
                    hideAnimationView();
                    playbackContent.onAnimationFinished();
                    checkReady();
                }
            });
            // Starts the once-a-second progress loop in run().
            mainHandler.postDelayed(this, 1000);
        } catch (Throwable throwable) {
            // Any setup failure is logged, reported under code 120 with uid, liveId as text and
            // the message, and the activity closes. A failure before the extras are read reports
            // liveId 0.
            AppLog.logError(throwable.getMessage());
            NormativeEventParamsBean data = new NormativeEventParamsBean();
            data.uid = UserSession.getUid();
            data.liveId = liveId + "";
            data.errorMsg = throwable.getMessage();
            StatsReporter.report(120, new String[]{"data", com.blankj.utilcode.util.h.a(data)});

            finish();
        }
    }

    /**
     * Stops live playback; a failure here is reported instead of propagating to the caller.
     */
    final void stopLive() {
        try {
            LiveManager.getInstance().stop();
        } catch (Throwable throwable) {
            AppLog.logError(throwable.getMessage());
            NormativeEventParamsBean data = new NormativeEventParamsBean();
            data.uid = UserSession.getUid();
            data.liveId = liveId + "";
            data.errorMsg = throwable.getMessage();
            StatsReporter.report(120, new String[]{"data", com.blankj.utilcode.util.h.a(data)});
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar's own progress, not the argument, and divides by 1000 with truncation, so
        // 61999 ms shows as 61 s.
        mScheduleView.setText(TimeFormatUtils.formatTime(mProgressView.getProgress() / 1000) + "/" + TimeFormatUtils.formatTime(
            mProgressView.getMax() / 1000 ));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses run()'s updates until the drag ends.
        seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared first, so the loop resumes updating even if the seek below throws.
        seeking = false;
        try {
            JsonObject data = new JsonObject();
            data.addProperty("action", "sendPlaybackDataToLaya");
            JsonObject args = new JsonObject();
            args.addProperty("type", "playback");
            args.addProperty("action", "jumpto");
            int time;
            // Both branches subtract the offset's magnitude to get shared time. With studentOffset
            // 3000, teacherOffset -1200 and progress 60000, time is 57000. The teacher seeks to
            // 58800, the student to 60000, and Laya gets 57 s after rounding.
            if (studentOffset > 0) {
                time = Math.round(seekBar.getProgress() - studentOffset);
            } else {
                time = Math.round(seekBar.getProgress() + studentOffset);
            }
            mTeacherView.seekTo(time + teacherOffset + studentOffset);
            mStudentView.seekTo(time + studentOffset);
            args.addProperty("time", Math.round(time / 1000.0f));
            data.add("args", args);
            // Laya is told to jump, then both videos pause and onPlaybackPaused runs, so a seek
            // always ends paused; the switch itself is not changed here.
            sendToLaya(data);
            mTeacherView.pause();
            mStudentView.pause();
            onPlaybackPaused();
        } catch (Throwable throwable) {
            AppLog.logError(throwable.getMessage());
            NormativeEventParamsBean data = new NormativeEventParamsBean();
            data.uid = UserSession.getUid();
            data.liveId = liveId + "";
            data.errorMsg = throwable.getMessage();
            StatsReporter.report(120, new String[]{"data", com.blankj.utilcode.util.h.a(data)});
        }
    }

    @Override
    protected void onPause() {
        // Both videos pause before the superclass handles the pause; Laya and the switch are not
        // told.
        mTeacherView.pause();
        mStudentView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are detached and handler callbacks removed before stopping, so no player
        // event, pending run() or delayed setChecked reaches a destroyed activity.
        mStudentView.setOnPlayerEventListener(null);
        mainHandler.removeCallbacksAndMessages(null);
        mTeacherView.setOnPlayerEventListener(null);
        mStudentView.stopPlayback();
        mTeacherView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        try {
            if (isChecked) {
                mTeacherPlaceholder.setVisibility(View.INVISIBLE);
                mStudentPlaceholder.setVisibility(View.INVISIBLE);
                // At the end of the student video, checking restarts from zero. Progress 0 goes
                // through onStopTrackingTouch; with studentOffset 3000 the student seeks to 0 and
                // Laya first gets -3 s. An explicit jumpto 0 follows.
                if (mStudentView.getCurrentPosition() == mStudentView.getDuration()) {
                    mProgressView.setProgress(0);
                    onStopTrackingTouch(mProgressView);
                    JsonObject data = new JsonObject();
                    data.addProperty("action", "sendPlaybackDataToLaya");
                    JsonObject args = new JsonObject();
                    args.addProperty("type", "playback");
                    args.addProperty("action", "jumpto");
                    args.addProperty("time", 0);
                    data.add("args", args);
                    sendToLaya(data);
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("action", "sendPlaybackDataToLaya");
                    JsonObject args = new JsonObject();
                    args.addProperty("type", "playback");
                    // A teacher position of 0 counts as not yet started, so Laya gets start at
                    // time 0; any other position sends resume.
                    if (mTeacherView.getCurrentPosition() == 0) {
                        args.addProperty("action", "start");
                        args.addProperty("time", 0);
                    } else {
                        args.addProperty("action", "resume");
                    }
                    data.add("args", args);
                    sendToLaya(data);
                }
                // Both videos start in every checked case, including after onStopTrackingTouch
                // paused them.
                mTeacherView.start();
                mStudentView.start();
                // Live playback resumes only if this activity paused it; the flag is cleared
                // either way.
                if (resumeLive) {
                    if (!LiveManager.getInstance().isPlaying()) {
                        LiveManager.getInstance().resume();
                    }
                    resumeLive = false;
                }
            } else {
                // Unchecking pauses both videos and any running live playback, remembering the
                // latter in resumeLive, then tells Laya to pause.
                mTeacherView.pause();
                mStudentView.pause();
                if (LiveManager.getInstance().isPlaying()) {
                    LiveManager.getInstance().pause();
                    resumeLive = true;
                }

                JsonObject data = new JsonObject();
                data.addProperty("action", "sendPlaybackDataToLaya");
                JsonObject args = new JsonObject();
                args.addProperty("type", "playback");
                args.addProperty("action", "pause");
                data.add("args", args);
                sendToLaya(data);
            }
        } catch (Throwable throwable) {
            AppLog.logError(throwable.getMessage());
            NormativeEventParamsBean data = new NormativeEventParamsBean();
            data.uid = UserSession.getUid();
            data.liveId = liveId + "";
            data.errorMsg = throwable.getMessage();
            StatsReporter.report(120, new String[]{"data", com.blankj.utilcode.util.h.a(data)});
        }
    }

    @Override
    public void run() { // refreshes the progress once a second
        try {
            // While dragging only the repost happens, so the thumb stays where the user holds it.
            if (!seeking) {
                mProgressView.setProgress(mStudentView.getCurrentPosition());
                mScheduleView.setText(TimeFormatUtils.formatTime(mProgressView.getProgress() / 1000) + "/" + TimeFormatUtils.formatTime(
                    mProgressView.getMax() / 1000));
            }
            // Reposts itself. An exception before this line skips the repost, so the loop stops
            // after a reported failure.
            mainHandler.postDelayed(this, 1000);
        } catch (Throwable throwable) {
            AppLog.logError(throwable.getMessage());
            NormativeEventParamsBean data = new NormativeEventParamsBean();
            data.uid = UserSession.getUid();
            data.liveId = liveId + "";
            data.errorMsg = throwable.getMessage();
            StatsReporter.report(120, new String[]{"data", com.blankj.utilcode.util.h.a(data)});
        }
    }

    @Override
    public void finish() {
        // Downloads are cancelled and LiveManager is reset at once, but super.finish waits for the
        // exit animation, so the activity stays until it ends.
        DownloadManager.getInstance().cancelAll();
        LiveManager.getInstance().setState(this, 0);
        LiveManager.getInstance().reset();
        playExitAnimation(new LottieAnimationActivity.LottieAnimationListener() {
            @Override
            public void endAnimation() {
                PlaybackActivity.super.finish();
                onFinished();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback;
    }
}
