/*
 * Shows a celebration mask: a Lottie animation plays with a sound effect, and when stars were
 * earned a star animation flies them from a source star view to a total counter, raising the shown
 * total on each arrival. Dismissal waits for both the Lottie end and the star-animation end,
 * tracked by two flags that checkDismiss tests. With zero stars, the Lottie end alone dismisses.
 * Taps dismiss only once mCanDismiss is set, either by the animations finishing or by an 8-second
 * timer started in onShowMask. onDismissMask forwards to the optional OnDismissListener.
 */
package com.fendadex.obberen.pad.ui.mask.overcourse;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.audio.AudioPlayer;
import com.fendadex.obberen.pad.ui.laya2.BaseLayaMask;
import com.fendadex.obberen.pad.ui.view.anim.IPuppetry;
import com.fendadex.obberen.pad.ui.view.anim.OnAnimationListener;
import com.fendadex.obberen.pad.ui.view.anim.OnPuppetryAnimationListener;
import com.fendadex.obberen.pad.ui.view.anim.StageView;
import com.fendadex.obberen.pad.ui.view.anim.StarACT;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class WonderfulMask extends BaseLayaMask {

    private View mIvStar, mIvTargetStar;
    private TextView mTvStarTotal;
    private StageView mStageView;
    private Context mC;
    /**
     * Set by the Lottie end and the StarACT end respectively. Both must be true before
     * checkDismiss dismisses.
     */
    private boolean mWonderfulAnimEnd, mStarAnimEnd;
    /**
     * Gates tap-to-dismiss. It is set when the animations finish or when the 8-second timer fires.
     */
    private boolean mCanDismiss = false;
    /**
     * The displayed total, incremented on each star puppetry end.
     */
    private int mStartCount;
    private final int mTakeCount;
    private final AudioPlayer mAudioPlayer;
    private final OnDismissListener mOnDismissListener;

    public WonderfulMask(AudioPlayer audioPlayer, int startCount, int takeCount, OnDismissListener onDismissListener) {
        mStartCount = startCount;
        KLConfigs.isDebug();
        mTakeCount = takeCount;
        mAudioPlayer = audioPlayer;
        mOnDismissListener = onDismissListener;
    }

    private void checkDismiss() {
        if (mWonderfulAnimEnd && mStarAnimEnd) {
            mCanDismiss = true;
            dismissSelf();
        }
    }


    /**
     * Fills the arrays with both views' on-screen positions and gives StarACT the star count plus
     * the start and end coordinates.
     */
    private void startAnim(int[] loc1, int[] loc2) {
        mIvStar.getLocationOnScreen(loc1);
        mIvTargetStar.getLocationOnScreen(loc2);
        StarACT ACT = new StarACT(mC.getResources(), mTakeCount, loc1[0], loc1[1], loc2[0], loc2[1]);
        ACT.setAnimListener(new OnAnimationListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {
                mStarAnimEnd = true;
                checkDismiss();
            }
        });
        ACT.setPuppetryAnimationListener(new OnPuppetryAnimationListener() {

            private ScaleAnimation mScaleAnimation;

            @Override
            public void onStart(IPuppetry<?> puppetry) {

            }

            // Each arrival pulses the target star from 1 to 1.4 times around its centre for 100 ms
            // and adds one to the total. For example, a total showing x 10 becomes x 11 after the
            // first arrival.
            @Override
            public void onEnd(IPuppetry<?> puppetry) {
                // Built lazily once and reused for every pulse.
                if (mScaleAnimation == null) {
                    mScaleAnimation = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    mScaleAnimation.setDuration(100);
                    mScaleAnimation.setFillAfter(false);
                    mScaleAnimation.setRepeatCount(0);
                }
                mIvTargetStar.startAnimation(mScaleAnimation);
                mTvStarTotal.setText("x " + (++mStartCount));
            }
        });
        mStageView.setACT(ACT);
        mStageView.start();
    }

    @Override
    protected View initMask(Context context) {
        mC = context;
        View v = LayoutInflater.from(context).inflate(R.layout.layout_mask_wonderful, null);
        LottieAnimationView lav = v.findViewById(R.id.iv_main);
        mIvStar = v.findViewById(R.id.iv_star);
        mIvTargetStar = v.findViewById(R.id.iv_targetStar);
        mStageView = v.findViewById(R.id.stageView);

        TextView tvStarCount = v.findViewById(R.id.tv_starCount);
        tvStarCount.setText("+ " + mTakeCount);
        mTvStarTotal = v.findViewById(R.id.tv_starTotal);
        mTvStarTotal.setText("x " + mStartCount);
        lav.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mWonderfulAnimEnd = true;
                checkDismiss();
                // With zero stars, startAnim never runs, so mStarAnimEnd stays false and
                // checkDismiss cannot dismiss; this branch dismisses directly instead.
                if (mTakeCount == 0) {
                    mCanDismiss = true;
                    dismissSelf();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Taps before mCanDismiss is set are ignored.
        v.setOnClickListener(_v -> {
            if (mCanDismiss) dismissSelf();
            SensorsDataAutoTrackHelper.trackViewOnClick(_v);
        });
        // With no stars, the "+ n" label and the source star are hidden.
        if (mTakeCount == 0) {
            tvStarCount.setVisibility(View.GONE);
            mIvStar.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onDismissMask() {
        super.onDismissMask();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    @Override
    public void onShowMask() {
        super.onShowMask();
        // After 8000 ms, taps may dismiss even if the animations have not ended.
        ViewUtils.runOnUiThreadDelayed(() -> mCanDismiss = true, 8000);
        mAudioPlayer.loadPlaySoundEffects(R.raw.answer_wonderful);
        // Any count of zero or less skips the star animation. initMask hides the star views only
        // when the count is exactly 0.
        if (mTakeCount <= 0) {
            return;
        }
        // After a 500 ms delay, the star animation starts only when both star views have a
        // non-zero width, because their screen positions are read then. Otherwise it waits for a
        // global layout where both are measured, and removes the listener before starting so the
        // animation runs once.
        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                int[] loc1 = new int[2];
                int[] loc2 = new int[2];
                if (mIvStar.getWidth() > 0 && mIvTargetStar.getWidth() > 0) {
                    startAnim(loc1, loc2);
                } else {
                    mIvStar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (mIvStar.getWidth() > 0 && mIvTargetStar.getWidth() > 0) {
                                mIvStar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                startAnim(loc1, loc2);
                            }
                        }
                    });
                }
            }
        }, 500);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
