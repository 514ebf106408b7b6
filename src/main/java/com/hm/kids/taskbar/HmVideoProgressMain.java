/*
 * Shows a bottom-anchored PopupWindow of video controls over the course activity: a play/pause
 * button, a position SeekBar with elapsed/total time, and a vertical volume bar tied to the music
 * stream. The constructor posts the view and audio setup to the main looper. The first
 * showPopVideoProgress call then wires the video bridge, its receiver group and covers, the
 * progress callback and a one-second auto-hide timer. Playback progress arrives through the
 * controller cover's progress callback and redraws the bar. Drags are sent back as debounced seek
 * requests. Player events switch the play button's selected state, where selected means not
 * playing, and some events dismiss the popup.
 */
package com.hm.kids.taskbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleObserver;

import com.hm.kids.R;
import com.hm.kids.bean.HmCourseLinkEnterQuitEvent;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.ui.HmCourseActivity;
import com.hm.kids.utils.HmLog;
import com.hm.kids.video.DialogControllerCoverV2;
import com.hm.kids.video.HmExoVideoImpl;
import com.hm.kids.video.HmGestureCover;
import com.hm.kids.video.IVideoBridge;
import com.hm.kids.video.ReceiverGroupManager;
import com.hm.kids.widget.VerticalSeekBar;
import com.hm.kids.widget.VerticalSeekBarWrapper;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 教育视频进度条样式 */
public class HmVideoProgressMain implements LifecycleObserver, HmExoVideoImpl.MyOnPlayerEventListener {

    public static final String HM_VIDEO_PROGRESS_EVENT = "HmVideoProgressMain_event";

    public static final int HM_VIDEO_PROGRESS_DISMISS = 1;
    public static final int HM_VIDEO_PROGRESS_RESTART = 2;
    public static final int HM_VIDEO_PROGRESS_PAUSE = 3;

    private final HmCourseActivity mActivity;
    protected View rootLayout;
    private PopupWindow popVideoProgress;
    private Handler mHandler;

    private RelativeLayout mPopRoot;
    private ConstraintLayout clControllers;

    private ImageView mIvBottomBg;
    private ImageView mIvStartPlay;

    private ImageView mIvSound;
    private VerticalSeekBarWrapper mSeekBarWrapper;
    private VerticalSeekBar mSbSound;
    private ImageView mIvSoundAdd;
    private ImageView mIvSoundReduction;

