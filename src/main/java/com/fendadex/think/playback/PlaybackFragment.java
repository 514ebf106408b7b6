/*
 * Plays back a recorded class by keeping two recorded video players, mTeacherView and
 * mStudentView, in step with a Laya courseware scene and with overlays for materials, PPT pages,
 * tab audio, pictures and on-stage video. Once both players report prepared, adjustingTime turns
 * the offsets from the page data into seek positions and a seek-bar range, and a one-second tick
 * in run() maps player position onto the seek bar and onto rest ranges. Play, pause and seeks go
 * through playerResume and playerPause and through jump messages to Laya, whose realTime reply
 * re-seeks the videos. Commands from the courseware arrive through the lazily built
 * OnCourseCallNativeListener; they switch tabs, drive rest and common materials, move the student
 * view on and off stage, and queue PPT action sequences.
 */
package com.fendadex.think.playback;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.event.mta.MTATechEvent;
import com.fendadex.common.event.mta.NormativeEventParamsBean;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.TimeStampUtils;
import com.fendadex.js.LayaReceive;
import com.fendadex.think.playback.bean.PlayBackTag;
import com.fendadex.think.playback.bean.UpStageBean;
import com.fendadex.think.playback.widget.BackMask;
import com.fendadex.think.playback.widget.ProgressMask;
import com.fendadex.think.playback.widget.UpStageMask;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.KlzzBaseLayaFragment;
import com.fendadex.obberen.pad.bean.ClassRestData;
import com.fendadex.obberen.pad.bean.RestMaterialData;
import com.fendadex.obberen.pad.bean.course.ResourceTabInfo;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNewEvent;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.enums.LayaCallEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.cdn.HostStorage;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.pagebean.PlaybackPageData;
import com.fendadex.obberen.pad.ui.activity.live.LiveClassStateInstance;
import com.fendadex.obberen.pad.ui.laya2.OnCourseCallNativeListener;
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoMask;
import com.fendadex.obberen.pad.ui.mask.overcourse.VideoView;
import com.fendadex.obberen.pad.ui.player.VideoPlayer;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.ui.view.PptWebView;
import com.fendadex.obberen.pad.utils.DurationHelper;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.course.CourseResourceUtils;
import com.fendadex.obberen.pad.utils.course.CourseVideoViewInstance;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.vip.think.playback.R;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reached through its ARouter path and built with getInstance. The fragment is itself the seek-bar
 * listener, the play-button listener, the click listener for the tablet back button and the
 * one-second progress Runnable posted on mHandler.
 */
@Route(path = "/playback/playbackfragment")
public final class PlaybackFragment extends KlzzBaseLayaFragment implements SeekBar.OnSeekBarChangeListener, CompoundButton.OnCheckedChangeListener, Runnable, View.OnClickListener {
    private static final String TAG                          = "PlaybackFragment";
    /**
     * Folder holding the unpacked playback files; getLayoutGameUrl, playSound and videoFilePath
     * resolve their paths under it.
     */
    private final        String  mPlaybackTempPath           = KlzzFileUtils.getPlaybackTempPath();
    /**
     * Bound to the main looper, so the progress tick, the delayed auto-play and the PPT flushes
     * run on the UI thread; onCanExit clears everything posted here.
     */
    private final        Handler mHandler                    = new Handler(Looper.getMainLooper());
    /**
     * Screen width divided by height, rounded to two decimals in onCreate; in this class it is
     * only logged.
     */
    protected            float   screenRatio;
    /**
     * True while the user drags the seek bar; run() then skips its progress update so the thumb is
     * not pulled back under the finger.
     */
    private              boolean mTrackingTouch;
    /**
     * Course id parsed in initData; it stays 0 when parsing fails and is reported as liveId by
     * sentMTAError.
     */
    private int mId;
    private String             mName;
    private              boolean isOpenStudentKnowledgePocket     = false;// 是否在打开学生板状态
    private FrameLayout   mContentLayout;
    public  VideoView     classRestVideoMask;
    private UpStageMask   upStageMask;
    private VideoMask     videoMask;
    private ProgressMask  progressMask;
    private ImageView     mTeacherPlaceholder, mStudentPlaceholder;
    private CardView      mCvContainer;
    private LayaBoxWrapper layaBoxWrapper;
    private PptWebView    mWebView;
    private BaseVideoView mTeacherView, mStudentView;
    private View          mStudentRootView;
    private ImageView     mIvStudentPipe;
    private BackMask      backMask;
    private LinearLayout mLlPipe;
    private ImageView    ivClassRest;
    private ImageView    ivPlaybackBack;
    private CardView     cvClassRestVideo;
    private ImageView    ivAudioBg;
    /**
     * Set by either player's error listener; the next press of play rebuilds both players at their
     * current positions in onCheckedChanged.
     */
    private boolean isResetVideo            = false;
    /**
     * studentCanPlay and teacherCanPlay turn true on each player's prepared or seek-complete event
     * and false before a realTime re-seek; layaCanPlay follows the play button. playerResume
     * starts nothing until the needed flags are true.
     */
    private boolean studentCanPlay          = false;
    private boolean teacherCanPlay          = false;
    private boolean layaCanPlay             = false;
    /**
     * Set when a jump is requested while the play button is unchecked; the next playerResume with
     * both players ready consumes it by checking the play button instead of starting playback
     * itself.
     */
    private boolean isSeekEvent             = false;
    /**
     * Guards onStopTrackingTouch while resetPlayback moves the seek bar back to 0, so the reset
     * does not send a jump to Laya.
     */
    private boolean isResetPlayback         = false;
    private boolean onceFinisLoading        = true;//  true 只进入onFinishLoading一次
    /**
     * Allows the courseware alignment jump in playerResume once per load; resetPlayback arms it
     * again.
     */
    private boolean firstCourseSeek         = true;
    /**
     * True while the student view sits in the stage mask's container; onCheckedChanged then keeps
     * the student placeholder shown.
     */
    private boolean isUpStage               = false;
    /**
     * mDtAvGame and recordTimeDifference come from the page data in initData and are turned into
     * seek positions by adjustingTime, which may overwrite them with their absolute values.
     */
    private int     mDtAvGame;
    private int     recordTimeDifference;
    /**
     * How far the courseware runs ahead of the videos' common start; it is added to seek-bar
     * progress before converting to courseware seconds and subtracted from Laya's realTime reply.
     */
    private int     courseSeekTime;
    /**
     * Player positions, in milliseconds, that correspond to seek-bar progress 0; run() subtracts
     * one of them from the current position and resetPlayback seeks back to them.
     */
    private int     teacherSeekTime;
    private int     studentSeekTime;
    /**
     * Seek-bar length in milliseconds, set by adjustingTime.
     */
    private int     progressMax;
    /**
     * End of the rest range that run() last matched; it is not reset when progress leaves the
     * rest, and 0 means no rest has been matched yet.
     */
    private long curRestEndTime;
    /**
     * Rest ranges from type 4 tags, gathered by playbackTag and scanned by run() each second.
     */
    private List<PlayBackTag> restTimeList                       = new ArrayList<>();
    private DurationHelper       mDurationHelper;
    /**
     * Whether the seek bar may be dragged, read from the app config; it is applied in initView and
     * again in finishLoading.
     */
    private boolean              canProgress;
    private PlaybackPageData mData;
    private OnCourseCallNativeListener mOnCourseCallNativeListener;
    /**
     * Tracks music started by rest or common material commands; onPause pauses the music only
     * while this is true.
     */
    private boolean        isClassRestMusicPlaying    = false;
    /**
     * Times when controlRest last started rest video or rest music; controlRestMaterial drops a
     * start of the same type within 500 ms of them.
     */
    private long           mLastVideoPlayTime         = 0;
    private long           mLastMusicPlayTime         = 0;
    /**
     * Remembers that playerPause stopped a playing video mask, so that playerResume resumes it.
     */
    private boolean        videoPlayTag;
    /**
     * PPT action sequences waiting to be sent to the web view; handlePPTActionSequences sends them
     * in arrival order and then clears the list.
     */
    private ArrayList<String> mPptActionList                = new ArrayList<>();
    /**
     * Pending flushes of mPptActionList: the first is posted with a 1500 ms delay while the page
     * is not ready, the second 300 ms after a ready page. Each new request cancels both before
     * posting one.
     */
    private Runnable          mHandlePPTActionSequenceRunnable;
    private Runnable          mHandlePPTActionSequenceRunnable2;
    /**
     * Off until the first controlPPT; before that, handlePPTActionSequences neither queues nor
     * sends action sequences.
     */
    private boolean           mEnableCachePPTActionSequences = false;
    /**
     * Page last passed to a switchToPpt call that got past the readiness check, -1 before any;
     * controlPPT compares it with the requested page to decide on a reset.
     */
    int currPptPageIndex = -1;

