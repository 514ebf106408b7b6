/*
 * A playerbase cover that draws a video controller overlay. It has a top bar with the title and a
 * back icon, and a bottom bar with the play-state icon, a time label, a seek bar and a
 * screen-switch icon. A thin progress bar shows while the bottom bar is hidden, and a volume
 * slider with +/- and sound buttons drives the system music stream. Each touch-down hides the
 * whole cover, and the following single tap shows it again and flips the controller. A shown
 * controller fades out after 5 seconds through a main-looper handler message. Timer updates,
 * private events and seek-bar drags all go through updateUI, which redraws both bars and the time
 * text and passes the text to an optional progress callback. Releasing the seek bar pauses
 * timer-driven redraws and sends a debounced seek request; views exist only after onReceiverBind.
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

public class WebVideoModalControllerCover extends BaseCover
        implements OnTimerUpdateListener, OnTouchGestureListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "Cover2";
    /**
     * Optional callback set through setProgressInfo and null-checked at every use. It gets every
     * raw timer update, each formatted time string from updateUI, and each change of the
     * timer-enable group value.
     */
    private DialogControllerCoverV2.IProgressInfo mProgressInfo;

    /**
     * The only message code mHandler handles. It is queued 5000 ms after the controller is shown,
     * and removed on hide, volume drag, touch-down, detach and unbind.
     */
    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101;
    private View mTopContainer;
    private View mBottomContainer;
    private ImageView mStateIcon;
    private ImageView mBackIcon;
    private TextView mCurrTime;
    private TextView mTotalTime;
    private TextView mTopTitle;
    private ImageView mSwitchScreen;
    private SeekBar mSeekBar;
    /**
     * Thin bar that setBottomContainerState shows exactly while the bottom container is hidden,
     * and hides while the container is shown.
     */
    private SeekBar mBottomSeekBar;
    private boolean isFull = false;

    private ImageView mIvSound;
    private ImageView mIvSoundAdd;
    private ImageView mIvSoundReduction;
    private SeekBar mSbSound;
    /**
     * Last position picked by dragging the main seek bar. It stays -1 until the first drag, and
     * mSeekEventRunnable sends nothing while it is negative.
     */
    private int mSeekProgress = -1;
    /**
     * When false, onTimerUpdate stops redrawing the bars and time but still forwards to
     * mProgressInfo. sendSeekEvent clears it so timer ticks cannot pull the bar back while a seek
     * is pending. The two player events in onPlayerEvent or the "timer_update_enable" group value
     * set it again.
     */
    private boolean mTimerUpdateProgressEnable = true;
    /**
     * Read from the group value on attach and on each update. While false, setTopContainerState
     * makes the top bar GONE at once with no fade.
     */
    private boolean mControllerTopEnable;
    /**
     * Format picked by TimeUtil.getFormat for the current duration. It is reset to null for a new
     * data source and rebuilt in onTimerUpdate.
     */
    private String mTimeFormat;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread whichever thread
     * queued it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    PLog.d(getTag().toString(), "msg_delay_hidden...");
                    setControllerState(false);
                    break;
            }
        }
    };
    private boolean mOnDownThatCoverIsShow;
    /**
     * Cleared while "complete_show" is true. onSingleTapUp then only makes the cover visible again
     * and leaves the controller state alone.
     */
    private boolean mGestureEnable = true;
    /**
     * Buffer percent from the last timer update, used to scale the secondary progress of both
     * bars. It is reset to 0 for a new data source.
     */
    private int mBufferPercentage;

    /**
     * Registered on mSbSound in onReceiverBind, so it also runs for the +/- and sound-button
     * setProgress calls.
     */
    private SeekBar.OnSeekBarChangeListener onSoundSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean changedByUser) {

            LogUtil.i(TAG, "onProgressChanged fromUser: " + changedByUser + ", p:" + progress);

            // Maps slider percent to the music stream range. For example, with mMaxVolume 15,
            // progress 50 gives 7 and progress 5 gives 0, which the next branch raises to 1, so any nonzero
            // position never mutes. This listener ignores changedByUser, so setProgress calls from
            // the +/- buttons and the sound icon also change the system volume.
            int volumeValue = (int) (progress * 1.0f / 100.0f * mMaxVolume);
            if (volumeValue > mMaxVolume) {
                volumeValue = mMaxVolume;
            } else if (volumeValue <= 0 && progress > 0) {
                volumeValue = 1;
            } else if (volumeValue < 0) {
                volumeValue = 0;
            }
            if (audioManager != null) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0);
            }

            // The icon follows the volume actually set, so only progress 0 shows the sound-off
            // icon; 1 and up raise the volume to at least 1.
            if (mIvSound != null) {
                if (volumeValue <= 0) {
                    mIvSound.setImageResource(R.mipmap.hm_ic_sound_off);
                } else {
                    mIvSound.setImageResource(R.mipmap.ic_volume_up_white);
                }
            }


        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Dragging the volume slider stops the controller from fading out under the finger.
            removeDelayHiddenMessage();
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Releasing restarts the full 5-second countdown rather than resuming the old one.
            sendDelayHiddenMessage();
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Set in initAudioManager. The volume paths check it for null before use.
     */
    private AudioManager audioManager;
    /**
     * Music-stream maximum read once at bind. It scales slider percent to stream volume and back.
     */
    private int mMaxVolume;
    private int volume;

    /**
     * Flips on each tap of the sound button. The slider is synced from the system volume only on
     * taps made while it is false.
     */
    private boolean displaySoundBar;

    public void updateSoundBar(int position) {
    }

    public WebVideoModalControllerCover(Context context) {
        super(context);
    }

    /**
     * Leaving full mode fades the bottom container out and shows the thin bar. Entering full mode
     * only records the flag.
     */
    public void setFull(boolean full) {
        isFull = full;
        if (!full) {
            setBottomContainerState(false);
        }
    }

    @Override
    public void onDown(MotionEvent event) {
        // Records whether the bottom bar was visible before the cover is hidden. onSingleTapUp
        // shows the cover again and shows the controller only when it was not, so a tap on a
        // controller that was already up hides it.
        mOnDownThatCoverIsShow = false;
        if (isControllerShow()) {
            mOnDownThatCoverIsShow = true;
        }
        // The whole cover is hidden on every touch-down, whatever the controller state, and any
        // pending auto-hide is dropped.
        hideCoverImmediately();
    }

    @Override
    public void onScroll(MotionEvent event, MotionEvent eventNew, float x, float y) {
        if (!mGestureEnable)
            return;
    }

    /**
     * Visibility becomes GONE only at the end of a 300 ms fade-out, so a tap during that fade
     * still counts as "shown".
     */
    private boolean isControllerShow() {
        return mBottomContainer.getVisibility() == View.VISIBLE;
    }

    private ObjectAnimator mTopAnimator;
    private ObjectAnimator mBottomAnimator;

    /**
     * cancel fires the old animator's end callback while its listeners are still attached. An
     * interrupted fade-out therefore still sets GONE before the next animator's start callback
     * shows the view. Removing the listeners afterwards keeps the stale animator from touching
     * visibility again.
     */
    private void cancelTopAnimation() {
        if (mTopAnimator != null) {
            mTopAnimator.cancel();
            mTopAnimator.removeAllListeners();
            mTopAnimator.removeAllUpdateListeners();
        }
    }

    private void cancelBottomAnimation() {
        if (mBottomAnimator != null) {
            mBottomAnimator.cancel();
            mBottomAnimator.removeAllListeners();
            mBottomAnimator.removeAllUpdateListeners();
        }
    }

    private void removeDelayHiddenMessage() {
        mHandler.removeMessages(MSG_CODE_DELAY_HIDDEN_CONTROLLER);
    }

    /**
     * Removing first keeps at most one pending hide, so each call restarts the 5-second countdown
     * instead of stacking timers.
     */
    private void sendDelayHiddenMessage() {
        removeDelayHiddenMessage();
        mHandler.sendEmptyMessageDelayed(MSG_CODE_DELAY_HIDDEN_CONTROLLER, 5000);
    }

    /**
     * Showing arms the auto-hide and hiding cancels it, so a manual hide never triggers a second,
     * late hide.
     */
    private void setControllerState(boolean showOrHidden) {
        if (showOrHidden) {
            sendDelayHiddenMessage();
        } else {
            removeDelayHiddenMessage();
        }
        setTopContainerState(showOrHidden);
        setBottomContainerState(showOrHidden);
    }

    private void setTopContainerState(final boolean show) {
        if (mControllerTopEnable) {
            mTopContainer.clearAnimation();
            cancelTopAnimation();
            // Fades alpha 0→1 to show or 1→0 to hide over 300 ms. VISIBLE is set when a show
            // starts and GONE when a hide ends, so the bar is on screen for the whole fade.
            mTopAnimator = ObjectAnimator.ofFloat(mTopContainer, "alpha",
                    show ? 0.0f : 1.0f, show ? 1.0f : 0.0f).setDuration(300);
            mTopAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    if (show) {
                        mTopContainer.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (!show) {
                        mTopContainer.setVisibility(View.GONE);
                    }
                }
            });
            mTopAnimator.start();
        } else {
            // With the top bar disabled, show requests are ignored and the bar is simply kept
            // GONE.
            mTopContainer.setVisibility(View.GONE);
        }

    }

    private void setBottomContainerState(final boolean show) {
        mBottomContainer.clearAnimation();
        cancelBottomAnimation();
        // Same fade scheme as the top bar, but it always runs because the bottom bar has no enable
        // flag.
        mBottomAnimator = ObjectAnimator.ofFloat(mBottomContainer, "alpha",
                show ? 0.0f : 1.0f, show ? 1.0f : 0.0f).setDuration(300);
        mBottomAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (show) {
                    mBottomContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!show) {
                    mBottomContainer.setVisibility(View.GONE);
                }
            }
        });
        mBottomAnimator.start();
        // The thin bar switches at once, not animated, and takes the opposite state. Showing the
        // controller hides it and hiding the controller shows it.
        setBottomSeekBarState(!show);
    }

    private void setBottomSeekBarState(boolean show) {
        mBottomSeekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void toggleController() {
        if (isControllerShow()) {
            setControllerState(false);
        } else {
            setControllerState(true);
        }
    }

    /**
     * Debounces seeks by 300 ms. If the bar is released at 30000 and again at 45000 within that
     * window, only 45000 is requested.
     */
    private void sendSeekEvent(int seek) {
        mTimerUpdateProgressEnable = false;
        mSeekProgress = seek;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0)
                return;
            // The target position goes under "int_data" in a pooled Bundle handed to requestSeek.
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            requestSeek(bundle);
        }
    };

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Made visible before the gesture check because onDown hid the cover, so it reappears even
        // when gestures are disabled.
        this.setCoverVisibility(View.VISIBLE);
        if (!mGestureEnable)
            return;

        // Controller hidden at touch-down shows it with a fresh 5-second timer; controller shown
        // at touch-down hides it.
        setControllerState(!mOnDownThatCoverIsShow);
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onEndGesture() {
    }

    @Override
    public int getCoverLevel() {
        return levelLow(1);
    }

    @Override
    protected void onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow();
        // setTitle(DataSource) ignores null, so a missing "data_source" value leaves the title
        // unchanged.
        setTitle((DataSource) getGroupValue().get("data_source"));
        // Defaults to false, so the top bar stays hidden unless the group value enables it. The
        // screen-switch icon defaults to visible.
        mControllerTopEnable = getGroupValue().getBoolean("controller_top_enable", false);
        if (!mControllerTopEnable) {
            setTopContainerState(false);
        }
        setScreenSwitchEnable(getGroupValue().getBoolean("screen_switch_enable", true));
    }

    @Override
    protected void onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow();
        // Both bars are hidden without animation and the pending hide is dropped, so the cover
        // starts hidden after a reattach.
        mTopContainer.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
        removeDelayHiddenMessage();
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.hm_video_modal_controller_cover, null);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                // An event carrying a DataSource under "serializable_data" starts over. Buffer and
                // format are cleared, the UI is zeroed, the thin bar is shown, and the source is
                // stored as a group value before the title is set.
                mBufferPercentage = 0;
                mTimeFormat = null;
                updateUI(0, 0);
                setBottomSeekBarState(true);
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                getGroupValue().putObject("data_source", dataSource);
                setTitle(dataSource);
                break;
            case -99015:
            case -99014:
                // Either of these two events ends the pause in timer-driven redraws that
                // sendSeekEvent started.
                mTimerUpdateProgressEnable = true;
                break;
            case -99031:
                int playState = bundle.getInt("int_data");
                // State 4 selects the play-state icon and state 3 deselects it; any other state
                // leaves it as is. onClick reads this selection to choose resume or pause.
                if (playState == 4) {
                    mStateIcon.setSelected(true);
                } else if (playState == 3) {
                    mStateIcon.setSelected(false);
                }
                break;
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Position and duration arrive as "int_arg1" and "int_arg2". This path redraws even while
        // timer redraws are disabled, and always returns null.
        if (eventCode == -201 && bundle != null) {
            int position = bundle.getInt("int_arg1");
            int duration = bundle.getInt("int_arg2");
            updateUI(position, duration);
        }
        return null;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();

        // Runs before the listeners are set so mMaxVolume is known before any volume callback
        // fires.
        initAudioManager(getContext());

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
        // Registered here and unregistered in onReceiverUnBind, so group updates reach only a
        // bound cover.
        getGroupValue().registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener);

        mSbSound.setOnSeekBarChangeListener(onSoundSeekBarChangeListener);
        mIvSoundAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Steps up by 10 and clamps at 100, so 95 becomes 100 and 100 stays 100.
                // setProgress then runs the volume listener, which changes the system volume.
                int progress = mSbSound.getProgress();
                if (progress < 100) {
                    progress += 10;
                }

                if (progress > 100) {
                    progress = 100;
                }
                mSbSound.setProgress(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mIvSoundReduction.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Steps down by 10 and clamps at 0, so 5 becomes 0 and 0 stays 0.
                int progress = mSbSound.getProgress();
                if (progress > 0) {
                    progress -= 10;
                }

                if (progress < 0) {
                    progress = 0;
                }
                mSbSound.setProgress(progress);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


        mIvSound.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                if (!displaySoundBar) {
                    // 设置当前音量
                    int progress = 0;
                    if (mMaxVolume > 0) {
                        // With 7 of 15, the slider is set to 47. When mMaxVolume is 0 the slider
                        // stays at 0, which avoids dividing by zero.
                        progress = (int) Math.ceil(getVolume() * 1.0f / mMaxVolume * 100);
                    }
                    mSbSound.setProgress(progress);
                }


                displaySoundBar = !displaySoundBar;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Reads the music stream, clamps negatives to 0, and caches the result in volume. It also sets
     * the sound icon as a side effect, and returns 0 when there is no AudioManager.
     */
    private int getVolume() {

        if (audioManager == null) {
            return 0;
        }
        // 获取当前音量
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
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Read once here. The volume mapping assumes the maximum does not change while bound.
        mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        getVolume();
    }

    /**
     * filterKeys limits callbacks to these four keys, so onValueUpdate never sees other keys.
     */
    private IReceiverGroup.OnGroupValueUpdateListener mOnGroupValueUpdateListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "controller_top_enable",
            };
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("complete_show")) {
                // True hides the controller and disables tap gestures. False only re-enables
                // gestures and leaves the controller hidden.
                boolean completeShow = (boolean) value;
                if (completeShow) {
                    setControllerState(false);
                }
                setGestureEnable(!completeShow);
            } else if (key.equals("controller_top_enable")) {
                mControllerTopEnable = (boolean) value;
                if (!mControllerTopEnable) {
                    setTopContainerState(false);
                }
            } else if (key.equals("timer_update_enable")) {
                mTimerUpdateProgressEnable = (boolean) value;
                // The new flag is passed to the progress callback so its own seek bar can follow
                // the same pause.
                if (mProgressInfo != null) {
                    mProgressInfo.updateSeekBar(mTimerUpdateProgressEnable);
                }
            } else if (key.equals("data_source")) {
                DataSource dataSource = (DataSource) value;
                setTitle(dataSource);
            }
        }
    };

    /**
     * Listener for the main seek bar. A drag redraws bars and labels through updateUI using the
     * bar max as duration, and the release sends a debounced seek. Unlike the volume slider, it
     * does not pause the auto-hide.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags redraw here. The setProgress calls in updateUI report fromUser
            // false, which keeps this from feeding back into itself.
            if (fromUser) {
                updateUI(progress, seekBar.getMax());
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            sendSeekEvent(seekBar.getProgress());
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
    };

    public void setProgressInfo(DialogControllerCoverV2.IProgressInfo progressInfo) {
        mProgressInfo = progressInfo;
    }

    @Override
    public void onReceiverUnBind() {
        // Pending animators, the group listener, the auto-hide message and any queued seek are all
        // removed so none of them run after unbind.
        super.onReceiverUnBind();
        cancelTopAnimation();
        cancelBottomAnimation();
        getGroupValue().unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener);
        removeDelayHiddenMessage();
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    /**
     * Hides the whole cover and drops the pending auto-hide. The containers keep their visibility,
     * so onSingleTapUp can show the cover in its earlier state.
     */
    public void hideCoverImmediately() {
        removeDelayHiddenMessage();
        mTopContainer.clearAnimation();
        mBottomContainer.clearAnimation();
        this.setCoverVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cover_player_controller_image_view_back_icon) {
            // Back and screen-switch taps only notify other receivers with event codes; this cover
            // takes no further action on them.
            notifyReceiverEvent(-100, null);
        } else if (id == R.id.cover_player_controller_image_view_play_state) {
            // A selected icon means resume is requested, otherwise pause with the caller's class
            // name under "from". The icon flips at once instead of waiting for the player's state
            // event.
            boolean isSelected = mStateIcon.isSelected();
            if (isSelected) {
                requestResume(null);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from", getClass().toString());
                requestPause(bundle);
            }
            mStateIcon.setSelected(!isSelected);
        } else if (id == R.id.cover_player_controller_image_view_switch_screen) {
            notifyReceiverEvent(-104, null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        LogUtil.i(TAG, "onProgressChanged fromUser: " + fromUser + ", p:" + progress);
        if (!fromUser) {
            return;
        }
        int volumeValue = (int) (progress * 1.0f / 100.0f * mMaxVolume);
        if (volumeValue > mMaxVolume) {
            volumeValue = mMaxVolume;
        } else if (volumeValue <= 0 && progress > 0) {
            volumeValue = 1;
        } else if (volumeValue < 0) {
            volumeValue = 0;
        }
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumeValue, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        LogUtil.i(TAG, "onStartTrackingTouch");
        removeDelayHiddenMessage();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        LogUtil.i(TAG, "onStopTrackingTouch");

        sendDelayHiddenMessage();
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
        // Forwarded before the enable check, so the progress callback keeps getting ticks while a
        // seek is pending.
        if (mProgressInfo != null) {
            mProgressInfo.onTimerUpdate(currentPosition, duration, bufferPercentage);
        }
        if (!mTimerUpdateProgressEnable)
            return;
        // mSeekBar max holds the last duration drawn, so the format is rebuilt only for a new
        // source or a changed duration.
        if (mTimeFormat == null || duration != mSeekBar.getMax()) {
            mTimeFormat = TimeUtil.getFormat(duration);
        }
        mBufferPercentage = bufferPercentage;
        PlayerStateGetter playerStateGetter = getPlayerStateGetter();
        if (playerStateGetter != null) {
            LogUtil.i(TAG, "onTimerUpdate: state: " + playerStateGetter.getState());
        }
        updateUI(currentPosition, duration);
    }

    /**
     * Both bars and the "current/total" text share one format. The text also goes to the progress
     * callback, since mTotalTime is not written here.
     */
    private void updateUI(int position, int duration) {
        setSeekProgress(position, duration);
        setBottomSeekProgress(position, duration);
        String time = String.format("%s/%s",
                TimeUtil.getTime(mTimeFormat, position), TimeUtil.getTime(mTimeFormat, duration));
        mCurrTime.setText(time);
        if (mProgressInfo != null) {
            mProgressInfo.updateCurrent(time);
        }
    }

    private void setTitle(String title) {
        mTopTitle.setText(title);
    }

    /**
     * Prefers the title and falls back to the DataSource data string. When both are empty the old
     * title stays on screen.
     */
    private void setTitle(DataSource data) {
        if (data != null) {
            String title = data.getTitle();
            if (!TextUtils.isEmpty(title)) {
                setTitle(title);
            } else {
                String data1 = data.getData();
                if (!TextUtils.isEmpty(data1)) {
                    // 默认显示视频地址
                    setTitle(data1);
                }
            }
        }
    }

    private void setScreenSwitchEnable(boolean enable) {
        mSwitchScreen.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    private void setSeekProgress(int position, int duration) {
        mSeekBar.setMax(duration);
        mSeekBar.setProgress(position);
        // Buffer percent scaled to the bar range; 40 percent of a 120000 duration gives 48000.
        int secondProgress = (int) (mBufferPercentage * 1.0f / 100 * duration);
        setSecondProgress(secondProgress);
    }

    private void setSecondProgress(int second) {
        mSeekBar.setSecondaryProgress(second);
    }

    /**
     * Mirrors setSeekProgress so the thin bar shows the same position and buffer while the
     * controller is hidden.
     */
    private void setBottomSeekProgress(int position, int duration) {
        mBottomSeekBar.setMax(duration);
        mBottomSeekBar.setProgress(position);
        int secondProgress = (int) (mBufferPercentage * 1.0f / 100 * duration);
        mBottomSeekBar.setSecondaryProgress(secondProgress);
    }

    private void setCurrTime(int progress) {
        mCurrTime.setText(TimeUtil.getTime(mTimeFormat, progress));
    }

    private void setTotalTime(int duration) {
        mTotalTime.setText(TimeUtil.getTime(mTimeFormat, duration));
    }

    private void setSwitchScreenIcon(boolean isLandscape) {
        mSwitchScreen.setImageResource(isLandscape ? R.mipmap.hm_icon_exit_full_screen : R.mipmap.hm_icon_full_screen);
    }

    private void setGestureEnable(boolean gestureEnable) {
        mGestureEnable = gestureEnable;
    }

    /**
     * Callback contract with three hooks: the formatted time text, an enable flag for seek-bar
     * updates, and the raw timer values.
     */
    public interface IProgressInfo {
        void updateCurrent(String time);

        void updateSeekBar(boolean enable);

        void onTimerUpdate(int currentPosition, int duration, int bufferPercentage);
    }
}