    private SeekBar mSeekBar;
    private LinearLayout mLlSoundLayout;
    private TextView mTvCurrentTime;
    private String mTimeFormat;
    private int mBufferPercentage;
    private AudioManager audioManager;
    private int mMaxVolume, volume;
    private boolean displaySoundBar, userPause;
    private HmGestureCover mGestureCover;
    private ReceiverGroup mReceiverGroup;
    private IVideoBridge mVideoBridge;
    /**
     * Time of the last user touch or toggle. The auto-hide timer compares against it, and it is
     * refreshed by the popup's touch interceptor and by switchVideoProgress.
     */
    private long lastTime;
    private static final String TAG = "HmVideoProgressMain->>>";
    private boolean isShowHmVideoProgress = true;
    /**
     * When false, the next timer update is swallowed and the flag turns back on. This keeps a
     * stale playback position from snapping the thumb back right after a seek.
     */
    private boolean mTimerUpdateProgressEnable = true;
    /**
     * Pending seek target in the SeekBar's units; the initial -1 makes the seek runnable do
     * nothing.
     */
    private int mSeekProgress = -1;
    private DialogControllerCoverV2 mControllerCoverV2;
    private HmEgretVideoPlayer mVideoDataSource;
    /**
     * Runs 300 ms after the last drag release and asks the controller cover to seek to
     * mSeekProgress, using a pooled Bundle under the "int_data" key.
     */
    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0) {
                return;
            }
            if (mControllerCoverV2 == null) {
                return;
            }
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            mControllerCoverV2.requestSeek(bundle);
        }
    };

    /**
     * Setup is posted to the main looper, so the views and popup stay null until that runnable
     * runs. The post call also creates mHandler, which sendSeekEvent relies on.
     */
    public HmVideoProgressMain(HmCourseActivity activity) {
        this.mActivity = activity;
        post(() -> {
            rootLayout = activity.getWindow().getDecorView();
            initPopViewProgress(activity);
        });
    }

    /**
     * Reads the music stream volume, clamps negatives to 0, and caches it in the volume field. It
     * also switches the speaker icon to its off image at 0.
     */
    private int getVolume() {
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0) {
            volume = 0;
        }
        if (mIvSound != null) {
            if (volume <= 0) {
                mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
            } else {
                mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
            }
        }
        return volume;
    }

    private void initAudioManager(Context context) {
        //音量
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getVolume();
    }

    /**
     * 初始化视频
     */
    private void initExoVideo(Activity activity) {
        // The covers must be looked up here before initTimeFormat runs, because initTimeFormat
        // registers on mControllerCoverV2 and skips the registration when it is null.
        mVideoBridge.setMyPlayerEventListener(this);
        mVideoBridge.setEventHandler(onVideoViewEventHandler);
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroupV3(activity);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mGestureCover = (HmGestureCover) mReceiverGroup.getReceiver("gesture_cover");
        mControllerCoverV2 = (DialogControllerCoverV2) mReceiverGroup.getReceiver("controller_cover");
        mVideoBridge.setReceiverGroup(mReceiverGroup);
    }

    /**
     * 定时隐藏控制器
     */
    private void initGoneTimer() {
        //更新上次操作时间
        lastTime = System.currentTimeMillis();
        // Ticks every second on the UI thread and is disposed with the activity. Once 3000 ms pass
        // with no touch, it closes the volume bar and hides the popup. Hiding goes through
        // switchVideoProgress, which also refreshes lastTime.
        Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.getUi())
                .as(mActivity.autoDispose())
                .subscribe(new NextObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        //每秒进行一次对时差判断，当超时时，触发隐藏。如果PopupWindow已经处于隐藏状态，则不进行dismiss操作
                        if ((System.currentTimeMillis() - lastTime) >= 3000 && !mActivity.isFinishing()) {
                            if (mLlSoundLayout.getVisibility() == View.VISIBLE) {
                                switchSoundBar();
                            }
                            if (isShowing()) {
                                switchVideoProgress();
                            }
                        }
                    }
                });
    }

    private void initTimeFormat() {
        if (mControllerCoverV2 != null) {
            mControllerCoverV2.setProgressInfo(new DialogControllerCoverV2.IProgressInfo() {

                // After sendSeekEvent, exactly one tick is dropped and the flag is restored, so
                // later ticks update the bar again.
                @Override
                public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
                    //是否更新SeekBar
                    if (!mTimerUpdateProgressEnable) {
                        mTimerUpdateProgressEnable = true;
                        return;
                    }
                    // The format is rebuilt only on first use or when the duration no longer
                    // matches the SeekBar max, which setSeekProgress set on the previous tick.
                    if (mTimeFormat == null || duration != mSeekBar.getMax()) {
                        mTimeFormat = TimeUtil.getFormat(duration);
                    }
                    mBufferPercentage = bufferPercentage;
                    updateUI(currentPosition, duration);
                    mVideoBridge.onTimerUpdate(currentPosition, duration);
                }

                @Override
                public void updateCurrent(String currentTimeStr) {
                    if (mTvCurrentTime != null) {
                        mTvCurrentTime.setText(currentTimeStr);
                    }
                }

                // Lets the controller cover suppress the next SeekBar update in the same way
                // sendSeekEvent does.
                @Override
                public void updateSeekBar(boolean flag) {
                    mTimerUpdateProgressEnable = flag;
                }

            });
        }
    }

    private void setSecondProgress(int progress) {
        mSeekBar.setSecondaryProgress(progress);
    }

    private void setSeekProgress(int currentPosition, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(currentPosition);
        // The buffered percentage is scaled to the duration. For example, 40 percent of 60000
        // gives a secondary progress of 24000.
        int progress = (int) ((mBufferPercentage * 1.0f / 100) * duration);
        setSecondProgress(progress);
    }

    /**
     * 重置进度条时间。
     */
    private void resetProgress() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }
        if (mIvStartPlay != null) {
            mIvStartPlay.setSelected(true);
        }
    }

    /**
     * 当触发seek事件时，延迟发送，避免频繁sendBundle的seek操作
     */
    private void sendSeekEvent(int position) {
        // Each call cancels the pending runnable and reschedules it. Several releases within 300
        // ms therefore produce a single seek, to the last position.
        mTimerUpdateProgressEnable = false;
        mSeekProgress = position;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    /**
     * 切换调节音量栏显示
     */
    private void switchSoundBar() {
        // displaySoundBar mirrors visibility. Volume 7 of max 15 shows as 47; a zero max shows 0
        // instead of dividing by zero.
        if (displaySoundBar) {
            mLlSoundLayout.setVisibility(View.INVISIBLE);
        } else {
            int percent = mMaxVolume > 0 ? (int) Math.ceil(getVolume() * 1.0f / mMaxVolume * 100) : 0;
            mSbSound.setProgress(percent);
            LogUtil.i(TAG, "onClick percent: " + percent + ", volume: " + volume);
            mLlSoundLayout.setVisibility(View.VISIBLE);
        }
        displaySoundBar = !displaySoundBar;
    }

    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void requestRetry(BaseVideoView baseVideoView, Bundle bundle) {

        }

        @Override
        public void onAssistHandle(BaseVideoView baseVideoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(baseVideoView, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    //停止视频
                    mVideoBridge.stop(mVideoDataSource);
                    break;
                case -66001:
                    //用户暂停
                    userPause = true;
                    break;
            }
        }
    };

    /**
     * The SeekBar max is set to the duration, so progress and duration share the same units. The
     * text pairs position and duration using the cached mTimeFormat.
     */
    private void updateUI(int currentPosition, int duration) {
        setSeekProgress(currentPosition, duration);
        String time = String.format("%s/%s", TimeUtil.getTime(mTimeFormat, currentPosition),
                TimeUtil.getTime(mTimeFormat, duration));
        if (mTvCurrentTime != null) {
            mTvCurrentTime.setText(time);
        }
    }

    /**
     * The button is reset to the not-playing state and the video is stopped through the activity
     * before the popup is hidden.
     */
    public void dismissPopVideoProgress() {
        resetProgress();
        stopVideo();
        hiddenPopVideoProgress();
    }

    public void hiddenPopVideoProgress() {
        if (popVideoProgress != null) {
            // Passing 0 for both values also sets the SeekBar max to 0 until the next timer
            // update.
            updateUI(0, 0);//重置时间显示
            popVideoProgress.dismiss();
        }
    }


    /**
     * The popup is built but not shown here; showPopVideoProgress and switchVideoProgress display
     * it at the bottom of rootLayout.
     */
    protected void initPopViewProgress(Activity mActivity) {
        initAudioManager(mActivity);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.hm_dialog_float_video_layoutv3, null, false);
        mPopRoot = (RelativeLayout) view.findViewById(R.id.pop_root);
        clControllers = (ConstraintLayout) view.findViewById(R.id.cl_controllers);
        mIvBottomBg = (ImageView) view.findViewById(R.id.iv_bottom_bg);
        mIvStartPlay = (ImageView) view.findViewById(R.id.iv_start_play);
        mTvCurrentTime = (TextView) view.findViewById(R.id.tv_current_time);
        mIvSound = (ImageView) view.findViewById(R.id.iv_sound);
        mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        mLlSoundLayout = (LinearLayout) view.findViewById(R.id.ll_sound_layout);
        mIvSoundAdd = (ImageView) view.findViewById(R.id.iv_sound_add);
        mSeekBarWrapper = (VerticalSeekBarWrapper) view.findViewById(R.id.seek_bar_wrapper);
        mSbSound = (VerticalSeekBar) view.findViewById(R.id.sb_sound);
        mIvSoundReduction = (ImageView) view.findViewById(R.id.iv_sound_reduction);
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSbSound.setOnSeekBarChangeListener(onSoundSeekBarChangeListener);
        mIvSoundAdd.setOnClickListener(v -> {
            int soundProgress = mSbSound.getProgress();
            // Steps up by 10 and caps at 100, so 95 becomes 100. The resulting setProgress call
            // fires the volume listener, which writes the new stream volume.
            soundProgress = soundProgress < 100 ? soundProgress + 10 : 100;
            soundProgress = soundProgress > 100 ? 100 : soundProgress;
            mSbSound.setProgress(soundProgress);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mIvSoundReduction.setOnClickListener(v -> {
            int soundProgressDown = mSbSound.getProgress();
            // Steps down by 10 and floors at 0, so 5 becomes 0.
            soundProgressDown = soundProgressDown > 0 ? soundProgressDown - 10 : 0;
            soundProgressDown = soundProgressDown < 0 ? 0 : soundProgressDown;
            mSbSound.setProgress(soundProgressDown);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //播放按钮
        mIvStartPlay.setOnClickListener(v -> {
            // Selected means not playing. A completed or errored player is replayed, and any other
            // state is resumed; when unselected, playback is paused. The state is flipped
            // afterwards without waiting for a player event.
            boolean isPlay = mIvStartPlay.isSelected();
            if (isPlay) {
                if (mVideoBridge.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
                    //播放完成的时候
                    mControllerCoverV2.requestReplay(null);
                } else if (mVideoBridge.getState() == IPlayer.STATE_ERROR) {
                    //播放失败的时候
                    mControllerCoverV2.requestReplay(null);
                } else {
                    mControllerCoverV2.requestResume(null);
                }
            } else {
                mControllerCoverV2.requestPause(null);
            }
            mIvStartPlay.setSelected(!isPlay);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //声音按钮
        mIvSound.setOnClickListener(v -> {
            switchSoundBar();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //构建PopupWindow
        popVideoProgress = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置不可获取焦点
        popVideoProgress.setFocusable(false);
        //PopupWindow 外部不可点击
        popVideoProgress.setOutsideTouchable(false);
        // A background drawable is set on the PopupWindow together with the touch settings.
        popVideoProgress.setBackgroundDrawable(new ColorDrawable());
        popVideoProgress.setTouchable(true); // 设置是否能接收 touch 事件
        // Returning false lets every touch still reach the controls. The timestamp only pushes
        // back the auto-hide.
        popVideoProgress.setTouchInterceptor((v, event) -> {
            //更新上次操作时间
            lastTime = System.currentTimeMillis();
            return false;
        });
    }

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags update the time text live; programmatic progress changes from updateUI
            // are ignored here.
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek is requested only on release, through the 300 ms debounce, and then
            // reported to analytics.
            sendSeekEvent(seekBar.getProgress());
            //埋点上报
            HmCourseLinkEnterQuitEvent.courseSkip();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Set by updateSoundBar so that the next volume-bar change, caused by the system volume
     * itself, is not written back to the AudioManager. That change clears the flag again.
     */
    private boolean mIsNoSeekProgressFlag = false;

    private SeekBar.OnSeekBarChangeListener onSoundSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.i(TAG, "onProgressChanged fromUser: " + fromUser + ", p:" + progress);
            // Converts percent to a stream index. For example, 50 of max 15 gives 7. Any non-zero
            // percent that truncates to 0, such as 5 of 15 giving 0.75, becomes 1, so only 0
            // percent mutes.
            int curPosition = (int) (progress * 1.0f / 100 * mMaxVolume);
            curPosition = curPosition > mMaxVolume ? mMaxVolume :
                    (curPosition <= 0 && progress > 0) ? 1 : (curPosition < 0) ? 0 : curPosition;
            // One change is skipped per set flag. A null audioManager also lands in this branch
            // and clears the flag.
            if (audioManager != null && !mIsNoSeekProgressFlag) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, curPosition, 0);
            } else {
                mIsNoSeekProgressFlag = false;
            }

            if (mIvSound != null) {
                if (curPosition <= 0) {
                    mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
                } else {
                    mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Returns false before the posted setup has built the popup.
     */
    public boolean isShowing() {
        if (popVideoProgress == null) {
            return false;
        }
        return popVideoProgress.isShowing();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        // The first two codes dismiss the popup without resetting it. The start/resume codes mark
        // the button as playing, and the two pause codes mark it as not playing.
        switch (eventCode) {
            case -99016:
                HmLog.i(TAG, "onPlayerEvent: 视频播放完成");
                if (popVideoProgress != null) {
                    popVideoProgress.dismiss();
                }
                break;
            case -99052:
                HmLog.e(TAG, "onPlayerEvent: 视频播放错误");
                if (popVideoProgress != null) {
                    popVideoProgress.dismiss();
                }
                break;
            case -99004:
            case -99006:
                HmLog.i(TAG, "onPlayerEvent: 视频播放开始或唤醒");
                mIvStartPlay.setSelected(false);
                break;
            case -99005:
                mIvStartPlay.setSelected(true);
                HmLog.i(TAG, "onPlayerEvent: 暂停视频");
                break;
            case -99007:
                mIvStartPlay.setSelected(true);
                HmLog.i(TAG, "onPlayerEvent: 视频播放暂停");
                break;
        }
    }


    /**
     * The handler is created lazily on the main looper, so posted work always runs on the UI
     * thread.
     */
    protected void post(Runnable runnable) {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(runnable);
    }

    /**
     * 展示视频进度条
     */
    public void showPopVideoProgress(IVideoBridge videoBridge, HmEgretVideoPlayer videoDataSource) {
        //如果视频桥接或视频源为空就执行窗口准备工作
        if (this.mVideoBridge == null || this.mVideoDataSource == null) {
            // Setup runs only while either field is null. Later calls keep the first bridge and
            // source even if different ones are passed.
            this.mVideoBridge = videoBridge;
            this.mVideoDataSource = videoDataSource;
            initExoVideo(mActivity);
            initTimeFormat();
            initGoneTimer();
        }
        // Requires the constructor's posted setup to have run already, because mIvStartPlay and
        // popVideoProgress come from it.
        mIvStartPlay.setSelected(false);
        post(() -> {
            // Showing is posted and skipped for a finishing or destroyed activity, because a popup
            // cannot be attached to a dead window.
            if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) return;
            popVideoProgress.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        });
    }

    /**
     * 停止掉视频
     */
    public void stopVideo() {
        // Does nothing until showPopVideoProgress has stored a data source.
        if (mVideoDataSource == null) {
            return;
        }
        mActivity.stopVideo(mVideoDataSource);
    }

    public void switchVideoProgress() {
        //更新上次操作时间
        lastTime = System.currentTimeMillis();
        // Toggles on popVideoProgress.isShowing(), and the flag follows the resulting state.
        if (popVideoProgress.isShowing()) {
            popVideoProgress.dismiss();
        } else {
            popVideoProgress.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
        }
        isShowHmVideoProgress = popVideoProgress.isShowing();
    }

    public void updateSoundBar() {
        // Truncates instead of using ceil as switchSoundBar does. For example, 7 of 15 gives 46
        // here but 47 there.
        int percent = (int) ((getVolume() * 1.0 / mMaxVolume) * 100);
        //控制音量进度条的变化
        if (mSbSound != null && mSbSound.getVisibility() == View.VISIBLE) {
            // The value is set only when it differs from the current progress, because an equal
            // value fires no change callback and would leave mIsNoSeekProgressFlag set for a later
            // user change.
            if (percent <= 100 && percent != mSbSound.getProgress()) {
                mIsNoSeekProgressFlag = true;
                mSbSound.setProgress(percent);
            }
        }
    }

}
