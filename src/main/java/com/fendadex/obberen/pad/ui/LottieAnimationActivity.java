/*
 * Base activity that passes ILottiePlayer's cloud animation calls on to a CloudPlayer.
 * initActivity() creates that player around the view a subclass returns from getCloudView(). Until
 * initActivity() has run, the player is null and every call is skipped. In that case, most methods
 * that take an AnimatorListener call endAnimation() at once, so callers waiting on the animation
 * still continue.
 */
package com.fendadex.obberen.pad.ui;

import android.content.Intent;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.obberen.pad.ui.laya2.CloudPlayer;
import com.fendadex.obberen.pad.ui.laya2.ILottiePlayer;

public abstract class LottieAnimationActivity extends CommonActivity implements ILottiePlayer {

    private CloudPlayer mCloudPlayer;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        mCloudPlayer = new CloudPlayer(this, getCloudView());
    }

    /**
     * Returns null here; subclasses can override it to give CloudPlayer the view to animate.
     */
    protected LottieAnimationView getCloudView() {
        return null;
    }

    @Log
    @Override
    public void enterProgressCloudAnim(AnimatorListener listener) {
        // With no player, the listener is called at once instead of waiting for an animation.
        if (mCloudPlayer != null)
            mCloudPlayer.enterProgressCloudAnim(listener);
        else {
            if (listener != null)
                listener.endAnimation();
        }
    }

    @Override
    public void disperseCloudAnimFromEnter() {
        if (mCloudPlayer != null)
            mCloudPlayer.disperseCloudAnimFromEnter();
    }

    @Override
    @Log
    public void disperseCloudAnim() {
        if (mCloudPlayer != null) {
            mCloudPlayer.disperseCloudAnim();
        }
    }

    @Override
    @Log
    public void endCloudAnim(AnimatorListener listener) {
        if (mCloudPlayer != null) {
            mCloudPlayer.endCloudAnim(listener);
        } else {
            if (listener != null) {
                listener.endAnimation();
            }
        }
    }

    @Log
    public void enterCloudAnim(float progress) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(progress);
        }
    }

    /**
     * Unlike enterCloudAnim(AnimatorListener), this overload does not call the listener when no
     * player exists.
     */
    @Log
    public void enterCloudAnim(float progress, AnimatorListener listener) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(progress, listener);
        }
    }

    @Log
    @Override
    public void enterCloudAnim(AnimatorListener listener) {
        if (mCloudPlayer != null) {
            mCloudPlayer.enterCloudAnim(listener);
        } else {
            if (listener != null) {
                listener.endAnimation();
            }
        }
    }

    /**
     * Callback handed to CloudPlayer, or called at once by this activity when no CloudPlayer
     * exists.
     */
    public interface AnimatorListener {
        void endAnimation();
    }
}
