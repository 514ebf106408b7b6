/*
 * Hosts a full-screen, transparent dialog whose layout holds one Lottie animation view, and drives
 * that view in two ways. The first way plays it directly: enterCloud runs progress 0.01 to 0.58
 * and leaves the dialog up, and endCloud runs 0.58 to 1.0 and then dismisses. The second way hands
 * the same view to a CloudPlayer through the ILottiePlayer methods. The view and the player only
 * exist after onCreate, so every animation call made before the dialog is created either does
 * nothing or completes at once. Two flags record whether an enter or end run is in progress;
 * completion callbacks, cancel, dismiss and clear all reset them.
 */
package com.hm.kids.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.hm.kids.R;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.laya2.CloudPlayer;
import com.fendadex.obberen.pad.ui.laya2.ILottiePlayer;

public class HmCloudCoverDialog extends AppCompatDialog implements ILottiePlayer {
    private static final String TAG = "->>HmCloudCoverDialog";
    /**
     * Used only to build the CloudPlayer in onCreate; set once by the constructor.
     */
    private FragmentActivity mActivity;
    /**
     * Null until onCreate and again after clear(). Each delegating method checks it and, when
     * null, finishes straight away instead of animating.
     */
    private CloudPlayer mCloudPlayer;


    /**
     * Looked up in onCreate; while null, enterCloud and endCloud return early and
     * dispatchTouchEvent passes events straight through.
     */
    private LottieAnimationView mAniView;


    /**
     * Set true when a run starts and false in that run's completion callback; isRunningAnimation
     * and its two variants read these flags.
     */
    private boolean runningEnterAnimation;
    private boolean runningEndAnimation;


    public HmCloudCoverDialog(@NonNull FragmentActivity context) {
        super(context);
        this.mActivity = context;
        // Window features must be requested before content is set, which onCreate does later.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void cancel() {
        super.cancel();
        runningEnterAnimation = false;
        runningEndAnimation = false;
    }