    /**
     * Does its work only once both players are prepared, so a call from the first prepared event
     * does nothing. It turns mDtAvGame and recordTimeDifference into each player's start position,
     * courseSeekTime for the courseware and progressMax for the seek bar. Seek values a branch
     * does not assign keep their earlier value, which is 0 on first load.
     */
    @SuppressLint("SetTextI18n")
    private void adjustingTime() {
        if (studentCanPlay && teacherCanPlay) {
            int teacherMax = mStudentView.getDuration();
            int studentMax = mTeacherView.getDuration();
            // Both offsets non-negative: the student start is the larger one. Example:
            // recordTimeDifference 2000 and mDtAvGame 5000 give studentSeekTime 5000 and
            // teacherSeekTime 3000; recordTimeDifference 5000 and mDtAvGame 2000 give
            // studentSeekTime 5000 and courseSeekTime 3000.
            if (recordTimeDifference >= 0 && mDtAvGame >= 0) {
                studentSeekTime = Math.max(mDtAvGame, recordTimeDifference);
                if (mDtAvGame >= recordTimeDifference) {
                    teacherSeekTime = mDtAvGame - recordTimeDifference;
                    progressMax = Math.min(teacherMax - mDtAvGame, studentMax - teacherSeekTime);
                } else {
                    courseSeekTime = recordTimeDifference - mDtAvGame;
                    progressMax = Math.min(teacherMax - studentSeekTime, studentMax);
                }
            } else if (recordTimeDifference >= 0 && mDtAvGame < 0) {
                mDtAvGame = Math.abs(mDtAvGame);
                recordTimeDifference = Math.abs(recordTimeDifference);
                courseSeekTime = mDtAvGame + recordTimeDifference;
                studentSeekTime = recordTimeDifference;
                progressMax = Math.min(teacherMax - studentSeekTime, studentMax);

            } else if (recordTimeDifference < 0 && mDtAvGame >= 0) {
                mDtAvGame = Math.abs(mDtAvGame);
                recordTimeDifference = Math.abs(recordTimeDifference);
                studentSeekTime = mDtAvGame;
                teacherSeekTime = mDtAvGame + recordTimeDifference;
                progressMax = Math.min(studentMax - recordTimeDifference - mDtAvGame, teacherMax - mDtAvGame);
            } else {
                recordTimeDifference = Math.abs(recordTimeDifference);
                mDtAvGame = Math.abs(mDtAvGame);
                teacherSeekTime = recordTimeDifference;
                courseSeekTime = mDtAvGame;
                progressMax = Math.min(studentMax - recordTimeDifference, teacherMax);
            }
            // If either start is at or past the duration it is compared with, both starts fall
            // back to 0 and neither player is moved.
            if (studentSeekTime >= teacherMax || teacherSeekTime >= studentMax) {
                studentSeekTime = teacherSeekTime = 0;
            } else {
                mStudentView.seekTo(studentSeekTime);
                mTeacherView.seekTo(teacherSeekTime);
            }
            // progressMax feeds the seek bar's range, the initial label of 0 over the total in
            // whole seconds, and the mask's own copy; each mask view getter is null-checked before
            // use.
            if (progressMask .getProgressView()!= null){
                progressMask .getProgressView().setMax(progressMax);
            }
            if (progressMask .getScheduleView()!= null){
                progressMask .getScheduleView().setText(TimeStampUtils.secToTime(0) + "/"
                        + TimeStampUtils.secToTime(progressMax / 1000));
            }
            progressMask .setProgressMax(progressMax);

        }
    }

    /**
     * Packs the page data under the params_data key that initData reads back, so the two key
     * strings must match.
     */
    public static PlaybackFragment getInstance(PlaybackPageData data) {
        PlaybackFragment fragment = new PlaybackFragment();
        Bundle args = new Bundle();
        args.putParcelable("params_data", data);
        fragment.setArguments(args);
        return fragment;
    }

    private void hidePicView() {
        if (ivAudioBg.getVisibility() != View.GONE) {
            ivAudioBg.setVisibility(View.GONE);
        }
    }

    private void hideVideoView() {
        videoMask.videoShowOrHide(false);
    }

    /**
     * 通知laya关键事件
     */
    private void layaAction(String action) {
        // Sends Laya an object with action sendPlaybackDataToLaya whose args hold type playback
        // and the given action; this class passes pause and resume through it.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "sendPlaybackDataToLaya");

        JsonObject action_data = new JsonObject();
        action_data.addProperty("type", "playback");
        action_data.addProperty("action", action);
        jsonObject.add("args", action_data);
        callLaya(jsonObject);
    }

    /**
     * 拖动播放时跳转指定时间
     */
    private void layaJumptoAction(int time) {
        // Same envelope as layaAction with action jumpto and a time in whole seconds. Laya answers
        // through the laya_js_call_key subscription in initData, whose handler dismisses the
        // loading dialog shown here.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "sendPlaybackDataToLaya");

        JsonObject action_data = new JsonObject();
        action_data.addProperty("type", "playback");
        action_data.addProperty("action", "jumpto");
        action_data.addProperty("time", time);
        jsonObject.add("args", action_data);
        callLaya(jsonObject);
        showLeeDiLoadingDialog();

    }

    /**
     * Pauses both players, the stage mask, Laya, the video mask and, once its page is ready, the
     * PPT web view with its video. It does not touch layaCanPlay, so a later playerResume can
     * restart directly when the play button is still checked.
     */
    private void playerPause() {
        if (mTeacherView != null) {
            mTeacherView.pause();
        }
        if (mStudentView != null) {
            mStudentView.pause();
            upStageMask.setPause();
        }
        layaAction("pause");

        if (videoMask.isPlaying()) {
            videoMask.pause();
            videoPlayTag = true;
        }

        if (mWebView != null && mWebView.isPageReady()) {
            mWebView.pause();
            mWebView.pauseVideo();
        }
        LogUtil.i(TAG,"playerPause");
    }

    /**
     * Starts playback only when both players can play. With a pending seek it just checks the play
     * button; otherwise, if layaCanPlay is set, it resumes Laya, both players, the stage mask and
     * a video mask that playerPause had stopped.
     */
    private void playerResume() {
        LoggerWriter.i(TAG, String.format("playerResume studentCanPlay: %s teacherCanPlay: %s isSeekEvent: %s layaCanPlay: %s", studentCanPlay, teacherCanPlay, isSeekEvent, layaCanPlay));
        if (studentCanPlay && teacherCanPlay) {
            // isSeekEvent is only set while the play button is unchecked, so checking it here
            // changes its state and fires onCheckedChanged, which sets layaCanPlay and calls back
            // into this method to start playback.
            if (isSeekEvent) {
                isSeekEvent = false;
                if (progressMask.getPlayView() != null) {
                    progressMask.getPlayView().setChecked(true);
                }

            } else {
                if (layaCanPlay) {
                    layaAction("resume");
                    mTeacherView.start();
                    mStudentView.start();
                    upStageMask.start();
                    if (videoPlayTag) {
                        if (!videoMask.isPlaying()) {
                            videoMask.resume();
                        }
                        videoPlayTag = false;
                    }
                    // 首次播放时让课件跳到与视频对齐的位置
                    if (courseSeekTime > 0) {
                        // Rounded to whole seconds: courseSeekTime 3000 gives 3, while 400 rounds
                        // to 0, so no jump is sent and firstCourseSeek stays armed. Playback
                        // pauses again, and the players wait for Laya's realTime reply before they
                        // move.
                        int time = Math.round(courseSeekTime / 1000F);
                        if (time > 0 && firstCourseSeek) {
                            firstCourseSeek = false;
                            playerPause();
                            layaJumptoAction(time);
                        }
                    }
                }
            }
        }

    }

    /**
     * Runs when either player reports play complete. It arms firstCourseSeek, unchecks and
     * disables the play button and seek bar until finishLoading enables them, shows both
     * placeholders, seeks both players back to their aligned starts, zeroes the seek bar, hides
     * the video mask and reloads Laya.
     */
    private void resetPlayback() {
        // Set before the seek bar is reset, so the onStopTrackingTouch call below skips the Laya
        // jump and only records the click; it is cleared at the end.
        isResetPlayback = true;
        firstCourseSeek = true;
        // Unchecking fires onCheckedChanged when the button was checked, which pauses everything
        // and clears layaCanPlay.
        if (progressMask.getPlayView() != null) {
            progressMask.getPlayView().setChecked(false);
            progressMask.getPlayView().setEnabled(false);
        }
        if (progressMask.getProgressView() != null) {
            progressMask.getProgressView().setEnabled(false);
        }

        mTeacherPlaceholder.setVisibility(View.VISIBLE);
        mStudentPlaceholder.setVisibility(View.VISIBLE);

        mTeacherView.seekTo(teacherSeekTime + 1);
        mStudentView.seekTo(studentSeekTime + 1);
        if (progressMask.getProgressView() != null) {
            progressMask.getProgressView().setProgress(0);
            onStopTrackingTouch(progressMask.getProgressView());
        }
        videoMask.videoShowOrHide(false);
        callReloadLaya(PlaybackFragment.this, false);
        isResetPlayback = false;
    }

    /**
     * Logs the throwable's message and sends a technical event carrying the login uid, mId as
     * liveId and that message; the reporting catch blocks in this class call it.
     */
    private void sentMTAError(Throwable throwable) {
        KlzzLogWriter.e(throwable.getMessage());

        NormativeEventParamsBean bean = new NormativeEventParamsBean();
        bean.uid = RouterQuickAccess.loginService().getUid();
        bean.liveId = "" + mId;
        bean.errorMsg = throwable.getMessage();
        MTATechEvent.event(120, "data", GsonUtils.toJson(bean));
    }

    private void stopAudioView() {
        getMediaPlay().stopMusic();
    }

