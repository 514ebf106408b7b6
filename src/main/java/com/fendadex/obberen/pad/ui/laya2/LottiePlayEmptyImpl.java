package com.fendadex.obberen.pad.ui.laya2;

import com.fendadex.obberen.pad.ui.LottieAnimationActivity;

/**
 * Plays no animation: the three listener-taking methods end the listener at once so callers
 * waiting for completion still continue, and the disperse methods do nothing.
 */
public class LottiePlayEmptyImpl implements ILottiePlayer {
    @Override
    public void enterCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        // A null listener is accepted and simply ignored.
        if (animatorListener != null) {
            animatorListener.endAnimation();
        }
    }

    @Override
    public void enterProgressCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if (animatorListener != null) {
            animatorListener.endAnimation();
        }
    }

    @Override
    public void endCloudAnim(LottieAnimationActivity.AnimatorListener animatorListener) {
        if (animatorListener != null) {
            animatorListener.endAnimation();
        }
    }

    @Override
    public void disperseCloudAnim() {

    }

    @Override
    public void disperseCloudAnimFromEnter(){

    }
}
