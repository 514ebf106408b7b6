/*
 * Drives a single Lottie cloud view through a small state machine so screens can cover themselves
 * with a cloud and later disperse it. Entering plays the clip from 0.2 to 0.58 and moves the state
 * IDLE→ENTER→ENTER_END. Dispersing plays it from 0.58 to 1, then hides the view and returns the
 * state to IDLE. Callers that arrive while a segment is running wait in mEndRunnable, and
 * dispatchAnimEnd releases them when that segment finishes or is interrupted. The progress variant
 * also shows a ProgressDialog once the cloud is closed, and dispersing dismisses it.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog2.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class CloudPlayer implements ILottiePlayer {
    private static final String TAG = "CloudPlayer";
    private final FragmentActivity mContext;
    private LottieAnimationView mCloud;

    /**
     * The states track where the cloud clip is. ENTER means it is closing, ENTER_END means it is
     * fully covering at 0.58, EXIT and EXIT_END mean it is dispersing, and IDLE means it is
     * hidden.
     */
    private static final int IDLE = 0;
    private static final int ENTER = 1;
    private static final int ENTER_END = 2;
    private static final int EXIT = 3;
    private static final int EXIT_END = 4;
    private int mState = IDLE;
    private boolean mInit = false;
    private ProgressDialog mProgressDialog;
    /**
     * Holds end callbacks for the segment that is running. They run in insertion order and the
     * list is emptied after each dispatch, so every callback fires at most once.
     */
    private List<Runnable> mEndRunnable = new ArrayList<>();

    public CloudPlayer(FragmentActivity context, LottieAnimationView cloud) {
        this.mContext = context;
        this.mCloud = cloud;
        if (mCloud == null) {
            return;
        }
        mCloud.setSpeed(1.2f);
        // A clickable view consumes touches, so while the cloud is visible taps do not reach views
        // beneath it. The click listener only writes a log entry.
        mCloud.setClickable(true);
        mCloud.cancelAnimation();
        mCloud.setVisibility(View.GONE);
        mCloud.setOnClickListener(v -> KlzzLogWriter.e("Cloud.OnClick!!!!!!", false));
    }

    private void setState(int state) {
        mState = state;
    }

    private void dismissProgress() {
        // Posted to the UI thread so the dismissal can be requested from any thread, for example
        // from an animator callback.
        ViewUtils.runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        });
    }

    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext, mContext.getSupportFragmentManager());
            mProgressDialog.show();
        } else if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Runs every waiting callback, then clears the list so later dispatches do not repeat them.
     */
    private void dispatchAnimEnd() {
        for (Runnable runnable : mEndRunnable) {
            runnable.run();
        }
        mEndRunnable.clear();
    }

    @Override
    @Log(tag = TAG)
    public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        // When there is no view or the cloud has already closed or is dispersing, nothing is
        // animated. The spinner is still shown and the listener is released immediately.
        if (mCloud == null || mState == EXIT_END || mState == ENTER_END) {
            if (mState == EXIT_END) {
                KlzzLogWriter.e("enterProgressCloudAnim:", "云状态严重错误!");
            }
            showProgress();
            if (listener != null) {
                listener.endAnimation();
            }
        } else if (mState == ENTER) {
            if (listener != null) {
                // Queued callbacks are released 500 ms after the clip ends, posted on the UI
                // thread.
                mEndRunnable.add(() -> ViewUtils.runOnUiThreadDelayed(listener::endAnimation, 500));
            }
        } else {
            setState(ENTER);
            mCloud.setVisibility(View.VISIBLE);
            // Setting the minimum and the current progress together makes the clip start at 0.2
            // rather than resume from wherever it stopped. The closing segment is 0.58 − 0.2 =
            // 0.38 of the clip.
            mCloud.setMinProgress(0.2f);
            mCloud.setProgress(0.2f);
            mCloud.setMaxProgress(0.58f);
            if (!mInit) {
                mInit = true;
            }

            if (listener != null) {
                mEndRunnable.add(() -> ViewUtils.runOnUiThreadDelayed(listener::endAnimation, 500));
            }

            mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(ENTER_END);
                    // The listener removes itself, so a later play of the same view does not fire
                    // this handler again.
                    mCloud.removeAnimatorListener(this);
                    // The spinner appears only after the cloud fully covers the screen, and only
                    // then are waiting callers released.
                    showProgress();
                    dispatchAnimEnd();
                }
            });

            mCloud.playAnimation();
        }
    }

    @Override
    @Log(tag = TAG)
    public void enterCloudAnim(LottieAnimationActivity.AnimatorListener listener) {
        if (mCloud == null || mState == ENTER_END || mState == EXIT_END) {
            if (mState == EXIT_END) {
                KlzzLogWriter.e("enterProgressCloudAnim:", "云状态严重错误!");
            }
            if (listener != null) {
                listener.endAnimation();
            }
        } else if (mState == ENTER) {
            if (listener != null) {
                // Same flow as the progress variant, but without the spinner and with no 500 ms
                // delay on the callback.
                mEndRunnable.add(() -> listener.endAnimation());
            }
        } else {
            setState(ENTER);
            mCloud.setVisibility(View.VISIBLE);
            mCloud.setMinProgress(0.2f);
            mCloud.setProgress(0.2f);
            mCloud.setMaxProgress(0.58f);

            if (listener != null) {
                mEndRunnable.add(() -> listener.endAnimation());
            }

            mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setState(ENTER_END);
                    mCloud.removeAnimatorListener(this);
                    dispatchAnimEnd();
                }
            });

            mCloud.playAnimation();
        }
    }

    public void enterCloudAnim(float progress, @Nullable LottieAnimationActivity.AnimatorListener listener) {
        // This overload refuses to start while a close is playing or complete. It only logs, and
        // the listener is never called in that case.
        if (mCloud == null || mState == ENTER || mState == ENTER_END) {
            KlzzLogWriter.e(TAG, "enterCloudAnim 云状态异常:" + mState, false);
            return;
        }
        // Drops any old animator listeners and flushes queued callbacks before restarting, so
        // earlier waiters are released now. The listener passed here is called directly on end and
        // is never queued.
        mCloud.removeAllAnimatorListeners();
        dispatchAnimEnd();
        setState(ENTER);
        mCloud.setVisibility(View.VISIBLE);
        // The close starts at the caller's progress; for example 0.4 plays only 0.4→0.58.
        mCloud.setMinProgress(progress);
        mCloud.setMaxProgress(0.58f);
        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setState(ENTER_END);
                mCloud.removeAnimatorListener(this);
                if (listener != null) {
                    listener.endAnimation();
                }
            }
        });
        mCloud.playAnimation();
    }

    @Log(tag = TAG)
    public void enterCloudAnim(float progress) {
        enterCloudAnim(progress, null);
    }

    @Override
    @Log(tag = TAG)
    public void disperseCloudAnim() {
        // When there is no view or the cloud is idle, it just makes sure the cloud is hidden and
        // marked IDLE.
        if (mCloud == null || mState == IDLE) {
            KlzzLogWriter.e(TAG, "exitCloudAnim 云状态异常:" + mState, false);
            setState(IDLE);
            if (mCloud != null) {
                mCloud.setVisibility(View.GONE);
            }
            return;
        }
        // Interrupting a close pauses the clip and removes its end handler, so ENTER_END is never
        // reached. Callers waiting on the close are released at this point.
        if (mState == ENTER) {
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }
        // A disperse is already under way, so a second call does nothing.
        if (mState == EXIT_END) {
            return;
        }
        setState(EXIT_END);
        KlzzLogWriter.i(TAG, "disperseCloudAnim 开云.状态:" + mState);
        mCloud.setVisibility(View.VISIBLE);
        // The opening segment runs from 0.58 to 1, which is 0.42 of the clip.
        mCloud.setProgress(0.58f);
        mCloud.setMaxProgress(1f);

        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The state moves to EXIT only if the view reports an animation start; until then
                // it stays EXIT_END.
                setState(EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the disperse finishes, the cloud is hidden and marked IDLE, and only then
                // are queued callbacks run.
                setState(IDLE);
                mCloud.removeAnimatorListener(this);
                mCloud.setVisibility(View.GONE);
                KlzzLogWriter.i(TAG, "disperseCloudAnim.onAnimationEnd 开云.状态:" + mState);
                dispatchAnimEnd();
            }
        });
        // The clip resumes from 0.58 rather than restarting, and the spinner is dismissed at the
        // same moment.
        mCloud.resumeAnimation();
        dismissProgress();
    }

    @Override
    public void disperseCloudAnimFromEnter() {
        // Same sequence as disperseCloudAnim, except that an idle cloud is simply left as it is
        // rather than forced hidden.
        if (mCloud == null) {
            return;
        }
        if (mState == ENTER) {
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }
        if (mState == EXIT_END) {
            return;
        }
        setState(EXIT_END);
        KlzzLogWriter.i(TAG, "disperseCloudAnim 开云.状态:" + mState);
        mCloud.setVisibility(View.VISIBLE);
        mCloud.setProgress(0.58f);
        mCloud.setMaxProgress(1f);

        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(IDLE);
                mCloud.removeAnimatorListener(this);
                mCloud.setVisibility(View.GONE);
                KlzzLogWriter.i(TAG, "disperseCloudAnim.onAnimationEnd 开云.状态:" + mState);
                dispatchAnimEnd();
            }
        });
        mCloud.resumeAnimation();
        dismissProgress();
    }

    @Override
    @Log(tag = TAG)
    public void endCloudAnim(LottieAnimationActivity.AnimatorListener listener) {

        if (mCloud == null || mState == IDLE) {
            if (listener != null) {
                listener.endAnimation();
            }
            return;
        }
        // A disperse is already running, so the listener waits for it to finish instead of
        // starting a new one.
        if (mState == EXIT_END) {
            if (listener != null) {
                mEndRunnable.add(() -> listener.endAnimation());
            }
            return;
        }
        if (mState == ENTER) {
            mCloud.pauseAnimation();
            mCloud.removeAllAnimatorListeners();
            dispatchAnimEnd();
        }

        setState(EXIT_END);
        mCloud.setVisibility(View.VISIBLE);
        dismissProgress();

        // If a segment is still playing it is cancelled first. Otherwise the upper bound is raised
        // to the end of the clip, so resuming plays on to 1.
        if (mCloud.isAnimating()) {
            mCloud.cancelAnimation();
        } else {
            mCloud.setMaxProgress(1f);
        }

        if (listener != null) {
            mEndRunnable.add(() -> listener.endAnimation());
        }

        mCloud.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setState(EXIT);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(IDLE);
                mCloud.removeAnimatorListener(this);
                // Here queued callbacks run before the view is hidden, which is the reverse of the
                // order used by the disperse methods.
                dispatchAnimEnd();
                mCloud.setVisibility(View.GONE);
            }
        });
        mCloud.resumeAnimation();
    }
}
