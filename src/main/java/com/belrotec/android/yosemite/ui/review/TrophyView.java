/*
 * One trophy slot that shows nothing, a static trophy image, or a Lottie animation of the trophy
 * being won. init loads the Trophy.json asset asynchronously and then, on the UI thread, attaches
 * it to the animation view and sets it to play once; when the animation ends, the view switches
 * itself to STATE_TROPHY. updateState switches visibility between the two child views and starts
 * or pauses the animation, and the animating state also plays the short trophy sound.
 */
package com.belrotec.android.yosemite.ui.review;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.videoplayer.SoundPoolHelper;
import com.belrotec.android.yosemite.databinding.LayoutSingleTrophyBinding;

public class TrophyView extends RelativeLayout {
    /**
     * Values that updateState accepts; any other value changes nothing.
     */
    public static final int STATE_EMPTY = 1;
    public static final int STATE_TROPHY = 2;
    public static final int STATE_ANIMATING = 3;

    public TrophyView(Context context) {
        super(context);
        init();
    }

    public TrophyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrophyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_single_trophy, this, true);
        LottieCompositionFactory.fromAsset(getContext(), "Trophy.json")
                .addListener(new LottieListener<LottieComposition>() {
                    @Override
                    public void onResult(LottieComposition composition) {
                        // The composition is applied through post so that the animation view is
                        // set up on the UI thread.
                        TrophyView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                mBinding.animateTrophy.setComposition(composition);
                                // A repeat count of 0 plays the animation once, so onAnimationEnd
                                // fires and leaves the static trophy showing.
                                mBinding.animateTrophy.setRepeatCount(0);
                                mBinding.animateTrophy.addAnimatorListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Because of this listener, STATE_ANIMATING settles into
                                        // STATE_TROPHY without any further call from TrophyLayout.
                                        updateState(TrophyView.STATE_TROPHY);
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        });
                    }
                });
    }

    public void updateState(int state) {
        if (state == STATE_EMPTY) {
            mBinding.trophy.setVisibility(INVISIBLE);
            mBinding.animateTrophy.setVisibility(INVISIBLE);
            // Pausing keeps a running animation from reaching its end and switching the slot back
            // to STATE_TROPHY.
            mBinding.animateTrophy.pauseAnimation();
        } else if (state == STATE_TROPHY) {
            mBinding.trophy.setVisibility(VISIBLE);
            mBinding.animateTrophy.setVisibility(INVISIBLE);
            mBinding.animateTrophy.pauseAnimation();
        } else if (state == STATE_ANIMATING) {
            mBinding.trophy.setVisibility(INVISIBLE);
            mBinding.animateTrophy.setVisibility(VISIBLE);
            mBinding.animateTrophy.playAnimation();
            // The sound starts 100 ms after the animation.
            postDelayed(() ->{
                SoundPoolHelper.inst().play("trophy_short", false);
            },100);
        }
    }

    private LayoutSingleTrophyBinding mBinding;
}
