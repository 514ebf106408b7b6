/*
 * Drives the record-button area of a speaking exercise through five display states: idle, guide,
 * recording, evaluating and done. Each state is set by updateState, which hides or shows the child
 * views and starts or pauses two looping Lottie animations. Entering recording plays an entrance
 * animation with a start sound; when that animation ends, a countdown ring drains from 100 to 0
 * over mTimeout milliseconds. The owner supplies click listeners for stop and replay, plus a
 * RecordingAnimationListener that is told when the countdown starts and when it runs out on its
 * own.
 */
package com.belrotec.android.yosemite.ui.review;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieListener;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.databinding.LayoutEvaluatingBinding;

public class EvaluatingView extends RelativeLayout {

    private static final String TAG = "EvaluatingView";

    /**
     * States 0 to 4 are contiguous; updateState relies on that to reject anything outside
     * STATE_INIT..STATE_DONE.
     */
    public static final int STATE_INIT = 0;
    public static final int STATE_GUIDE = 1;
    public static final int STATE_RECORDING = 2;
    public static final int STATE_EVAL = 3;
    public static final int STATE_DONE = 4;

    /**
     * Ring value for a full countdown; recording drains it to 0.
     */
    private static final float MAX_PROGRESS = 100f;
    /**
     * Default countdown length in milliseconds, replaceable through setRecordingTimeout.
     */
    private static final int TIMEOUT = 8000;

    private LayoutEvaluatingBinding mBinding;
    /**
     * The single running countdown, kept so that a new countdown, stopAnimation or stateInit can
     * cancel it.
     */
    private ValueAnimator mAnimator;

    private Animation mRecordingStartAnimation;

    private int mCurrentState = STATE_INIT;
    private RecordingAnimationListener mRecordingAnimationListener;

    private long mTimeout = TIMEOUT;

    /**
     * onAnimationBegin fires when the countdown starts; onAnimationEnd fires only when the ring
     * reaches exactly 0, not when the countdown is cancelled.
     */
    public interface RecordingAnimationListener {
        void onAnimationBegin();
        void onAnimationEnd();
    }

    public EvaluatingView(@NonNull Context context) {
        super(context);
        init();
    }

