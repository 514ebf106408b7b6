/*
 * Plays a transition video in a PopupWindow over an anchor view, using a playerbase BaseVideoView
 * and a shared receiver group, and reports how it ended. The constructor reads the root size and
 * nodeId, shows the window, hooks up the player, error and assist handlers, and starts playback on
 * a later frame. It then switches to the full-size layout. Each of the three end paths (complete,
 * skip, error) sets a status on the shared HmEgretIntroduceVideoMsg, sends it as JSON to the
 * IOnPopWindowListener, then stops playback and dismisses the window. As a LifecycleObserver, its
 * pause, resume and destroy handlers follow the host when registered.
 */
package com.hm.kids.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hm.kids.R;
import com.hm.kids.bean.HmAppFinishVideoEvent;
import com.hm.kids.bean.HmEgretIntroduceVideoMsg;
import com.hm.kids.utils.DensityUtil;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.video.DialogControllerCoverV2;
import com.hm.kids.video.HmGestureCover;
import com.hm.kids.video.ReceiverGroupManager;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.BundlePool;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;
import com.kk.taurus.playerbase.player.IPlayer;
import com.kk.taurus.playerbase.widget.BaseVideoView;

/**
 * 过渡视频
 */
public class HmTransitionPopVideo implements LifecycleObserver, OnPlayerEventListener {

    private static final String TAG = "HmTransitionPopVideo";

    private final View mPopRoot;

    private final ImageView mIvSkip;

    private PopupWindow mPopupWindow;

    private BaseVideoView mVideoView;

    private IOnPopWindowListener mPopWindowListener;

    private ReceiverGroup mReceiverGroup;
    private HmGestureCover mGestureCover;
    private DialogControllerCoverV2 mControllerCoverV2;

    /**
     * This message object is mutated with an end status and serialized by sendDismissMsg, so the
     * listener receives the updated object rather than the original input.
     */
    private HmEgretIntroduceVideoMsg transitionVideoMsg;

    private int mDefWidth;

    private int mDefHeight;

    private int mMarginLeft;

    private int mMarginTop;

    /**
     * These hold the root FrameLayout's size, read once at construction, and are used as the
     * full-size window and video size; a root that is not yet laid out gives 0 for both.
     */
    private int mScreenWidth;

    private int mScreenHeight;

    /**
     * This flag is true while the full-size layout is active; updateVideo sets it and assist event
     * -104 flips it.
     */
    private boolean isLandscape = true;

    /**
     * 为1时播放完成后重新播放
     */
    private int nodeId = 0;

    /**
     * These are the video view's XML margins, captured so that the small layout can restore them
     * after the full-size layout zeroes them.
     */
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;