    /**
     * Drops only the player, not the view or the dialog. Afterwards the CloudPlayer-based methods
     * take their immediate-completion branch, while enterCloud and endCloud still work on the
     * view.
     */
    public void clear() {
        mCloudPlayer = null;
        runningEnterAnimation = false;
        runningEndAnimation = false;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        runningEnterAnimation = false;
        runningEndAnimation = false;
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (mAniView == null) return super.dispatchTouchEvent(ev);
        // A showing dialog whose animation is stopped and hidden is closed by the first touch; the
        // event is still dispatched afterwards.
        if (isShowing() && !mAniView.isAnimating() && mAniView.getVisibility() != View.VISIBLE) {
            dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void disperseCloudAnim() {
        if (mCloudPlayer != null) {
            mCloudPlayer.disperseCloudAnim();
        }
    }

    @Override
    public void disperseCloudAnimFromEnter() {
        if (mCloudPlayer != null) {
            mCloudPlayer.disperseCloudAnimFromEnter();
        }
    }

    /**
     * Plays the second segment and, when it ends, hides the view, dismisses the dialog and only
     * then notifies the listener.
     */
    public void endCloud(final IAnimatorListener animatorListener) {
        if (mAniView == null) return;
        runningEndAnimation = true;
        HmLog.i(TAG, "endCloud: 开云 " + mAniView.getDuration());
        mAniView.setVisibility(View.VISIBLE);
        // 0.58 is where enterCloud's segment stops, so the two segments join. resumeAnimation
        // below continues from this progress instead of restarting from the minimum.
        mAniView.setProgress(0.58f);
        mAniView.setMaxProgress(1.0f);
        mAniView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                HmLog.i(TAG, "开云动画取消...");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningEndAnimation = false;
                // With the view gone, the dialog is still dismissed, but the listener is not
                // called.
                if (mAniView == null) {
                    dismiss();
                    return;
                }
                // Each call adds a new listener to the shared view, so this one must remove itself
                // or it would fire again on later runs.
                mAniView.removeAnimatorListener(this);
                mAniView.setVisibility(View.GONE);
                dismiss();
                HmLog.i(TAG, "enterCloud: 开云 ok dismiss");
                if (animatorListener != null) {
                    animatorListener.endAnimation();
                }
            }

            @Override
            public void onAnimationPause(Animator animation) {
                HmLog.i(TAG, "开云动画暂停...");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                HmLog.i(TAG, "开云动画重复...");
            }


            @Override
            public void onAnimationResume(Animator animation) {
                HmLog.i(TAG, "开云动画恢复...");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                HmLog.i(TAG, "开云动画开始执行...");
            }
        });
        mAniView.resumeAnimation();

    }

    @Override
    public void endCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if (mCloudPlayer != null) {
            runningEndAnimation = true;
            mCloudPlayer.endCloudAnim(() -> {
                runningEndAnimation = false;
                animatorListener.endAnimation();
            });
        } else {
            runningEndAnimation = false;
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
        }
    }

    /**
     * Plays the first segment and leaves the dialog showing on its last frame; it does not
     * dismiss, so endCloud or a CloudPlayer method is expected to follow.
     */
    public void enterCloud(final IAnimatorListener animatorListener) {
        if (mAniView == null) {
            runningEnterAnimation = false;
            return;
        }
        runningEnterAnimation = true;
        HmLog.i(TAG, "enterCloud: 关云");
        // playAnimation starts from the minimum, so this run covers 0.01 to 0.58.
        mAniView.setMinProgress(0.01f);
        mAniView.setMaxProgress(0.58f);
        mAniView.setVisibility(View.VISIBLE);
        mAniView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                HmLog.i(TAG, "关云动画取消...");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                runningEnterAnimation = false;
                // If the view was cleared meanwhile, the listener is skipped.
                if (mAniView == null) return;
                mAniView.removeAnimatorListener(this);
                if (animatorListener != null) {
                    animatorListener.endAnimation();
                }
                HmLog.i(TAG, "enterCloud: 关云 ok");
            }

            @Override
            public void onAnimationPause(Animator animation) {
                HmLog.i(TAG, "关云动画暂停...");
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                HmLog.i(TAG, "关云动画重复...");
            }


            @Override
            public void onAnimationResume(Animator animation) {
                HmLog.i(TAG, "关云动画恢复...");
            }

            @Override
            public void onAnimationStart(Animator animation) {
                HmLog.i(TAG, "关云动画开始执行...");
            }
        });
        mAniView.playAnimation();
    }

    @Override
    public void enterCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if (mCloudPlayer != null) {
            runningEnterAnimation = true;
            // The flag is cleared inside the player's callback before the caller is notified, so
            // the caller already sees isRunningEnterAnimation as false.
            mCloudPlayer.enterCloudAnim(() -> {
                runningEnterAnimation = false;
                animatorListener.endAnimation();
            });
        } else {
            runningEnterAnimation = false;
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
        }
    }

    @Override
    public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if (mCloudPlayer != null) {
            runningEnterAnimation = true;
            mCloudPlayer.enterProgressCloudAnim(() -> {
                runningEnterAnimation = false;
                animatorListener.endAnimation();
            });
        } else {
            runningEnterAnimation = false;
            if (animatorListener != null) {
                animatorListener.endAnimation();
            }
        }
    }

    public CloudPlayer getCloudPlayer() {
        return mCloudPlayer;
    }

    /**
     * Returns the window's layout type, or TYPE_APPLICATION when the dialog has no window yet.
     */
    public int getWindowLevel() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            return dialogWindow.getAttributes().type;
        }
        return WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    public boolean isRunningAnimation() {
        return runningEndAnimation || runningEnterAnimation;
    }

    public boolean isRunningEndAnimation() {
        return runningEndAnimation;
    }

    public boolean isRunningEnterAnimation() {
        return runningEnterAnimation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_dialog_chapter_over_layout);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.HmNoAnimationDialog);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            // Assigned rather than OR-ed, so any flags already on the attributes are replaced by
            // exactly these three.
            attributes.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            int padding = 0;
            dialogWindow.getDecorView().setPadding(padding, padding, padding, padding);
            dialogWindow.setAttributes(attributes);
        }
        mAniView = findViewById(R.id.hmDialogCloudAnim);
        if (mActivity != null) {
            // The player is given the same view that enterCloud and endCloud drive, so runs from
            // both paths act on one animation.
            mCloudPlayer = new CloudPlayer(mActivity, mAniView);
        }
    }


    /**
     * Passes a start progress on to the player; no caller listener exists, so only the flag
     * reports completion.
     */
    public void enterCloudAnim(float progress) {
        if (mCloudPlayer != null) {
            runningEnterAnimation = true;
            mCloudPlayer.enterCloudAnim(progress, () -> {
                runningEnterAnimation = false;

            });
        } else {
            runningEnterAnimation = false;
        }
    }

    public void enterCloudAnim(float progress, LottieAnimationActivity.AnimatorListener animatorListener) {
        if (mCloudPlayer != null) {
            runningEnterAnimation = true;
            mCloudPlayer.enterCloudAnim(progress, () -> {
                runningEnterAnimation = false;
                animatorListener.endAnimation();
            });
        } else {
            runningEnterAnimation = false;
            animatorListener.endAnimation();
        }
    }

    /**
     * Completion callback for enterCloud and endCloud, called after the animation end has been
     * handled.
     */
    public interface IAnimatorListener {
        void endAnimation();
    }

}
