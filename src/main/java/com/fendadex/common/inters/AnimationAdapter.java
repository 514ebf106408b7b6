package com.fendadex.common.inters;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener 的空实现, 只重写需要的回调
 */
public abstract class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