    public EvaluatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EvaluatingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Gives both rings a 7 dp stroke and starts the ring full.
     */
    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.layout_evaluating, this, true);

        mBinding.recordingProgress.setBackWidth(ConvertUtils.dp2px(7));
        mBinding.recordingProgress.setProgWidth(ConvertUtils.dp2px(7));
        mBinding.recordingProgress.setBackColor(R.color.colorEvalProgressBack);
        mBinding.recordingProgress.setProgColor(R.color.colorEvalProgress);
        mBinding.recordingProgress.setProgress(MAX_PROGRESS);

        // Lottie compositions load asynchronously; each result is posted to the view's queue
        // before being set, and each then loops forever.
        LottieCompositionFactory.fromAsset(getContext(), "sound.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.recordingView.setComposition(result);
                        mBinding.recordingView.setRepeatCount(LottieDrawable.INFINITE);
                    }
                });
            }
        });

        LottieCompositionFactory.fromAsset(getContext(), "loading.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        mBinding.evaluatingView.setComposition(result);
                        mBinding.evaluatingView.setRepeatCount(LottieDrawable.INFINITE);
                    }
                });
            }
        });

        mRecordingStartAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.eval_recording_in);

        // Starts hidden with the ring full.
        updateState(STATE_INIT);
    }

    /**
     * A duration of 0 or less jumps straight to the value without calling the listener. Otherwise
     * any previous countdown is cancelled and a new one animates from the ring's current value;
     * e.g. from 100 to 0 over 8000 ms, the ring drops by 12.5 each second.
     */
    private void setProgress(int progress, long duration, Animator.AnimatorListener l) {
        if (duration <= 0) {
            mBinding.recordingProgress.setProgress(progress);
        } else {
            if (null != mAnimator) {
                mAnimator.cancel();
            }

            // Starts from the current value, not MAX_PROGRESS, so a caller wanting a full
            // countdown must refill the ring first.
            mAnimator = ValueAnimator.ofFloat(mBinding.recordingProgress.getProgress(), progress);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mBinding.recordingProgress.setProgress((float) animation.getAnimatedValue());
                }
            });

            mAnimator.addListener(l);

            mAnimator.setDuration(duration);
            mAnimator.start();
        }
    }

    /**
     * Only the replay button stays visible; both Lottie animations pause.
     */
    private void stateDone() {
        mBinding.recordingView.setVisibility(INVISIBLE);
        mBinding.recordingStop.setVisibility(INVISIBLE);
        mBinding.recordingProgress.setVisibility(INVISIBLE);
        mBinding.evaluatingView.setVisibility(INVISIBLE);
        mBinding.replay.setVisibility(VISIBLE);

        mBinding.recordingView.pauseAnimation();
        mBinding.evaluatingView.pauseAnimation();
        mBinding.guide.setVisibility(INVISIBLE);
    }

    private void stateEvaluating() {
        mBinding.recordingView.setVisibility(INVISIBLE);
        mBinding.recordingStop.setVisibility(INVISIBLE);
        mBinding.recordingProgress.setVisibility(INVISIBLE);
        mBinding.replay.setVisibility(INVISIBLE);
        mBinding.guide.setVisibility(INVISIBLE);

        mBinding.evaluatingView.setVisibility(VISIBLE);

        mBinding.recordingView.pauseAnimation();
        mBinding.evaluatingView.playAnimation();
    }

    private void stateGuide() {
        mBinding.recordingView.setVisibility(INVISIBLE);
        mBinding.recordingStop.setVisibility(INVISIBLE);
        mBinding.recordingProgress.setVisibility(INVISIBLE);
        mBinding.evaluatingView.setVisibility(INVISIBLE);
        mBinding.replay.setVisibility(INVISIBLE);

        mBinding.recordingView.pauseAnimation();
        mBinding.evaluatingView.pauseAnimation();
        mBinding.guide.setVisibility(VISIBLE);
    }

    private void stateInit() {
        // Refills the ring so the next recording starts full.
        mBinding.recordingProgress.setProgress(MAX_PROGRESS);

        mBinding.recordingView.setVisibility(INVISIBLE);
        mBinding.recordingStop.setVisibility(INVISIBLE);
        mBinding.recordingProgress.setVisibility(INVISIBLE);
        mBinding.evaluatingView.setVisibility(INVISIBLE);
        mBinding.replay.setVisibility(INVISIBLE);
        mBinding.guide.setVisibility(INVISIBLE);

        if (null != mAnimator) {
            mAnimator.cancel();
        }

        // The listener is cleared before cancel because cancelling a running view animation
        // reports its end, which would otherwise start the countdown.
        if (null != mRecordingStartAnimation) {
            mRecordingStartAnimation.setAnimationListener(null);
            mRecordingStartAnimation.cancel();
        }

        mBinding.recordingView.pauseAnimation();
        mBinding.evaluatingView.pauseAnimation();
    }

    private void stateRecording() {
        // The countdown is chained to the end of the entrance animation, so the ring stays full
        // while the entrance plays.
        mRecordingStartAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                SoundPoolHelper.inst().play("recording_start", false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // mTimeout is read here, when the entrance ends, so a setRecordingTimeout call
                // made before that point still applies.
                setProgress(0, mTimeout, new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (null != mRecordingAnimationListener) {
                            mRecordingAnimationListener.onAnimationBegin();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LoggerWriter.d(TAG + " onAnimationEnd..." + mBinding.recordingProgress.getProgress());
                        // Cancelling a ValueAnimator also calls onAnimationEnd. The progress check
                        // lets only a countdown that reached 0 report a timeout, so a stop through
                        // stopAnimation or stateInit stays silent.
                        if (null != mRecordingAnimationListener && mBinding.recordingProgress.getProgress() == 0) {
                            mRecordingAnimationListener.onAnimationEnd();
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The view changes are routed to the UI thread. The ring is refilled here, before the
        // entrance ends and the countdown reads its starting value.
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBinding.getRoot().startAnimation(mRecordingStartAnimation);

                mBinding.recordingView.setVisibility(VISIBLE);
                mBinding.recordingProgress.setVisibility(VISIBLE);
                mBinding.recordingStop.setVisibility(VISIBLE);
                mBinding.recordingProgress.setProgress(MAX_PROGRESS);

                mBinding.evaluatingView.setVisibility(INVISIBLE);
                mBinding.guide.setVisibility(INVISIBLE);
                mBinding.replay.setVisibility(INVISIBLE);

                mBinding.recordingView.playAnimation();
                mBinding.evaluatingView.pauseAnimation();
            }
        });
    }

    /**
     * Takes effect at the next countdown start; a running countdown keeps its length.
     */
    public void setRecordingTimeout(long timeout) {
        mTimeout = timeout;
    }

    public void setRecordingTimeoutListener(RecordingAnimationListener recordingTimeoutListener) {
        this.mRecordingAnimationListener = recordingTimeoutListener;
    }

    public void setReplayClickListener(OnClickListener listener) {
        mBinding.replay.setOnClickListener(listener);
    }

    public void setStopRecordingClickListener(OnClickListener listener) {
        mBinding.recordingStop.setOnClickListener(listener);
    }

    public void startRecording() {
        updateState(STATE_RECORDING);
    }

    /**
     * Freezes the ring at its current value without changing state or visibility; the timeout
     * listener is not told.
     */
    public void stopAnimation() {
        if (null != mAnimator) {
            mAnimator.cancel();
        }
    }

    /**
     * Out-of-range values are ignored and leave the current state as it was. Re-entering the same
     * state reruns its setup, so setting STATE_RECORDING twice restarts the entrance and the
     * countdown.
     */
    public void updateState(int state) {
        if (state < STATE_INIT || state > STATE_DONE) {
            return;
        }

        mCurrentState = state;

        switch (state) {
            case STATE_INIT:
                stateInit();
                break;
            case STATE_GUIDE:
                stateGuide();
                break;
            case STATE_RECORDING:
                stateRecording();
                break;
            case STATE_EVAL:
                stateEvaluating();
                break;
            case STATE_DONE:
                stateDone();
                break;
        }
    }
}
