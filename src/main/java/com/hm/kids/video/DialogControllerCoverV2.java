/*
 * A video player cover that draws playback controls over the video. It has a top bar with a title
 * and back icon, and a bottom bar with play/pause, time text, a seek bar, a screen-switch button
 * and a vertical volume slider. A second seek bar appears whenever the bottom bar is hidden. Timer
 * ticks and private progress events flow into updateUI, which drives both seek bars, the time text
 * and an optional IProgressInfo listener. One main-looper Handler hides the controls five seconds
 * after they appear and also debounces user seeks by 300 ms before requesting them. Views are only
 * looked up in onReceiverBind, so every view-touching method assumes binding has happened first.
 */
package com.hm.kids.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.hm.kids.R;
import com.hm.kids.widget.VerticalSeekBar;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.log.PLog;
import com.kk.taurus.playerbase.player.OnTimerUpdateListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.receiver.PlayerStateGetter;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.kk.taurus.playerbase.utils.TimeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class DialogControllerCoverV2 extends BaseCover implements OnTimerUpdateListener, OnTouchGestureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "Cover2";
    /**
     * Set by setFull. Only while it is true do show and hide requests also animate the bottom
     * container; otherwise only the top bar responds to setControllerState.
     */
    private boolean isFull;

    /**
     * Optional outside listener. updateCurrent gets the same text written to mCurrTime,
     * updateSeekBar gets each timer_update_enable value, and onTimerUpdate gets every raw tick,
     * even while progress updates are paused.
     */
    public interface IProgressInfo {
        void updateCurrent(String text);

        void updateSeekBar(boolean progress);

        void onTimerUpdate(int current, int duration, int bufferPercentage);
    }

    /**
     * The `what` code of the Handler message that hides the controls; sendDelayHiddenMessage posts
     * it 5000 ms ahead.
     */
    private static final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;

    private View mTopContainer;
    private View mBottomContainer;
    private TextView mTopTitle;
    private ImageView mBackIcon;

    private TextView mTotalTime;
    private TextView mCurrTime;
    private ImageView mStateIcon;
    private ImageView mSwitchScreen;
    private SeekBar mSeekBar;
    private SeekBar mBottomSeekBar;

    /**
     * Format passed to TimeUtil.getTime. onTimerUpdate rebuilds it when it is null or the duration
     * changes, and the data-source player event resets it to null.
     */
    private String mTimeFormat;

    /**
     * Last buffer value from the timer. It is divided by 100 and scaled by the duration to get
     * each seek bar's secondary progress.
     */
    private int mBufferPercentage;
    /**
     * Comes from the controller_top_enable group value. While false, the top bar is set GONE
     * without animation and is never faded in.
     */
    private boolean mControllerTopEnable;
    /**
     * Target of the pending debounced seek. The value -1 means nothing is pending, and
     * mSeekEventRunnable ignores any negative value.
     */
    private int mSeekProgress = -1;

    /**
     * While false, onTimerUpdate stops moving the bars, so ticks do not overwrite a position the
     * user just chose. sendSeekEvent clears it; two player events in onPlayerEvent or the
     * timer_update_enable value set it again.
     */
    private boolean mTimerUpdateProgressEnable = true;

    /**
     * Cleared while complete_show is true, so single taps stop toggling the controls.
     */
    private boolean mGestureEnable = true;

    private ObjectAnimator mTopAnimator;
    private ObjectAnimator mBottomAnimator;
    private Handler mHandler;
    private IProgressInfo mProgressInfo;

    public DialogControllerCoverV2(Context context) {
        super(context);
        // Bound to the main looper, so the delayed hide and the seek runnable both run on the UI
        // thread that owns the views.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                    PLog.d(getTag().toString(), "msg_delay_hidden...");
                    setControllerState(false);
                }
            }
        };
    }

    /**
     * ValueAnimator.cancel notifies onAnimationEnd on listeners still attached, so cancelling a
     * hide still sets the container GONE before the listeners are dropped.
     */
    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    private void removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    /**
     * Restarts the five-second countdown. Any queued hide is removed first, so repeated calls
     * leave exactly one pending message.
     */
    private void sendDelayHiddenMessage() {
        removeDelayHiddenMessage();
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 5000);
    }

    /**
     * Controls count as shown only when the bottom container is VISIBLE; the top bar's visibility
     * is never consulted.
     */
    private boolean isControllerShow() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Showing arms the auto-hide timer and hiding disarms it. The top bar always follows the
     * state, subject to mControllerTopEnable, while the bottom bar follows only in full mode.
     */
    private void setControllerState(boolean state) {
        if (state) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }
        setTopContainerState(state);
        if (isFull) {
            setBottomContainerState(state);
        }
    }

    private void setTopContainerState(final boolean state) {
        if (mControllerTopEnable) {
            mTopContainer.clearAnimation();
            cancelTopAnimation();
            // Fades alpha from 0 to 1 to show, or 1 to 0 to hide, over 300 ms. Visibility turns
            // VISIBLE at the start of a show and GONE at the end of a hide, so the view stays
            // visible for the whole fade.
            mTopAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha",
                    state ? 0f : 1.0f, state ? 1.0f : 0f)
                    .setDuration(300);
            mTopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!state) {
                        mTopContainer.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (state) {
                        mTopContainer.setVisibility(View.VISIBLE);
                    }
                }
            });
            mTopAnimator.start();
        } else {
            mTopContainer.setVisibility(View.GONE);
        }
    }

    private void setBottomContainerState(final boolean state) {
        // Hiding the bottom bar also closes the volume panel and clears its flag, so the next
        // sound-icon tap opens the panel rather than closing it.
        if (!state) {
            mSoundLayout.setVisibility(View.GONE);
            displaySoundBar = false;
        }
        mBottomContainer.clearAnimation();
        cancelBottomAnimation();
        mBottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha",
                state ? 0f : 1.0f, state ? 1.0f : 0f)
                .setDuration(300);
        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (state) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!state) {
                    mBottomContainer.setVisibility(View.GONE);
                }
            }
        });
        mBottomAnimator.start();
        // The second seek bar is shown exactly when the bottom container is being hidden, and
        // hidden when the container is shown.
        setBottomSeekBarState(!state);
    }

    private void toggleController() {
        if (isControllerShow()) {
            setControllerState(false);
        } else {
            setControllerState(true);
        }
    }

    private void setGestureEnable(boolean enable) {
        mGestureEnable = enable;
    }

    private void setTotalTime(int time) {
        mTotalTime.setText(TimeUtil.getTime(mTimeFormat, time));
    }

    private void setCurrTime(int time) {
        mCurrTime.setText(TimeUtil.getTime(mTimeFormat, time));
    }

    private void setScreenSwitchEnable(boolean enable) {
        mSwitchScreen.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setSecondProgress(int secondProgress) {
        mSeekBar.setSecondaryProgress(secondProgress);
    }

    /**
     * Max is set before progress so the new position is not clamped to an old max. Secondary
     * progress is the buffered share of the duration: a buffer of 40 with duration 200000 gives
     * 80000.
     */
    private void setSeekProgress(int position, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        setSecondProgress((int) (mBufferPercentage * 1.0f / 100 * duration));
    }

    private void setSwitchScreenIcon(boolean isLandScape) {
        mSwitchScreen.setImageResource(
                isLandScape ? R.mipmap.hm_ic_exit_full : R.mipmap.hm_ic_full_screen);
    }

    /**
     * Falls back to the data string when the title is empty. With both empty, or a null source,
     * the previous title stays.
     */
    private void setTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                String url = dataSource.getData();
                if (!TextUtils.isEmpty(url)) {
                    setTitle(url);
                }
            }
        }
    }

    private void setTitle(String title) {
        mTopTitle.setText(title);
    }

    //----------------------------底部全屏进度条------------

    public void setFull(boolean full) {
        // Leaving full mode hides the bottom container right away. Entering it shows nothing until
        // the next setControllerState(true). This needs onReceiverBind to have run, since it
        // touches mSoundLayout and the containers.
        isFull = full;
        if (!full) {
            setBottomContainerState(false);
        }
    }

    private void setBottomSeekBarState(boolean on) {
        mBottomSeekBar.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    private void setBottomSeekProgress(int position, int duration) {
        mBottomSeekBar.setMax(duration);
        mBottomSeekBar.setProgress(position);
        mBottomSeekBar.setSecondaryProgress((int) (mBufferPercentage * 1.0f / 100 * duration));
    }

    /**
     * seek progress
     */
    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            requestSeek(bundle);
        }
    };

    /**
     * Debounce: each call replaces the pending runnable, so only the last value within 300 ms is
     * sent. Timer-driven progress is paused first so ticks cannot pull the bar back before the
     * seek lands.
     */
    private void sendSeekEvent(int progress) {
        mTimerUpdateProgressEnable = false;
        mSeekProgress = progress;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    /**
     * Listener for the main seek bar. While the user drags, only the UI moves; the seek itself is
     * requested on release.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls made from updateUI report fromUser as false, so this handler does
            // not feed back into itself.
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendSeekEvent(seekBar.getProgress());
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Both seek bars get the same position and max. The text joins the formatted position and
     * duration with a slash and is shared with IProgressInfo.
     */
    private void updateUI(int position, int duration) {
        setSeekProgress(position, duration);
        setBottomSeekProgress(position, duration);
        String text = String.format("%s/%s", TimeUtil.getTime(mTimeFormat, position), TimeUtil.getTime(mTimeFormat, duration));
        mCurrTime.setText(text);
        if (mProgressInfo != null) {
            mProgressInfo.updateCurrent(text);
        }
    }

    public void setProgressInfo(IProgressInfo progressInfo) {
        mProgressInfo = progressInfo;
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        setTitle((DataSource) getGroupValue().get("data_source"));
        mControllerTopEnable = getGroupValue().getBoolean("controller_top_enable", false);
        if (!mControllerTopEnable) {
            setTopContainerState(false);
        }
        setScreenSwitchEnable(getGroupValue().getBoolean("screen_switch_enable", true));
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // Visibility is reset directly without animation, and the pending hide is dropped so it
        // cannot fire after detaching.
        mTopContainer.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        removeDelayHiddenMessage();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.hm_dialog_controller_coverv2, null);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // Either of these codes turns timer-driven progress back on, undoing the pause made by
            // sendSeekEvent.
            case -99014:
            case -99015:
                mTimerUpdateProgressEnable = true;
                break;
            // This code resets both bars and the time text to zero and shows the second seek bar.
            // It stores the bundle's DataSource as the data_source group value before setting the
            // title. mTimeFormat is nulled so the next tick rebuilds it.
            case -99001:
                mBufferPercentage = 0;
                mTimeFormat = null;
                updateUI(0, 0);
                setBottomSeekBarState(true);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", dataSource);
                setTitle(dataSource);
                break;
            case -99031:
                // Status 4 selects the state icon and 3 unselects it; any other value leaves it
                // unchanged. onClick reads this selected flag.
                int status = bundle.getInt("int_data");
                if (status == 4) {
                    mStateIcon.setSelected(true);
                } else if (status == 3) {
                    mStateIcon.setSelected(false);
                }
                break;
        }
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Code -201 carries a position in int_arg1 and a duration in int_arg2. It updates the UI
        // directly, without checking mTimerUpdateProgressEnable, and always returns null.
        if (eventCode == -201 && bundle != null) {
            int pos = bundle.getInt("int_arg1");
            int dur = bundle.getInt("int_arg2");
            updateUI(pos, dur);
        }
        return null;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Back and screen-switch clicks are passed to other receivers as events -100 and -104.
        int i = v.getId();
        if (i == R.id.cover_player_controller_image_view_back_icon) {
            notifyReceiverEvent(-100, null);
        } else if (i == R.id.cover_player_controller_image_view_play_state) {
            // The selected flag is read before it is toggled: selected requests resume, unselected
            // requests pause, and then the flag flips.
            boolean isPlaying = mStateIcon.isSelected();
            if (isPlaying) {
                requestResume(null);
            } else {
                requestPause(null);
            }
            mStateIcon.setSelected(!isPlaying);
        } else if (i == R.id.cover_player_controller_image_view_switch_screen) {
            // Closes the volume panel before the screen switch is requested.
            if (displaySoundBar) {
                mSoundLayout.setVisibility(View.GONE);
                displaySoundBar = false;
            }
            notifyReceiverEvent(-104, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // This runs before the sound views are found, so its getVolume call updates only the
        // volume field and not the icon.
        initAudioManager(getContext());
        mSoundLayout = findViewById(R.id.ll_sound_layout_full);
        mTopContainer = findViewById(R.id.cover_player_controller_top_container);
        mBottomContainer = findViewById(R.id.cover_player_controller_bottom_container);
        mBackIcon = findViewById(R.id.cover_player_controller_image_view_back_icon);
        mTopTitle = findViewById(R.id.cover_player_controller_text_view_video_title);
        mStateIcon = findViewById(R.id.cover_player_controller_image_view_play_state);
        mCurrTime = findViewById(R.id.cover_player_controller_text_view_curr_time);
        mTotalTime = findViewById(R.id.cover_player_controller_text_view_total_time);
        mSwitchScreen = findViewById(R.id.cover_player_controller_image_view_switch_screen);
        mSeekBar = findViewById(R.id.cover_player_controller_seek_bar);
        mBottomSeekBar = findViewById(R.id.cover_bottom_seek_bar);
        mIvSound = findViewById(R.id.iv_sound_btn_full);
        mIvSoundAdd = findViewById(R.id.iv_sound_add_full);
        mIvSoundReduction = findViewById(R.id.iv_sound_reduction_full);
        mSbSound = findViewById(R.id.sb_sound_full);

        mBackIcon.setOnClickListener(this);
        mStateIcon.setOnClickListener(this);
        mSwitchScreen.setOnClickListener(this);
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // Registered here and unregistered in onReceiverUnBind, which keeps the pair balanced
        // across rebinds.
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        mSbSound.setOnSeekBarChangeListener(onSoundSeekBarChangeListener);
        mIvSoundAdd.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Steps by 10 and clamps to 0 to 100, so 95 becomes 105 and then 100. setProgress
                // reports fromUser as false, but onSoundSeekBarChangeListener ignores that flag,
                // so the stream volume still changes.
                int progress = mSbSound.getProgress();
                if (progress < 100)
                    progress += 10;
                if (progress > 100)
                    progress = 100;
                mSbSound.setProgress(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvSoundReduction.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Mirror of the add button: 5 becomes -5 and is clamped to 0.
                int progress = mSbSound.getProgress();
                if (progress > 0)
                    progress -= 10;
                if (progress < 0)
                    progress = 0;
                mSbSound.setProgress(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvSound.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (displaySoundBar) {
                    mSoundLayout.setVisibility(View.GONE);
                } else {
                    // Opening the panel syncs the slider to the current music volume as a percent:
                    // 7 of 15 gives 46. The listener is detached during setProgress so syncing
                    // does not write the volume back to the stream.
                    int volume = mMaxVolume > 0 ? (int) ((getVolume() * 1.0f / mMaxVolume) * 100) : 0;
                    mSbSound.setOnSeekBarChangeListener(null);
                    mSbSound.setProgress(volume);
                    mSbSound.setOnSeekBarChangeListener(onSoundSeekBarChangeListener);
                    mSoundLayout.setVisibility(View.VISIBLE);
                }
                displaySoundBar = !displaySoundBar;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onReceiverUnBind() {
        // Drops animations, the group listener, the pending hide and any pending seek, so none of
        // them run against the cover after unbinding.
        super.onReceiverUnBind();
        cancelTopAnimation();
        cancelBottomAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        removeDelayHiddenMessage();
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    /**
     * Only the four keys from filterKeys are delivered. Values are cast straight to boolean or
     * DataSource, so each key must hold that type.
     */
    private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "controller_top_enable"
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            // Completion hides the controls and blocks tap toggling. When it clears, gestures work
            // again, but the controls stay hidden until tapped.
            if (key.equals("complete_show")) {
                boolean isComplete = (boolean) value;
                if (isComplete) {
                    setControllerState(false);
                }
                setGestureEnable(!isComplete);
            } else if (key.equals("controller_top_enable")) {
                mControllerTopEnable = (boolean) value;
                if (!mControllerTopEnable) {
                    setTopContainerState(false);
                }
            } else if (key.equals("timer_update_enable")) {
                // Forwarded to IProgressInfo so an outside progress display can pause in step with
                // this cover.
                mTimerUpdateProgressEnable = (boolean) value;
                if (mProgressInfo != null) {
                    mProgressInfo.updateSeekBar(mTimerUpdateProgressEnable);
                }
            } else if (key.equals("data_source")) {
                DataSource dataSource = (DataSource) value;
                setTitle(dataSource);
            }
        }
    };

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // A single tap is the only gesture here that acts: it shows or hides the controls.
        if (!mGestureEnable) return;
        toggleController();
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mGestureEnable) return;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onEndGesture() {
    }

    @Override
    public void onTimerUpdate(int current, int duration, int bufferPercentage) {
        // The outside listener sees every tick first, even while progress is paused. The format is
        // rebuilt when the duration differs from the seek bar max set by the previous updateUI.
        if (mProgressInfo != null) {
            mProgressInfo.onTimerUpdate(current, duration, bufferPercentage);
        }
        if (!mTimerUpdateProgressEnable) return;
        if (mTimeFormat == null || duration != mSeekBar.getMax()) {
            mTimeFormat = TimeUtil.getFormat(duration);
        }
        mBufferPercentage = bufferPercentage;
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter != null) {
            LogUtil.i(TAG, "onTimerUpdate: state: " + playerStateGetter.getState());
        }
        updateUI(current, duration);
    }

    public void updateSoundBar(int volume) {
    }

    /**
     * Tracks whether the volume panel is open. The sound icon toggles it; hiding the bottom bar or
     * switching screens clears it.
     */
    private boolean displaySoundBar;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i(TAG, "onProgressChanged fromUser: " + fromUser + ", p:" + progress);
        // Only user drags change the volume here, and the icon is not updated.
        if (!fromUser) return;
        // map the 0-100 progress onto the music stream volume range
        int v = (int) (progress * 1.0f / 100 * mMaxVolume);
        // Rounding down can turn a small non-zero progress into 0. With max 15, progress 5 gives
        // 0.75, cast to 0, then raised to 1, so only progress 0 mutes.
        if (v > mMaxVolume) {
            v = mMaxVolume;
        } else if (v <= 0 && progress > 0) {
            v = 1;
        } else if (v < 0) {
            v = 0;
        }
        if (audioManager != null) {
            // Flags 0 means the system volume UI is not shown.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.i(TAG, "onStartTrackingTouch");
        // Holds off the auto-hide while the slider is touched; the release handler below re-arms
        // the five-second countdown.
        removeDelayHiddenMessage();
    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i(TAG, "onStopTrackingTouch");
        sendDelayHiddenMessage();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    private View mSoundLayout;
    private int volume;
    private ImageView mIvSound;

    private ImageView mIvSoundAdd;

    private ImageView mIvSoundReduction;

    private VerticalSeekBar mSbSound;

    /**
     * Maximum of STREAM_MUSIC, read in initAudioManager. The sound-icon handler checks it for zero
     * before dividing.
     */
    private int mMaxVolume;
    private AudioManager audioManager;

    /**
     * Caches the audio service and the music stream's maximum. The value returned by getVolume is
     * discarded here.
     */
    private void initAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getVolume();
    }

    /**
     * Reads the current music volume, floors it at 0 and stores it in volume. It also swaps the
     * sound icon between muted and on once mIvSound is bound. Returns 0 when no AudioManager
     * exists.
     */
    private int getVolume() {
        if (audioManager == null) return 0;
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (volume < 0)
            volume = 0;

        if (mIvSound != null) {
            if (volume <= 0) {
                mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
            } else {
                mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
            }
        }
        return volume;
    }


    /**
     * Unlike the class's own listener, this one writes the volume for every change, user or
     * programmatic, which is what lets the plus and minus buttons take effect.
     */
    private SeekBar.OnSeekBarChangeListener onSoundSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendDelayHiddenMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            removeDelayHiddenMessage();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            LogUtil.i(TAG, "onProgressChanged fromUser: " + fromUser + ", p:" + progress);

            // Same mapping as above: with max 15, progress 100 gives 15, progress 50 gives 7, and
            // progress 5 is raised to 1.
            int v = (int) (progress * 1.0f / 100 * mMaxVolume);
            if (v > mMaxVolume) {
                v = mMaxVolume;
            } else if (v <= 0 && progress > 0) {
                v = 1;
            } else if (v < 0) {
                v = 0;
            }

            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0);

            }
            // The icon follows the value just written, so a slider at 0 shows the muted image.
            if (mIvSound != null) {
                if (v <= 0) {
                    mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
                } else {
                    mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
                }
            }
        }
    };
}