    /**
     * Resolves the tab's local audio file; a missing file returns before anything changes.
     * Otherwise the video mask is hidden, the audio plays from time or is only loaded, and the
     * course background image is shown behind it.
     */
    private void switchToAudio(int tabId, int time, boolean autoplay) {
        String path = CourseResourceUtils.getCourseResourceLocalPath(6, tabId, mData.getResourceId());
        if (path == null) {
            return;
        }
        hideVideoView();
        if (autoplay) {
            getMediaPlay().startPlayMusic(path, time, 1F, false);
        } else {
            getMediaPlay().loadMusic(path);
        }
        ivAudioBg.setVisibility(View.VISIBLE);
        Glide.with(ActivityUtils.getTopActivity()).load(mData.getBackgroundImg()).into(ivAudioBg);
    }

    /**
     * A missing local picture leaves the screen as it is; otherwise video and audio stop and the
     * picture loads into the image view that also serves as audio background.
     */
    private void switchToPic(int tabId) {
        String path = CourseResourceUtils.getCourseResourceLocalPath(7, tabId, mData.getResourceId());
        if (path == null) {
            return;
        }
        hideVideoView();
        stopAudioView();
        ivAudioBg.setVisibility(View.VISIBLE);
        Glide.with(ActivityUtils.getTopActivity()).load(path).into(ivAudioBg);
    }

    /**
     * Moves the PPT web view to a page, animation step and time offset; a page that is not ready
     * returns early without updating currPptPageIndex. Picture, video mask and audio are cleared
     * first so that only the PPT shows, and isClickBtn also starts the page's video.
     */
    private void switchToPpt(int pageIndex, int animIndex,
                             int time, boolean autoplay, boolean isVideoPage,
                             boolean isShowBtn, boolean isClickBtn) {
        if (mWebView != null && !mWebView.isPageReady()) {
            LogUtil.e(TAG, "switchToPpt 失败，因为还没成功注入 js");
            return;
        }
        this.currPptPageIndex = pageIndex;
        LogUtil.i(TAG, "switchToPpt:animIndex:" + animIndex + " pageIndex:" + pageIndex + " timeOffset:" + time + " autoplay:" + autoplay);

        hidePicView();
        hideVideoView();
        stopAudioView();

        mWebView.gotoTimestamp(pageIndex, animIndex, time, autoplay);
        if (isClickBtn) {
            mWebView.playVideo();
        }
    }

    // 需要播放到文件的播放
    private void switchToVideo(int tabId, int time, boolean autoplay) {
        // Audio stops before the path check, so a missing video file still silences tab audio.
        stopAudioView();
        String path = CourseResourceUtils.getCourseResourceLocalPath(5, tabId, mData.getResourceId());
        if (path == null) {
            return;
        }
        videoMask.setVideoUri(Uri.parse(path));
        videoMask.videoShowOrHide(true);
        // With autoplay the video starts at time; otherwise it is only positioned there.
        if (autoplay) {
            videoMask.start(time);
        } else {
            videoMask.seekTo(time);
        }
        ivAudioBg.setVisibility(View.VISIBLE);

    }

    /**
     * 使用视频云平台地址
     */
    private String toCDN(final String url) {
        // Swaps the scheme-and-host prefix of a media URL for the first entry HostStorage holds
        // for that host. URLs without a host, or whose host has no holder, come back unchanged;
        // initData passes both player URLs through here.
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (StringUtils.isEmpty(host)) {
            return url;
        }
        HostStorage.HostHolder hostHolder = HostStorage.getInstance()
                .getHostHolder(host);
        if (hostHolder != null) {
            String heatIp = hostHolder.peekFirst();

            LoggerWriter.i("回放优选CDN:" + heatIp);
            return url.replace(HttpPathUtils.formatSchemeHost(uri.getScheme(), host), heatIp);
        } else {
            return url;
        }
    }

    @Override
    public String getLayoutGameUrl() {
        // File URL of the Laya entry script in the playback folder, with the resource id as course
        // and loadResMode=1 in the query.
        return "file://" + mPlaybackTempPath + File.separator + "index.js?course=" + mData.getResourceId() + "&loadResMode=1";
    }

    @Override
    protected int getLayoutId() {
        // Tablets get the pad layout, which holds the back button wired in initView; phones get
        // the phone layout and use BackMask instead.
        if (AndroidUtils.checkIsTable()) {
            KlzzLogWriter.d(TAG, "screenRatio: " + screenRatio + ", 平板设备");
            return R.layout.playback_fragment_pad;
        } else {
            return R.layout.playback_fragment_phone;
        }
    }

    /**
     * Looks up the views and builds the overlays on mContentLayout: the stage mask, the Laya
     * wrapper, the video mask, the progress mask and a phone-only back mask, with the rest video
     * in its own card. It also wires the seek bar and play button to this fragment.
     */
    @Override
    protected void initView() {

        mStudentRootView = findViewById(R.id.rfl_playback_student);
        mIvStudentPipe = findViewById(R.id.iv_student_pipe);
        mLlPipe = findViewById(R.id.ll_pipe);
        mStudentView = findViewById(R.id.vv_playback_student);
        mTeacherView = findViewById(R.id.vv_playback_teacher);
        mTeacherPlaceholder = findViewById(R.id.v_playback_teacher_placeholder);
        mStudentPlaceholder = findViewById(R.id.v_playback_student_placeholder);
        mCvContainer = findViewById(R.id.cv_container);
        mContentLayout = findViewById(R.id.fl_playback_content);
        cvClassRestVideo = findViewById(R.id.cv_class_rest_video);
        ivClassRest = findViewById(R.id.iv_class_rest);

        if (AndroidUtils.checkIsTable()) {
            ivPlaybackBack = findViewById(R.id.iv_playback_back);
            ivPlaybackBack.setOnClickListener(this);
        }
        mWebView = findViewById(R.id.web_ppt);
        ivAudioBg = findViewById(R.id.iv_audio_bg);

        /**
         * 上台MASK
         */
        upStageMask = new UpStageMask(getBindingActivity(), mContentLayout);
        addMask(upStageMask);

        /**
         * Laya MASK
         */
        layaBoxWrapper = new LayaBoxWrapper(mContentLayout);
        // The seek bar is draggable only when the app config's progress bar value is 1; without a
        // config, canProgress stays false and the bar stays disabled.
        if (MemoryFieldHolder.getAppConfigBean() != null) {
            canProgress = MemoryFieldHolder.getAppConfigBean().getModule_config().getProgress_bar().getValue() == 1;
        }


        /**
         * 视频 MASK
         */
        videoMask = new VideoMask(getBindingActivity(), mContentLayout, () -> {

        });
        addMask(videoMask);
        videoMask.videoShowOrHide(false);

        /**
         * 回放进度条 MASK
         */
        progressMask = new ProgressMask(getBindingActivity(), mContentLayout);
        addMask(progressMask);

        if (progressMask.getProgressView() != null) {
            progressMask.getProgressView().setOnSeekBarChangeListener(this);
            progressMask.getProgressView().setEnabled(canProgress);
        }

        if (progressMask.getPlayView() != null) {
            progressMask.getPlayView().setOnCheckedChangeListener(this);
        }
        /**
         * 手机(只有手机才有的功能)
         */
        if (!AndroidUtils.checkIsTable()) {
            backMask = new BackMask(getBindingActivity(), new BackMask.OnBackListener() {
                @Override
                public void onBack() {
                    callExitPage();
                }
            });
            addMask(backMask);
        }


        // Skip-rest handler: jumps the courseware to the end of the rest that run() last matched,
        // in seconds. Example: curRestEndTime 900000 and courseSeekTime 3000 give round(903000 /
        // 1000F) = 903. A zero curRestEndTime means no rest was matched and nothing happens.
        progressMask.setProgressMaskListener(new ProgressMask.ProgressMaskListener() {
            @Override
            public void onProgressMaskJumpRest() {
                if (curRestEndTime == 0) {
                    return;
                }

                // Same pending-seek rule as onStopTrackingTouch: when paused, the next ready
                // playerResume checks the play button instead of starting directly.
                if (progressMask.getPlayView() != null && !progressMask.getPlayView().isChecked()) {
                    isSeekEvent = true;
                }
                KlzzLogWriter.d("BaseVideoView:onStopTrackingTouch");
                try {
                    playerPause();
                    int time = Math.round((curRestEndTime + courseSeekTime) / 1000F);
                    layaJumptoAction(time);
                    SensorsDataNewEvent.with("student_click")
                            .putContent("module_name", "回放")
                            .putContent("$element_name", "回放-跳过休息")
                            .putContent("courseCategoryId", mData.getCourseCategoryId())
                            .putContent("coursewareCode", mData.getResourceId())
                            .putContent("coursewareID", mData.getCnId())
                            .putContent("liveid", mData.getLiveId())
                            .putContent("classroom_id", mData.getRoomId())
                            .putContent("courseStep", mData.getCourseStep())
                            .putContent("subject", mData.getSubject())
                            .putContent("courseName", mData.getCourseName())
                            .putContent("playback_type", "旧回放")
                            .send();
                } catch (Throwable throwable) {
                    sentMTAError(throwable);
                }
            }

        });

        // Separate player for rest and common material video in its own card; on completion it
        // pauses rather than hides.
        classRestVideoMask = new VideoView(getBindingActivity(), cvClassRestVideo, new VideoView.OnVideoCompletion() {
            @Override
            public void finish() {
                classRestVideoMask.pause();
            }
        });
        classRestVideoMask.init();
        classRestVideoMask.videoShowOrHide(false);
    }