    public HmTransitionPopVideo(Activity context, View anchor, FrameLayout mMircRoot, HmEgretIntroduceVideoMsg videoMsg) {
        LogUtil.i(TAG, "HmPopVideo: 创建pop");
        initData(anchor, mMircRoot, videoMsg);

        // The multiplication runs before the integer division, so a width of 1000 adds 365000 /
        // 4122 = 88 px, and then dip2px(20) is added on top.
        mDefHeight = mDefHeight + mDefWidth * 365 / 4122 + DensityUtil.dip2px(20.0F);

        View popView = LayoutInflater.from(context).inflate(R.layout.hm_dialog_float_transition_video_layout, null, false);
        mPopupWindow = new PopupWindow(popView, mDefWidth, mDefHeight, false);
        mPopupWindow.setAnimationStyle(0);
        mPopupWindow.setTouchable(true);
        // ColorDrawable(0) is a fully transparent background for the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 设置点击外部是否允许关闭Pop
        mPopupWindow.setOutsideTouchable(false);
        // Every dismissal route, including external ones through getPopupWindow, runs
        // windowDismiss, so playback is always stopped when the window goes away.
        mPopupWindow.setOnDismissListener(this::windowDismiss);
        mPopupWindow.showAtLocation(anchor, Gravity.START | Gravity.TOP, mMarginLeft, mMarginTop);

        mVideoView = popView.findViewById(R.id.exoVideo);

        mPopRoot = popView.findViewById(R.id.pop_root);

        mIvSkip = popView.findViewById(R.id.iv_skip);
        mIvSkip.setOnClickListener(v -> {
            skipDismiss();
        });
        // The skip button stays invisible for 10 s on a first play and 2 s otherwise, and then
        // becomes visible.
        mIvSkip.setVisibility(View.INVISIBLE);
        mIvSkip.postDelayed(() -> {
            if (mIvSkip != null) {
                mIvSkip.setVisibility(View.VISIBLE);
            }
        }, videoMsg.getData().getIsFirstPlay() ? 10000 : 2000);

        // This must run before the progress hook and updateVideo, because it is what assigns
        // mControllerCoverV2 and registers the player listeners.
        initExoVideo(context, videoMsg);

        initVideoControl(videoMsg);

        if (null != mControllerCoverV2) {
            // The callback records the buffer percentage only while mTimerUpdateProgressEnable is
            // true. The controller clears that flag through updateSeekBar when not in its normal
            // state, and player events -99014 and -99015 set it back.
            mControllerCoverV2.setProgressInfo(new DialogControllerCoverV2.IProgressInfo() {
                @Override
                public void onTimerUpdate(int currentPosition, int duration, int bufferPercentage) {
                    if (!mTimerUpdateProgressEnable) return;
                    mBufferPercentage = bufferPercentage;
                }

                @Override
                public void updateSeekBar(boolean isNormalState) {
                    mTimerUpdateProgressEnable = isNormalState;
                }

                @Override
                public void updateCurrent(String currentTime) {

                }
            });
        }

        // These margins must be read before updateVideo(true) zeroes them; otherwise the small
        // layout would restore zeros.
        paddingTop = ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).topMargin;
        paddingLeft = ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).getMarginStart();
        paddingRight = ((ConstraintLayout.LayoutParams) mVideoView.getLayoutParams()).getMarginEnd();

        updateVideo(isLandscape);
    }

    private int mBufferPercentage;
    /**
     * This gate is cleared by sendSeekEvent and by the controller's updateSeekBar(false), and
     * reset to true by player events -99014 and -99015.
     */
    private boolean mTimerUpdateProgressEnable = true;

    private void initVideoControl(HmEgretIntroduceVideoMsg videoMsg) {

    }

    /**
     * This is the normal end path, reached from player event -99016 when nodeId is not 1. It
     * reports false to the analytics event, where skipping reports true.
     */
    private void completeDismiss() {
        // The status is set before sendDismissMsg, so the JSON sent out carries it. Skip and
        // errors report their own states.
        HmAppFinishVideoEvent.sensorsToEvent(false);

        transitionVideoMsg.getData().setStatus(HmEgretIntroduceVideoMsg.STATE_PLAY_COMPLETE);

        sendDismissMsg();

        windowDismiss();
    }

    /**
     * The anchor's tag must be an Integer when present, or the cast throws ClassCastException; a
     * null tag leaves nodeId at 0.
     */
    private void initData(View anchor, FrameLayout rootMircView, HmEgretIntroduceVideoMsg videoMsg) {
        transitionVideoMsg = videoMsg;

        this.mScreenWidth = rootMircView.getWidth();
        this.mScreenHeight = rootMircView.getHeight();

        Object tag = anchor.getTag();
        if (tag != null) {
            nodeId = (int) tag;
        }
    }


    private void initExoVideo(Activity context, HmEgretIntroduceVideoMsg videoMsg) {

        mVideoView.setOnPlayerEventListener(this);

        mVideoView.setEventHandler(onVideoViewEventHandler);

        mVideoView.setOnErrorEventListener((eventCode, bundle) -> {
            playErrorDismiss();
        });

        // The covers are fetched by key from the shared group and cast to their concrete types.
        // Every later use of mControllerCoverV2 in this class is null-checked.
        mReceiverGroup = ReceiverGroupManager.get().getReceiverGroupV2(context);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);

        mGestureCover = (HmGestureCover) mReceiverGroup.getReceiver("gesture_cover");

        mControllerCoverV2 = (DialogControllerCoverV2) mReceiverGroup.getReceiver("controller_cover");

        mVideoView.setReceiverGroup(mReceiverGroup);

        // Only fit mode 1 uses FIT_PARENT; every other value, 0 included, stretches the video with
        // FILL_PARENT.
        if (1 != transitionVideoMsg.getData().getFitMode()) {
            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FILL_PARENT);
        } else {
            mVideoView.setAspectRatio(AspectRatio.AspectRatio_FIT_PARENT);
        }

        // Playback is posted to the view's queue, so it starts after the constructor returns,
        // which gives the caller time to call setPopWindowListener first.
        mVideoView.post(() -> {
            //加载链接
            mVideoView.setVisibility(View.VISIBLE);
            DataSource dataSource = new DataSource(videoMsg.getData().getUrl());
            mVideoView.setDataSource(dataSource);

            mVideoView.start();

            HmAppFinishVideoEvent.start();
        });
    }

    /**
     * 播放错误，通知外部并关闭
     */
    private void playErrorDismiss() {
        // Like the other end paths, the status is set before sendDismissMsg serializes the
        // message. Unlike them, this path sends no analytics event.
        transitionVideoMsg.getData().setStatus(HmEgretIntroduceVideoMsg.STATE_PLAY_ERROR);

        sendDismissMsg();

        windowDismiss();
    }

    /**
     * 通知外部关闭
     */
    private void sendDismissMsg() {
        // With no listener set, the end is not reported, but the window still closes.
        if (mPopWindowListener != null) {
            mPopWindowListener.dismiss(HmGsonUtils.beanToJson(transitionVideoMsg));
        }
    }

    /**
     * This method debounces seeks. Each call pauses progress updates, stores the position and
     * reposts the runnable 300 ms later, so only the last position in a burst is sent.
     */
    private void sendSeekEvent(int position) {
        mTimerUpdateProgressEnable = false;
        mSeekProgress = position;
        mHandler.removeCallbacks(mSeekEventRunnable);
        mHandler.postDelayed(mSeekEventRunnable, 300);
    }

    /**
     * A value of -1 means no seek is pending, and mSeekEventRunnable ignores any negative value.
     */
    private int mSeekProgress = -1;

    /**
     * When true, the window and video fill the root at (0,0) on black, and the current video size
     * is saved first. When false, the window returns to its default rectangle, and the saved size
     * and XML margins are restored on a transparent background.
     */
    private void updateVideo(boolean isLatoutChange) {

        if (null != mControllerCoverV2) {
            mControllerCoverV2.setFull(isLatoutChange);
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ConstraintLayout.LayoutParams) mVideoView.getLayoutParams();

        if (isLatoutChange) {
            lastWidth = mVideoView.getWidth();
            lastHeight = mVideoView.getHeight();

            marginLayoutParams.width = mScreenWidth;
            marginLayoutParams.height = mScreenHeight;

            marginLayoutParams.setMargins(0, 0, 0, 0);
            mVideoView.setPadding(0, 0, 0, 0);

            mPopupWindow.setAnimationStyle(0);

            mPopupWindow.update(0, 0, mScreenWidth, mScreenHeight);

            mPopRoot.setBackgroundColor(ContextCompat.getColor(mPopRoot.getContext(), R.color.color_black));
        } else {

            mPopupWindow.setAnimationStyle(0);

            mPopupWindow.update(mMarginLeft, mMarginTop, mDefWidth, mDefHeight);

            marginLayoutParams.width = lastWidth;
            marginLayoutParams.height = lastHeight;

            marginLayoutParams.setMargins(paddingLeft, paddingTop, paddingRight, 0);

            mVideoView.setPadding(0, 0, 0, 0);

            mPopRoot.setBackgroundColor(ContextCompat.getColor(mPopRoot.getContext(), R.color.transparent));
        }

        // The new params are applied after either branch. isLandscape is updated last, so the next
        // -104 event toggles away from the layout just applied.
        mVideoView.setLayoutParams(marginLayoutParams);

        isLandscape = isLatoutChange;
    }

    private int lastWidth;
    private int lastHeight;


    /**
     * End paths call this directly, and the dismiss listener calls it again; the isShowing check
     * keeps that second pass from dismissing twice.
     */
    private void windowDismiss() {
        onDestroy();

        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }


    /**
     * Besides handling host destruction, this is the stop step for every end path through
     * windowDismiss.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        LogUtil.i(TAG, "onDestroy: pop");
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    void onPause() {
        LogUtil.i(TAG, "onPause: pop");
        if (mVideoView == null) {
            return;
        }
        final int state = mVideoView.getState();
        LogUtil.i(TAG, "onPause: state:" + state);
        // 播放完成、已停止、已结束或出错时不处理
        if (state == IPlayer.STATE_PLAYBACK_COMPLETE || state == IPlayer.STATE_STOPPED ||
                state == IPlayer.STATE_END || state == IPlayer.STATE_ERROR) {
            LogUtil.i(TAG, "onPause: complete or stopped");
            return;
        }

        // A player in a playback state is paused so it can resume later; any other state, such as
        // still preparing, is stopped instead.
        if (mVideoView.isInPlaybackState()) {
            mVideoView.pause();
        } else {
            mVideoView.stop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {
        LogUtil.i(TAG, "onResume: pop恢复");
        if (mVideoView == null) {
            return;
        }
        // 播放已完成
        if (mVideoView.getState() == IPlayer.STATE_PLAYBACK_COMPLETE) {
            return;
        }

        // Playback resumes only if the user did not pause it. userPause is set by assist event
        // -66001 and cleared by PLAYER_EVENT_ON_RESUME.
        if (mVideoView.isInPlaybackState() && !userPause) {
            mVideoView.resume();
        }
    }

    private boolean userPause;
    /**
     * This handles assist events from the receiver covers: -111 stops playback, -104 toggles
     * between the full-size and small layouts, and -66001 records a user pause.
     */
    private OnVideoViewEventHandler onVideoViewEventHandler = new OnVideoViewEventHandler() {
        @Override
        public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(videoView, eventCode, bundle);
            switch (eventCode) {
                case -111:
                    mVideoView.stop();
                    break;
                case -104:
                    updateVideo(!isLandscape);
                    break;
                case -66001:
                    userPause = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void requestRetry(BaseVideoView videoView, Bundle bundle) {

        }

    };

    public void setPopWindowListener(IOnPopWindowListener windowListener) {
        mPopWindowListener = windowListener;
    }

    /**
     * This method is public and also bound to the skip button. It reports true to the analytics
     * event and sets the skip status before notifying the listener.
     */
    public void skipDismiss() {
        LogUtil.i(TAG, "skipDismiss: ");

        HmAppFinishVideoEvent.sensorsToEvent(true);

        transitionVideoMsg.getData().setStatus(HmEgretIntroduceVideoMsg.STATE_PLAY_JUMP);

        sendDismissMsg();

        windowDismiss();
    }

    public interface IOnPopWindowListener {
        void dismiss(String json);
    }

    private final int MSG_CODE_DELAY_HIDDEN_CONTROLLER = 1001;

    /**
     * The runnable sends the last stored seek position to the controller cover in a pooled Bundle
     * under "int_data"; it is skipped if no seek is pending or there is no controller.
     */
    private Runnable mSeekEventRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekProgress < 0) return;
            if (mControllerCoverV2 == null) return;
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_data", mSeekProgress);
            mControllerCoverV2.requestSeek(bundle);
        }
    };

    /**
     * This handler is bound to the main looper, so the debounced seek runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CODE_DELAY_HIDDEN_CONTROLLER:
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case -99001:
                mBufferPercentage = 0;
                DataSource dataSource = (DataSource) bundle.getSerializable("serializable_data");
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESUME:
                userPause = false;
                break;
            case -99014:
                mTimerUpdateProgressEnable = true;
                break;
            case -99015:
                mTimerUpdateProgressEnable = true;
                break;
            case -99016:
                // With nodeId 1 the video restarts from position 0, so this path loops and never
                // closes the window; only skip, error or an outside dismissal end it.
                if (nodeId == 1) {
                    mVideoView.rePlay(0);
                } else {
                    completeDismiss();
                }
                break;
            case -99031:
                final int state = bundle.getInt("int_data");
                switch (state) {
                    case 4:
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

}