    // 上下台，视频播放，回放进度条，Laya交互
    @Override
    public OnCourseCallNativeListener getOnCourseCallNativeListener() {
        // Built on first request and cached, so later calls return the same listener; its
        // callbacks read and change this fragment's views and flags.
        if (mOnCourseCallNativeListener == null) {
            mOnCourseCallNativeListener = new OnCourseCallNativeListener() {
                /**
                 * finish
                 */
                @Override
                public void finishLoading() {
                    // Called when Laya finishes loading, including after the reload in
                    // resetPlayback. Only the first call auto-checks play after a delay, 4000 ms
                    // with the student video hidden and 2000 otherwise; that fires
                    // onCheckedChanged and starts playback, while later loads wait for the user.
                    LoggerWriter.i(TAG, "finishLoading");
                    if (progressMask.getProgressView() != null) {
                        LoggerWriter.i(TAG, "finishLoading progressView setEnabled: " + canProgress);
                        progressMask.getProgressView().setEnabled(canProgress);
                    }
                    if (progressMask.getPlayView() != null) {
                        LoggerWriter.i(TAG, "finishLoading playView setEnabled");
                        progressMask.getPlayView().setEnabled(true);
                    }
                    layaBoxWrapper.hiddenLoadingAnim();
                    dismissLeeDiLoadingDialogPost();
                    if (onceFinisLoading) {
                        LoggerWriter.i(TAG, "finishLoading onceFinisLoading = true");
                        mHandler.postDelayed(() -> {
                            LoggerWriter.i(TAG, "finishLoading onceFinisLoading = true postDelayed");
                            if (progressMask.getPlayView() != null) {
                                LoggerWriter.i(TAG, "finishLoading playView setChecked = true");
                                progressMask.getPlayView().setChecked(true);
                            }
                            if (KLConfigs.isDebug()) {
                                ToastUtils.make().setGravity(Gravity.TOP, 0, 0).show("在线播放");
                            }

                        }, mData.isHiddenStudentVideo() ? 4000 : 2000);

                        onceFinisLoading = false;
                    }
                }

                @Override
                public CourseVideoViewInstance.OnVideoCompletion getVideoCompletionListener() {
                    // When the shared course video completes it is hidden and any failure is
                    // reported; skip does nothing.
                    return new CourseVideoViewInstance.OnVideoCompletion() {
                        @Override
                        public void finish() {
                            try {
                                CourseVideoViewInstance.getInstance().hiddenVideo();
                            } catch (Throwable throwable) {
                                sentMTAError(throwable);
                            }
                        }

                        @Override
                        public void skip() {
                        }
                    };
                }

                /**
                 * 课外素材指令
                 */
                @Override
                public void controlRestMaterial(RestMaterialData data) {
                    // Status 1 starts type 1 video, type 2 music with its image, or a type 3
                    // image; any other status pauses video or music. Times arrive in seconds and
                    // are multiplied by 1000.
                    if (data == null) return;
                    LoggerWriter.i("课中休息指令", "restMaterialData：" + GsonUtils.toJson(data));
                    if (data.getStatus() == 1) {
                        if (data.getType() == 1) {
                            // A video start within 500 ms of controlRest starting rest video is
                            // treated as a repeat and dropped.
                            if (System.currentTimeMillis() - mLastVideoPlayTime < 500) {
                                return;
                            }
                            // When the same URL is already showing, it only restarts at the given
                            // time; otherwise the new URL is loaded and started with its loop
                            // setting.
                            if (classRestVideoMask.isVideoShow() && !StringUtils.isEmpty(data.getResourceUrl()) && data.getResourceUrl().equals(classRestVideoMask.getCurVideoUrl())) {
                                classRestVideoMask.start(data.getTime() * 1000);
                            } else {
                                ivClassRest.setVisibility(View.GONE);
                                classRestVideoMask.setVideoUri(Uri.parse(data.getResourceUrl()));
                                classRestVideoMask.setCurVideoUrl(data.getResourceUrl());
                                classRestVideoMask.videoShowOrHide(true);
                                classRestVideoMask.start(data.getTime() * 1000, data.getLoop() == 1);
                            }
                        } else if (data.getType() == 2) {
                            if (System.currentTimeMillis() - mLastMusicPlayTime < 500) {
                                return;
                            }
                            if (!StringUtils.isEmpty(data.getResourceUrl())) {
                                getMediaPlay().startPlayMusic(data.getResourceUrl(), data.getTime() * 1000, 1F, data.getLoop() == 1);
                                isClassRestMusicPlaying = true;
                            }
                            ivClassRest.setVisibility(View.VISIBLE);
                            RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_class_rest_music_default).error(R.drawable.icon_class_rest_music_default);
                            Glide.with(ActivityUtils.getTopActivity()).load(data.getImgUrl()).apply(options).into(ivClassRest);
                        } else if (data.getType() == 3) {
                            ivClassRest.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (data.getType() == 1) {
                            classRestVideoMask.pause();
                        } else if (data.getType() == 2) {
                            getMediaPlay().pauseMusic();
                            isClassRestMusicPlaying = false;
                        }
                    }
                }

                /**
                 * 课中休息指令
                 */
                @Override
                public void controlRest(ClassRestData classRestData) {
                    // With rest and material status both 1 it starts the material by type,
                    // stamping mLastVideoPlayTime or mLastMusicPlayTime for the repeat check in
                    // controlRestMaterial. A material status other than 1 pauses; a rest status
                    // other than 1 hides the video, or stops the music and hides the image.
                    if (classRestData == null || classRestData.getMaterial() == null) return;
                    LoggerWriter.i("课中休息指令", "classRestData：" + GsonUtils.toJson(classRestData));
                    if (classRestData.getStatus() == 1) {
                        if (classRestData.getMaterial().getStatus() == 1) {
                            switch (classRestData.getMaterial().getType()) {
                                case 1:
                                    mLastVideoPlayTime = System.currentTimeMillis();
                                    ivClassRest.setVisibility(View.GONE);
                                    classRestVideoMask.setVideoUri(Uri.parse(classRestData.getMaterial().getResourceUrl()));
                                    classRestVideoMask.setCurVideoUrl(classRestData.getMaterial().getResourceUrl());
                                    classRestVideoMask.videoShowOrHide(true);
                                    classRestVideoMask.start(classRestData.getMaterial().getTime() * 1000, classRestData.getMaterial().getLoop() == 1);
                                    break;
                                case 2:
                                    mLastMusicPlayTime = System.currentTimeMillis();
                                    if (!StringUtils.isEmpty(classRestData.getMaterial().getResourceUrl())) {
                                        getMediaPlay().startPlayMusic(classRestData.getMaterial().getResourceUrl(), classRestData.getMaterial().getTime() * 1000, 1F, classRestData.getMaterial().getLoop() == 1);
                                        isClassRestMusicPlaying = true;
                                    }
                                    ivClassRest.setVisibility(View.VISIBLE);
                                    RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_class_rest_music_default).error(R.drawable.icon_class_rest_music_default);
                                    Glide.with(ActivityUtils.getTopActivity()).load(classRestData.getMaterial().getImgUrl()).apply(options).into(ivClassRest);
                                    break;
                                case 3:
                                    ivClassRest.setVisibility(View.VISIBLE);
                                    Glide.with(ActivityUtils.getTopActivity()).load(classRestData.getMaterial().getResourceUrl()).into(ivClassRest);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            if (classRestData.getMaterial().getType() == 1) {
                                classRestVideoMask.pause();
                            } else if (classRestData.getMaterial().getType() == 2) {
                                getMediaPlay().pauseMusic();
                                isClassRestMusicPlaying = false;
                            }
                        }
                    } else {
                        if (classRestData.getMaterial().getType() == 1) {
                            classRestVideoMask.videoShowOrHide(false);
                        } else if (classRestData.getMaterial().getType() == 2) {
                            getMediaPlay().stopMusic();
                            isClassRestMusicPlaying = false;
                            ivClassRest.setVisibility(View.GONE);
                        } else if (classRestData.getMaterial().getType() == 3) {
                            ivClassRest.setVisibility(View.GONE);
                        }
                    }
                }

                /**
                 * 通用素材指令
                 */
                @Override
                public void controlCommonMaterial(ClassRestData commonMaterialData) {
                    // Status 0 clears the rest video, music and image and forgets the current
                    // video URL, so the next start reloads it. Otherwise a material is needed:
                    // status 1 with a non-cloud material plays or pauses it, and other cases hide
                    // the video or stop the music.
                    if (commonMaterialData == null) return;
                    if (commonMaterialData.getStatus() == 0) {
                        if (classRestVideoMask != null) {
                            classRestVideoMask.videoShowOrHide(false);
                            classRestVideoMask.setCurVideoUrl("");
                        }
                        getMediaPlay().stopMusic();
                        isClassRestMusicPlaying = false;
                        ivClassRest.setVisibility(View.GONE);
                    } else if (commonMaterialData.getMaterial() != null) {
                        LoggerWriter.i("通用素材指令", "commonMaterialData：" + GsonUtils.toJson(commonMaterialData));
                        if (commonMaterialData.getStatus() == 1 && !commonMaterialData.getMaterial().isCloudResource()) {
                            if (commonMaterialData.getMaterial().getStatus() == 1) {
                                int type = commonMaterialData.getMaterial().getType();
                                // Video cases: a new URL loads and starts at time; the same URL
                                // after completion replays from 0; a time of 0 or less starts from
                                // 0; otherwise it seeks and resumes. Example: time 12 with the
                                // same URL still playing seeks to 12000 and resumes.
                                if (type == 1) {
                                    ivClassRest.setVisibility(View.GONE);
                                    classRestVideoMask.videoShowOrHide(true);
                                    String resourceUrl = commonMaterialData.getMaterial().getResourceUrl();
                                    if (!StringUtils.isEmpty(resourceUrl)) {
                                        int time = commonMaterialData.getMaterial().getTime() * 1000;
                                        boolean loop = commonMaterialData.getMaterial().getLoop() == 1;
                                        if (!TextUtils.equals(classRestVideoMask.getCurVideoUrl(), resourceUrl)) {
                                            classRestVideoMask.setVideoUri(Uri.parse(resourceUrl));
                                            classRestVideoMask.setCurVideoUrl(resourceUrl);
                                            classRestVideoMask.start(time, loop);
                                        } else if (classRestVideoMask.getPlayState() == VideoPlayer.PlayStateEnum.COMPLETED) {
                                            classRestVideoMask.rePlay(0);
                                        } else if (time <= 0) {
                                            classRestVideoMask.start(0, loop);
                                        } else {
                                            classRestVideoMask.seekTo(time);
                                            classRestVideoMask.resume();
                                        }
                                    }
                                } else if (type == 2) {
                                    if (!StringUtils.isEmpty(commonMaterialData.getMaterial().getResourceUrl())) {
                                        getMediaPlay().startPlayMusic(commonMaterialData.getMaterial().getResourceUrl(), commonMaterialData.getMaterial().getTime() * 1000, 1F, commonMaterialData.getMaterial().getLoop() == 1);
                                        isClassRestMusicPlaying = true;
                                    }
                                    ivClassRest.setVisibility(View.VISIBLE);
                                    RequestOptions options = new RequestOptions().placeholder(R.drawable.icon_class_rest_music_default).error(R.drawable.icon_class_rest_music_default);
                                    Glide.with(ActivityUtils.getTopActivity()).load(commonMaterialData.getMaterial().getImgUrl()).apply(options).into(ivClassRest);
                                }
                            } else if (commonMaterialData.getMaterial().getType() == 1) {
                                // 暂停时停在指定进度
                                ivClassRest.setVisibility(View.GONE);
                                // The video is shown frozen at the given time rather than hidden;
                                // its URL is loaded only if it differs from the current one.
                                classRestVideoMask.videoShowOrHide(true);
                                String resourceUrl = commonMaterialData.getMaterial().getResourceUrl();
                                if (!StringUtils.isEmpty(resourceUrl)) {
                                    if (!TextUtils.equals(classRestVideoMask.getCurVideoUrl(), resourceUrl)) {
                                        classRestVideoMask.setVideoUri(Uri.parse(resourceUrl));
                                        classRestVideoMask.setCurVideoUrl(resourceUrl);
                                    }
                                    classRestVideoMask.showPausedAt(commonMaterialData.getMaterial().getTime() * 1000);
                                }
                            } else if (commonMaterialData.getMaterial().getType() == 2) {
                                getMediaPlay().pauseMusic();
                                isClassRestMusicPlaying = false;
                            }
                        } else if (commonMaterialData.getMaterial().getType() == 1) {
                            classRestVideoMask.videoShowOrHide(false);
                        } else if (commonMaterialData.getMaterial().getType() == 2) {
                            getMediaPlay().stopMusic();
                            isClassRestMusicPlaying = false;
                            ivClassRest.setVisibility(View.GONE);
                        }
                    }

                }

                /**
                 * 老师视频状态
                 */
                @Override
                public void teacherVideoStatus(int teacherEnable, boolean support) {
                    // teacherEnable 1 or support true hides the teacher placeholder; 0 shows the
                    // camera-closed image; any other value leaves it as it is.
                    if (mTeacherPlaceholder != null) {
                        if (teacherEnable == 1 || support) {
                            mTeacherPlaceholder.setVisibility(View.GONE);
                        } else if (teacherEnable == 0) {
                            mTeacherPlaceholder.setVisibility(View.VISIBLE);
                            mTeacherPlaceholder.setImageResource(R.drawable.ic_live_camera_closed);
                        }
                    }
                }

                /**
                 * 播放音效
                 */
                @Override
                public boolean playSound(String resPath, String callBack) {
                    // resPath is relative to the playback folder; the sound goes to the media
                    // player with the callback name, and true is returned without waiting for
                    // playback.
                    String path = mPlaybackTempPath + File.separator + resPath;
                    getMediaPlay().loadPlaySoundEffects(path, callBack);
                    LoggerWriter.i("playSound:" + path);
                    return true;
                }

                @Override
                public void switchTab(int sendTabId, int swTabId, int tabType, int time, ResourceTabInfo resourceTabInfo) {
                    // Routes on tabType: -1 clears picture, video and audio, 5 video, 6 audio, 7
                    // picture and 8 PPT, and other values are ignored. The helpers use the tab id,
                    // time and autoplay from resourceTabInfo rather than swTabId, and the first
                    // argument to getCourseResourceLocalPath matches the tab type.
                    LoggerWriter.e(TAG, "switchTab:goTabId:" + swTabId + "currentInfo:" + resourceTabInfo.toString());

                    switch (tabType) {
                        case -1:
                            hidePicView();
                            hideVideoView();
                            stopAudioView();
                            break;

                        case 5:
                            switchToVideo(resourceTabInfo.getTabId(), resourceTabInfo.getTime(), resourceTabInfo.getAutoplay());
                            break;
                        case 6:
                            switchToAudio(resourceTabInfo.getTabId(), resourceTabInfo.getTime(), resourceTabInfo.getAutoplay());
                            break;
                        case 7:
                            switchToPic(resourceTabInfo.getTabId());
                            break;
                        case 8:

                            String courseResourceLocalPath = CourseResourceUtils.getCourseResourceLocalPath(8, resourceTabInfo.getTabId(), mData.getResourceId());
                            // This listener only logs page switches, errors and step changes.
                            mWebView.setOnSwitchPptListener(new PptWebView.OnSwitchPptListener() {
                                @Override
                                public void onSwitchComplete(int pageIndex, int animIndex) {
                                    LoggerWriter.i("PPT切换成功: 页面=" + pageIndex + ", 动画=" + animIndex);
                                }

                                @Override
                                public void onSwitchError(String error) {
                                    LoggerWriter.e("PPT切换失败: " + error);
                                }

                                @Override
                                public void onStepChange(int stepIndex, int totalSteps) {
                                    LogUtil.i(TAG, "onStepChange stepIndex: " + stepIndex + ", slideIndex: " + totalSteps);
                                }
                            });
                            hidePicView();
                            hideVideoView();
                            stopAudioView();
                            mWebView.handlePptRequest(courseResourceLocalPath, resourceTabInfo.getPageIndex(), resourceTabInfo.getAnimIndex(), resourceTabInfo.getTimeOffset(), true, 500);
                            break;
                        default:
                            break;
                    }

                }

                /**
                 * 视频控制
                 */
                @Override
                public void videoPlay(int time) {
                    // Corrects the video mask only when it is more than 3500 away from the target:
                    // progress 10000 with time 12000 is left alone, while time 15000 restarts it
                    // at 15000.
                    KlzzLogWriter.i(TAG,"videoPlay->time:" + time);
                    if (videoMask != null && Math.abs(videoMask.getProgress() - time) > 3500) {
                        LoggerWriter.d(TAG, "videoPlay 调整了：目前进度：" + videoMask.getProgress() + " 目标跳转：" + time);
                        videoMask.start(time);
                    }
                }

                @Override
                public void videoStart(int time) {
                    KlzzLogWriter.i(TAG,"videoStart->time:" + time);
                    if (videoMask != null) {
                        videoMask.start(time);
                    }
                }

                @Override
                public void hiddenVideo() {
                    KlzzLogWriter.i(TAG,"hiddenVideo");
                    if (videoMask != null) {
                        videoMask.videoShowOrHide(false);
                    }
                }

                @Override
                public void playbackTag(JsonObject json) {
                    // Turns Laya's tag list into PlayBackTag objects: type 4 tags carry a start
                    // and end and use the start as their time, others carry only a time. Every tag
                    // goes to the progress mask; type 4 ones are also appended to restTimeList,
                    // which nothing here clears, so a repeat call adds them again.
                    ArrayList<PlayBackTag> lists = new ArrayList<>();
                    if (json.has("data")) {
                        JsonArray jsonArray = json.get("data").getAsJsonArray();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject eachTagJson = jsonArray.get(i).getAsJsonObject();
                                PlayBackTag playBackTag;
                                if (eachTagJson.get("type").getAsInt() == 4) {
                                    playBackTag = new PlayBackTag(eachTagJson.get("startTime").getAsLong(),
                                            eachTagJson.get("type").getAsInt(),
                                            eachTagJson.get("startTime").getAsLong(),
                                            eachTagJson.get("endTime").getAsLong());
                                } else {
                                    playBackTag = new PlayBackTag(eachTagJson.get("time").getAsLong(),
                                            eachTagJson.get("type").getAsInt(),
                                            (long) 0,
                                            (long) 0);
                                }
                                lists.add(playBackTag);
                                if (playBackTag.getType() != null) {
                                    if (playBackTag.getType() == 4) {
                                        restTimeList.add(playBackTag);
                                    }
                                }
                            }
                        }
                    }
                    progressMask.updateTagUI(lists);
                }

                @Override
                public void upAndDownStage(JsonArray jsonArray) {
                    // Ignored when the student video is hidden. Each entry moves mStudentView:
                    // status 1 into the stage mask's container with the placeholder shown, status
                    // 0 back into mCvContainer. Entries apply in order, so the last one decides,
                    // and a view is removed from its old parent before being added because it can
                    // have only one.
                    if (mData.isHiddenStudentVideo()) return;
                    List<UpStageBean> progressBeans = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
                            if (jsonObject != null) {
                                progressBeans.add(new UpStageBean(jsonObject.get("id").getAsInt(), jsonObject.get("status").getAsInt()));
                            }
                        }
                    }
                    if (progressBeans.isEmpty()) return;
                    if (upStageMask.getVideoContainer() == null) return;
                    for (int i = 0; i < progressBeans.size(); i++) {
                        UpStageBean upStageBean = progressBeans.get(i);
                        if (upStageBean != null) {
                            if (upStageBean.getStatus() == 0) {
                                isUpStage = false;
                                upStageMask.setContainerGone();
                                mStudentPlaceholder.setVisibility(View.GONE);
                                mStudentPlaceholder.setImageResource(R.drawable.icon_launch);
                                LoggerWriter.i(TAG, "下台：currentPosition：");
                                ((ViewGroup) upStageMask.getVideoContainer()).removeView(mStudentView);
                                mCvContainer.addView(mStudentView);
                            } else if (upStageBean.getStatus() == 1) {
                                isUpStage = true;
                                upStageMask.setContainerVisible();
                                mStudentPlaceholder.setVisibility(View.VISIBLE);
                                mStudentPlaceholder.setImageResource(R.mipmap.icon_up_stage);
                                LoggerWriter.i(TAG, "上台：currentPosition：");
                                ((ViewGroup) mCvContainer).removeView(mStudentView);
                                ((ViewGroup) upStageMask.getVideoContainer()).addView(mStudentView);
                            }
                        }
                    }
                }

                /**
                 * 视频路径
                 */
                @Override
                public void videoFilePath(String key, String path, boolean _default, boolean video_detach, boolean from_beginning) {
                    // While the student knowledge pocket is open, the video is kept hidden and not
                    // loaded; otherwise the file under the playback folder is loaded and, when
                    // _default is true, started from 0.
                    String playbackPath = mPlaybackTempPath + File.separator + path;
                    // 打开学生板状态下视频不显示
                    if (isOpenStudentKnowledgePocket) {
                        videoMask.hide();
                    } else {

                        videoMask.setVideoUri(Uri.fromFile(new File(playbackPath)));
                        videoMask.videoShowOrHide(true);
                        if (_default) {
                            videoMask.start(0);
                        }
                    }

                }

                @Override
                public void handlePPTActionSequence(String params) {
                    handlePPTActionSequences(params);
                }

                @Override
                public void openStudentKnowledgePocket() {
                    // Sets the flag that videoFilePath checks, so new videos stay hidden until the
                    // pocket closes.
                    LoggerWriter.i("openStudentKnowledgePocket");
                    isOpenStudentKnowledgePocket = true;
                    videoMask.hide();
                }

                @Override
                public void closeStudentKnowledgePocket() {
                    LoggerWriter.i("closeStudentKnowledgePocket");
                    isOpenStudentKnowledgePocket = false;
                    videoMask.show();

                }

                @Override
                public void openVideoView() {
                    LoggerWriter.i("openVideoView");
                    videoMask.show();
                }

                @Override
                public void closeVideoView() {
                    LoggerWriter.i("closeVideoView");
                    videoMask.hide();
                }

                @Override
                public void controlPPT(int tabId, int pageIndex, int animIndex, int timeOffset, boolean isVideoPage,
                                       boolean showPlayBtn, boolean isClickBtn, boolean isResetPPTHandles) {
                    // Turns on PPT action caching. A reset aimed at the page already shown clears
                    // queued actions and, unless that page is 0, goes to page 0 and, when
                    // animIndex is above 0, back to the page at step 0, before the final switch to
                    // the requested step.
                    mEnableCachePPTActionSequences = true;
                    if (isResetPPTHandles && currPptPageIndex == pageIndex) {
                        mPptActionList.clear();
                        if (pageIndex != 0) {
                            LogUtil.i(TAG, "controlPPT resetPPT");
                            switchToPpt(0, 0, 0, false, false, false, false);
                            if (animIndex > 0) {
                                switchToPpt(pageIndex, 0, 0, true, isVideoPage, showPlayBtn, isClickBtn);
                            }
                        }
                    }
                    LogUtil.i(TAG, "controlPPT:tabId: " + tabId + ", pageIndex: " + pageIndex + ", animIndex: " + animIndex + ", timeOffset:" + timeOffset + ", isVideoPage: " + isVideoPage
                            + "showPlayBtn: " + showPlayBtn + ", clickBtn:" + isClickBtn + ", isResetPPTHandles: " + isResetPPTHandles);
                    switchToPpt(pageIndex, animIndex, timeOffset, true, isVideoPage, showPlayBtn, isClickBtn);
                }

                @Override
                public void controlAudioPlay(int tabId) {
                    // Tab audio play and pause go straight to the shared media player; tabId is
                    // not checked.
                    getMediaPlay().startMusic();
                }

                @Override
                public void controlAudioPause(int tabId) {
                    getMediaPlay().pauseMusic();
                }

                @Override
                public void controlVideoPlay(int tabId) {
                    videoMask.start(-1);
                }

                @Override
                public void controlAudioSeekToTime(int tabId, int time, boolean autoPlay) {
                    // A missing local audio file for the tab drops the seek.
                    String path = CourseResourceUtils.getCourseResourceLocalPath(6, tabId, mData.getResourceId());
                    if (path == null) {
                        return;
                    }
                    getMediaPlay().seekMusic(time, autoPlay);
                }

                @Override
                public void controlVideoPause(int tabId) {
                    videoMask.pause();
                }

                @Override
                public void controlVideoSeekToTime(int tabId, int time, boolean autoPlay) {
                    // A seek without autoPlay leaves the video paused at time.
                    if (autoPlay) {
                        videoMask.start(time);
                    } else {
                        videoMask.seekTo(time);
                        videoMask.pause();
                    }
                }

            };
        }
        return mOnCourseCallNativeListener;
    }

    /**
     * Queues action sequences once caching is on and flushes the queue in order after a delay,
     * cancelling any pending flush first so that a burst is sent together. Example: three calls
     * 100 ms apart on a ready page produce one flush 300 ms after the third, which sends all
     * three. A page that is not ready waits 1500 ms instead.
     */
    public void handlePPTActionSequences(String params) {
        if (mEnableCachePPTActionSequences) {
            mPptActionList.add(params);
        }
        LogUtil.i(TAG, "handlePPTActionSequence mEnableCachePPTActionSequences: " + mEnableCachePPTActionSequences + ", mPptActionList size: " + mPptActionList.size());
        if (!mPptActionList.isEmpty()) {
            if (mHandler == null) return;
            if (mHandlePPTActionSequenceRunnable != null) {
                mHandler.removeCallbacks(mHandlePPTActionSequenceRunnable);
            }
            if (mHandlePPTActionSequenceRunnable2 != null) {
                mHandler.removeCallbacks(mHandlePPTActionSequenceRunnable2);
            }
            if (mWebView != null && mWebView.isPageReady()) {
                mHandlePPTActionSequenceRunnable2 = () -> {
                    // The fragment may be gone by the time this runs; the queue is then left
                    // untouched.
                    if (isAdded() && !isDetached()) {
                        for (int i = 0; i < mPptActionList.size(); i++) {
                            LogUtil.d(TAG, "handlePPTActionSequence isPageReady params: " + mPptActionList.get(i));
                            mWebView.handlePPTActionSequence(mPptActionList.get(i));
                        }
                        mPptActionList.clear();
                    } else {
                        LogUtil.i(TAG, "return handlePPTActionSequence");
                    }
                };
                mHandler.postDelayed(mHandlePPTActionSequenceRunnable2, 300);
            } else {
                mHandlePPTActionSequenceRunnable = () -> {
                    if (isAdded() && !isDetached()) {
                        if (mWebView != null && getContext() != null) {
                            for (int i = 0; i < mPptActionList.size(); i++) {
                                LogUtil.d(TAG, "handlePPTActionSequence delay params: " + mPptActionList.get(i));
                                mWebView.handlePPTActionSequence(mPptActionList.get(i));
                            }
                            mPptActionList.clear();
                        }
                    } else {
                        LogUtil.i(TAG, "return handlePPTActionSequence");
                    }
                };
                mHandler.postDelayed(mHandlePPTActionSequenceRunnable, 1500);
            }
        }
    }

    @Override
    public BaseLayaLaunchProvider initLauncherProvider() {
        // Launch data for Laya in playback mode: the frame data URL from MemoryFieldHolder, app
        // type 3, the rest and material support flags and the sdk_version feature list; study info
        // comes from the page data and the course type is 1.
        return new BaseLayaLaunchProvider(LauncherEnum.PLAYBACK) {
            @Override
            public JsonObject getLaunchData() {
                JsonObject dataObject = new JsonObject();
                dataObject.addProperty("openPlayback", true);
                JsonObject mJsonObject = new JsonObject();
                mJsonObject.addProperty("frameDataUrl", MemoryFieldHolder.frameDataUrl);
                dataObject.add("playbackFilePaths", mJsonObject);
                dataObject.addProperty("appType", 3);
                dataObject.addProperty("playbackCourse", true);
                dataObject.addProperty("supportNewLessonRest", true);
                JsonArray jsonElements = new JsonArray();
                jsonElements.add("supportControlMaterial");
                dataObject.add("sdk_version", jsonElements);
                return dataObject;
            }

            @Override
            public JsonObject getStudyInfoData() {
                return KlzzGsonUtils.parseObject(mData.getStudyInfoData());
            }

            @Override
            public int getCourseType() {
                return 1;
            }
        };
    }


    @Override
    public FrameLayout getLayoutView() {
        // Laya's view goes into the content frame of the layaBoxWrapper built in initView.
        return layaBoxWrapper.getLayaContent();
    }

    /**
     * Reads the page data, then sets up the offsets, the duration timer, both player sources and
     * listeners, the subscription to Laya's replies, the Laya start and the progress tick. Any
     * failure inside the try is reported and the page exits.
     */
    @Override
    protected void initData() {
        MemoryFieldHolder.layaLauncherEnum = LauncherEnum.PLAYBACK;
        if (getArguments() != null) {
            mData = getArguments().getParcelable("params_data");
        }
        // The student video is hidden and muted for live type 3 or when the page data asks for it;
        // the pipe image hides on tablets and the pipe layout on phones.
        if (mData.getLiveType() == 3 || mData.isHiddenStudentVideo()) {
            mStudentRootView.setVisibility(View.GONE);
            mStudentView.setVolume(0, 0);
            if (AndroidUtils.checkIsTable()) {
                mIvStudentPipe.setVisibility(View.GONE);
            } else {
                mLlPipe.setVisibility(View.GONE);
            }
        }
        try {
            // Clears views left in the live class state before playback starts; onCanExit does the
            // same on the way out.
            LiveClassStateInstance.getInstance().cleanAllView();
            mDtAvGame = mData.getDtAvGame();
            recordTimeDifference = mData.getRecordTimeDifference();
            mName = mData.getCourseName();
            try {
                // On a course id that fails to parse, mId keeps its previous value.
                mId = Integer.parseInt(mData.getCourseId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            KlzzLogWriter.i(TAG, "DtAvGame:" + mDtAvGame + "  RecordTimeDifference:" + recordTimeDifference);



            mDurationHelper = new DurationHelper(getViewLifecycleOwner(), new DurationHelper.OnTimeOutListener() {
                @Override
                public void time(int second) {
                    if (KLConfigs.isDebug()) {
                        LoggerWriter.i("DurationHelper", "time: " + second);
                    }
                    // Reports an analytics event when the timer reaches 600 seconds; the teacher
                    // player's pause and resume events pause and resume this timer.
                    if (second == 10 * 60) {
                        // 播放时长上报事件
                        SensorsDataEvent.event(20,
                                "courseCategory", mData.getCourseCategory(),
                                "courseName", mData.getCourseName(),
                                "courseStep", mData.getCourseStep(),
                                "courseID", mData.getCourseId(),
                                "playback_type", "旧回放");
                    }
                }

                @Override
                public void onStop() {

                }
            });
            mDurationHelper.start();

            // Both URLs pass through toCDN before the players get them.
            mStudentView.setDataSource(new DataSource(toCDN(mData.getStudentUrlAv())));
            mTeacherView.setDataSource(new DataSource(toCDN(mData.getTeacherUrlAv())));



            // An error unchecks play, which pauses everything through onCheckedChanged, and marks
            // isResetVideo so that the next play rebuilds both players.
            mStudentView.setOnErrorEventListener((i, bundle) -> {
                isResetVideo = true;
                if (progressMask.getPlayView() != null) {
                    progressMask.getPlayView().setChecked(false);
                }
                KlzzLogWriter.e("BaseVideoView-onErrorEvent:eventCode" + i);
            });
            // The log line in each case names its event. Start and complete bracket an analytics
            // event, complete also runs resetPlayback, prepared runs adjustingTime and then
            // playerResume, and seek complete marks the player ready and retries playerResume.
            mStudentView.setOnPlayerEventListener((i, bundle) -> {
                switch (i) {
                    case -99004:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_START");

                        MTAEvent.begin(52, "campName", mName);
                        break;
                    case -99016:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_PLAY_COMPLETE");
                        MTAEvent.end(52, "campName", mName);

                        resetPlayback();
                        break;

                    case -99018:
                        KlzzLogWriter.d("mStudentView BaseVideoView-PLAYER_EVENT_ON_PREPARED");
                        studentCanPlay = true;
                        adjustingTime();
                        playerResume();
                        break;
                    case -99014:
                        KlzzLogWriter.d("mStudentView BaseVideoView-PLAYER_EVENT_ON_SEEK_COMPLETE");

                        studentCanPlay = true;
                        playerResume();
                        break;
                    case -99024:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_NETWORK_BANDWIDTH");
                        break;
                    default:
                        break;
                }
            });
            // 设置老师信号监听

            mTeacherView.setOnErrorEventListener((i, bundle) -> {
                isResetVideo = true;
                if (progressMask.getPlayView() != null) {
                    progressMask.getPlayView().setChecked(false);
                }
                KlzzLogWriter.e("BaseVideoView-onErrorEvent:eventCode" + i);
            });
            // Mirrors the student events and also pauses and resumes the duration timer; complete
            // resets the playback without ending the analytics event.
            mTeacherView.setOnPlayerEventListener((i, bundle) -> {
                switch (i) {
                    case -99018:
                        KlzzLogWriter.d("mTeacherView BaseVideoView-PLAYER_EVENT_ON_PREPARED");
                        teacherCanPlay = true;
                        adjustingTime();
                        playerResume();
                        break;
                    case -99014:
                        teacherCanPlay = true;
                        playerResume();
                        KlzzLogWriter.d("mTeacherView BaseVideoView-PLAYER_EVENT_ON_SEEK_COMPLETE");
                        break;
                    case -99024:
                        KlzzLogWriter.d("BaseVideoView_mTeacherView-PLAYER_EVENT_ON_NETWORK_BANDWIDTH");
                        break;
                    case -99005:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_PAUSE");
                        mDurationHelper.pause();
                        break;
                    case -99006:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_RESUME");
                        mDurationHelper.resume();
                        break;
                    case -99016:
                        KlzzLogWriter.d("BaseVideoView-PLAYER_EVENT_ON_PLAY_COMPLETE");
                        resetPlayback();
                        break;
                    default:
                        break;
                }
            });
            // Laya's replies arrive here on the UI scheduler; the loading dialog from
            // layaJumptoAction is dismissed for any event on this key, whether or not it matches.
            RxBus.getDefault().subscribe(this, "laya_js_call_key", RxSchedulers.getUi(), new RxBus.Callback<LayaReceive>() {
                @Override
                public void onEvent(LayaReceive result) {
                    if (result.getCallEnum() == LayaCallEnum.sendPlaybackDataToNative && !StringUtils.isEmpty(result.getParams())) {
                        mHandler.post(() -> {
                            try {
                                isResetPlayback = false;
                                JSONObject jsonObject = new JSONObject(result.getParams());
                                JSONObject realTimeObject = jsonObject.getJSONObject("args");

                                if ("realTime".equals(realTimeObject.getString("action"))) {
                                    int realTime = realTimeObject.getInt("realTime");
                                    boolean isSame = realTimeObject.getBoolean("isSame");
                                    KlzzLogWriter.d("BaseVideoView:realTime" + realTime + "_isSame" + isSame);

                                    // isSame false means the videos must follow Laya: both players
                                    // pause and are marked not ready, then seek by realTime minus
                                    // courseSeekTime past their aligned starts. Example:
                                    // courseSeekTime 3000, teacherSeekTime 0, studentSeekTime 5000
                                    // and realTime 10000 give 7000 and 12000. Their seek-complete
                                    // events set the ready flags and resume.
                                    if (!isSame) {
                                        playerPause();
                                        teacherCanPlay = false;
                                        studentCanPlay = false;
                                        int videoSeekTime = realTime - courseSeekTime;
                                        KlzzLogWriter.d("BaseVideoView:courseSeekTime" + courseSeekTime);
                                        int teacherKeyTime = teacherSeekTime + videoSeekTime;
                                        int studentKeyTime = studentSeekTime + videoSeekTime;
                                        KlzzLogWriter.d("BaseVideoView:teacherKeyTime" + teacherKeyTime + "studentKeyTime" + studentKeyTime + "_videoSeekTime:" + videoSeekTime);
                                        if (teacherKeyTime < mTeacherView.getDuration() && studentKeyTime < mStudentView.getDuration()) {
                                            // The courseware is before the videos' common start.
                                            // Laya is told to resume, and both views return to
                                            // their aligned start after a delay equal to the
                                            // size of videoSeekTime.
                                            if (videoSeekTime < 0) {
                                                layaAction("resume");
                                                ViewUtils.runOnUiThreadDelayed(() -> {
                                                    mTeacherView.seekTo(teacherSeekTime + 1);
                                                    mStudentView.seekTo(studentSeekTime + 1);
                                                }, -videoSeekTime);
                                            } else {
                                                mTeacherView.seekTo(teacherKeyTime + 1);
                                                mStudentView.seekTo(studentKeyTime + 1);
                                            }

                                        } else {
                                            // A target past either video's end resets the whole
                                            // playback after 2 seconds, with courseSeekTime
                                            // cleared first.
                                            ViewUtils.runOnUiThreadDelayed(() -> {
                                                courseSeekTime = 0;
                                                resetPlayback();
                                            }, 2000);
                                        }
                                        KlzzLogWriter.d("BaseVideoView:seek_mTeacherTime" + teacherSeekTime + "_mStudentTime" + studentSeekTime);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    dismissLeeDiLoadingDialogPost();
                }
            });

            // Laya starts only after the cloud entrance animation ends, under the loading
            // animation that finishLoading hides.
            enterProgressCloudAnim(() -> {
                disperseCloudAnim();
                layaBoxWrapper.showLoadingAnim();
                initLaya();
            });

            // Starts the one-second progress tick in run().
            mHandler.postDelayed(this, 1000);
            SensorsDataEvent.event(21,
                    "courseCategory", mData.getCourseCategory(),
                    "courseName", mData.getCourseName(),
                    "courseStep", mData.getCourseStep(),
                    "courseID", mData.getCourseId(),
                    "playback_type", "旧回放");
        } catch (Throwable throwable) {
            sentMTAError(throwable);
            callExitPage();
        }
    }

    /**
     * Stops the timer and clears every callback on mHandler, which ends the progress tick and
     * pending PPT flushes, then detaches the player listeners and stops both players; runtime
     * errors while stopping are ignored.
     */
    @Override
    public void onCanExit() {
        if (mDurationHelper != null) {
            mDurationHelper.stop();
        }
        mHandler.removeCallbacksAndMessages(null);
        try {
            mStudentView.setOnPlayerEventListener(null);
            mTeacherView.setOnPlayerEventListener(null);
            mStudentView.stopPlayback();
            mTeacherView.stopPlayback();
        } catch (RuntimeException ignore) {
        }
        CourseManager.getInstance().cleanDownloadActions();
        LiveClassStateInstance.getInstance().cleanAllView();
        super.onCanExit();
    }

    /**
     * The play button drives playback: checked hides the teacher placeholder, sets the student
     * placeholder from isUpStage, rebuilds the players after an error, then sets layaCanPlay
     * before resuming, because playerResume reads it; unchecked pauses and clears layaCanPlay.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            if (isChecked) {
                mTeacherPlaceholder.setVisibility(View.INVISIBLE);
                if (isUpStage) {
                    mStudentPlaceholder.setVisibility(View.VISIBLE);
                } else {
                    mStudentPlaceholder.setVisibility(View.GONE);
                }
                if (isResetVideo) {
                    // Positions are read before rePlay and sought again afterwards, so the rebuilt
                    // players continue where they stopped.
                    int studentPosition = mStudentView.getCurrentPosition();
                    int teacherPosition = mTeacherView.getCurrentPosition();
                    mTeacherView.rePlay(teacherPosition);
                    mStudentView.rePlay(studentPosition);
                    mTeacherView.seekTo(teacherPosition);
                    mStudentView.seekTo(studentPosition);
                    isResetVideo = false;
                }
                layaCanPlay = true;
                playerResume();
            } else {
                playerPause();
                layaCanPlay = false;
            }
        } catch (Throwable throwable) {
            sentMTAError(throwable);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Only the tablet back button is registered with this listener, in initView.
     */
    @Override
    public void onClick(View v) {
        callExitPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int screenWidth = ScreenUtils.getAppScreenWidth();
        int screenHeight = ScreenUtils.getAppScreenHeight();
        // Example: a 2000 by 1200 screen gives 1.666…, stored as 1.67 after HALF_UP rounding to
        // two places.
        screenRatio = BigDecimal.valueOf(screenWidth).divide(BigDecimal.valueOf(screenHeight), 2, RoundingMode.HALF_UP).floatValue();
        KlzzLogWriter.d("screenWidth=" + screenWidth + "  screenHeight=" + screenHeight + "  screenRatio=" + screenRatio);
    }

    /**
     * Pending PPT flushes are cancelled before the view goes away, because they call into
     * mWebView; after super, the web view is paused, detached from its parent, destroyed and
     * nulled.
     */
    @Override
    public void onDestroyView() {
        if (mHandler != null){
            if (mHandlePPTActionSequenceRunnable != null) {
                mHandler.removeCallbacks(mHandlePPTActionSequenceRunnable);
                mHandlePPTActionSequenceRunnable = null;
            }
            if (mHandlePPTActionSequenceRunnable2 != null) {
                mHandler.removeCallbacks(mHandlePPTActionSequenceRunnable2);
                mHandlePPTActionSequenceRunnable2 = null;
            }
        }
        super.onDestroyView();
         if (mWebView != null) {
            mWebView.pauseVideo();
            mWebView.onPause();
            ViewParent parent = mWebView.getParent();
            if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }

    }

    /**
     * Pauses the players, courseware and rest video, and pauses the music only while
     * isClassRestMusicPlaying is set, clearing that flag as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        playerPause();
        if (classRestVideoMask != null) {
            classRestVideoMask.pause();
        }
        if (getMediaPlay().isMusicPlaying() && isClassRestMusicPlaying) {
            getMediaPlay().pauseMusic();
            isClassRestMusicPlaying = false;
        }
    }

    /**
     * Rewrites the label from the seek bar's own progress and max in whole seconds: 65000 of
     * 1800000 passes 65 and 1800 to secToTime.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progressMask.getScheduleView() != null) {
            if (progressMask.getProgressView() != null) {
                progressMask.getScheduleView().setText(TimeStampUtils.secToTime(progressMask.getProgressView().getProgress() / 1000)
                        + "/" + TimeStampUtils.secToTime(progressMask.getProgressView().getMax() / 1000));
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
        // The web view resumes first; then the players follow the play button, resuming if it is
        // checked and pausing if not.
        if (progressMask != null && progressMask.getPlayView() != null) {
            if (progressMask.getPlayView().isChecked()) {
                playerResume();
            } else {
                playerPause();
            }
        }
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
    }

    /**
     * User seeks go to Laya, not to the players: progress plus courseSeekTime is rounded to
     * seconds, so 61400 plus 3000 gives 64. The players pause and follow once Laya replies with
     * realTime, and during resetPlayback only the click is tracked.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (!isResetPlayback) {
            mTrackingTouch = false;
            if (progressMask.getPlayView() != null && !progressMask.getPlayView().isChecked()) {
                isSeekEvent = true;
            }
            KlzzLogWriter.d("BaseVideoView:onStopTrackingTouch");
            try {
                playerPause();
                int time = Math.round((seekBar.getProgress() + courseSeekTime) / 1000F);
                layaJumptoAction(time);

            } catch (Throwable throwable) {
                sentMTAError(throwable);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    /**
     * Progress is read from the teacher player when recordTimeDifference is at least 0 and from
     * the student player otherwise, minus that player's aligned start; a teacher at 65000 with
     * teacherSeekTime 3000 gives 62000. The tick reposts itself each second, and a throw skips the
     * repost, which ends it.
     */
    @Override
    public void run() {
        try {
            if (!mTrackingTouch) {
                int progress;
                if (recordTimeDifference >= 0) {
                    progress = mTeacherView.getCurrentPosition() - teacherSeekTime;
                } else {
                    progress = mStudentView.getCurrentPosition() - studentSeekTime;
                }
                if (progressMask.getProgressView() != null) {
                    progressMask.getProgressView().setProgress(progress);
                }
                boolean progressIsRest = false;
                // Progress inside a rest tag's start and end shows the skip-rest control and the
                // rest placeholder and stores that rest's end for the skip handler; the first
                // matching tag wins.
                for (PlayBackTag restTag : restTimeList) {
                    if (restTag.getStartTime() != null && restTag.getEndTime() != null) {
                        if (progress >= restTag.getStartTime() && progress <= restTag.getEndTime()) {
                            curRestEndTime = restTag.getEndTime();
                            progressIsRest = true;
                            break;
                        }
                    }
                }
                progressMask.setJumoRestVisible(progressIsRest);
                if (progressIsRest) {
                    mTeacherPlaceholder.setVisibility(View.VISIBLE);
                    mTeacherPlaceholder.setImageResource(R.drawable.icon_playback_rest_place);
                } else {
                    mTeacherPlaceholder.setVisibility(View.GONE);
                }
            }
            mHandler.postDelayed(this, 1000);
        } catch (Throwable throwable) {
            sentMTAError(throwable);
        }
    }

}
