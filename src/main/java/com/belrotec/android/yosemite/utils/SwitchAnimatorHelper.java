/*
 * Runs two overlaid views through an endless ping-pong animation. One set pops the first view in
 * while shrinking the second out, then wiggles the first view; the other set mirrors this for the
 * second view. startSwitch builds both sets once, starts the first, and attaches listeners so that
 * each set's end starts the other set. The sets, the listeners and the views they target stay in
 * fields and are reused, so later calls animate the views bound on the first successful call.
 * stopSwitch removes the listeners before ending the sets, which breaks the loop, and then
 * restores the views.
 */
package com.belrotec.android.yosemite.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.fendadex.common.log.LoggerWriter;

public class SwitchAnimatorHelper {
    private final String TAG = "SwitchAnimatorHelper";

    private AnimatorSet firstSet;
    private AnimatorSet secondSet;
    private AnimatorListenerAdapter firstListener;
    private AnimatorListenerAdapter secondListener;

    /**
     * Both sets share the same alphaIn, scaleXIn and scaleYIn holders across the two views, and
     * the same Out holders, so a change to one holder changes both directions.
     */
    private void generateAnimators(View firstView, View secondView){
        PropertyValuesHolder alphaIn = PropertyValuesHolder.ofFloat("alpha",  0, 1);
        // The pop-in overshoots: scale starts at 0.4, reaches 1.2 at fraction 0.9 of the 400 ms
        // run (360 ms), then settles to 1 at 400 ms.
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0.4f);
        Keyframe keyframe2 = Keyframe.ofFloat(0.9f, 1.2f);
        Keyframe keyframe3 = Keyframe.ofFloat(1f, 1f);
        PropertyValuesHolder scaleXIn = PropertyValuesHolder.ofKeyframe("scaleX",  keyframe1,
                keyframe2, keyframe3);
        PropertyValuesHolder scaleYIn = PropertyValuesHolder.ofKeyframe("scaleY",  keyframe1,
                keyframe2, keyframe3);
        ObjectAnimator scaleInOne = ObjectAnimator.ofPropertyValuesHolder(firstView, alphaIn,
                scaleXIn, scaleYIn);
        scaleInOne.setDuration(400);
        ObjectAnimator scaleInTwo = ObjectAnimator.ofPropertyValuesHolder(secondView, alphaIn,
                scaleXIn, scaleYIn);
        scaleInTwo.setDuration(400);

        // The wiggle runs through fractions 0.1 to 0.4 of the 2000 ms run: -6 degrees, back to 0,
        // +6 degrees, back to 0. It then holds at 0 for the rest. These fractions are applied
        // after the interpolator set on rotate1 reshapes time.
        Keyframe rotate1f1 = Keyframe.ofFloat(0f, 0);
        Keyframe rotate1f2 = Keyframe.ofFloat(0.1f, -6);
        Keyframe rotate1f3 = Keyframe.ofFloat(0.2f, 0);
        Keyframe rotate1f4 = Keyframe.ofFloat(0.3f, 6);
        Keyframe rotate1f5 = Keyframe.ofFloat(0.4f, 0);
        Keyframe rotate1f6 = Keyframe.ofFloat(1f, 0);

        PropertyValuesHolder pvhRotation = PropertyValuesHolder.ofKeyframe("rotation", rotate1f1,
                rotate1f2, rotate1f3, rotate1f4, rotate1f5, rotate1f6);
        ObjectAnimator rotate1 = ObjectAnimator.ofPropertyValuesHolder(firstView, pvhRotation);
        rotate1.setDuration(2000);
        rotate1.setInterpolator(new AccelerateDecelerateInterpolator());

        // With a single value, the animator runs from the view's current rotation to 0. The result
        // is a 2000 ms phase for the second view with no wiggle.
        ObjectAnimator rotate2 = ObjectAnimator.ofFloat(secondView, "rotation",
                0);
        rotate2.setDuration(2000);

        PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat("alpha",  1, 0);
        PropertyValuesHolder scaleXOut = PropertyValuesHolder.ofFloat("scaleX",  1, 0);
        PropertyValuesHolder scaleYOut = PropertyValuesHolder.ofFloat("scaleY",  1, 0);
        ObjectAnimator scaleOutOne = ObjectAnimator.ofPropertyValuesHolder(firstView, alphaOut,
                scaleXOut, scaleYOut);
        scaleOutOne.setDuration(400);
        ObjectAnimator scaleOutTwo = ObjectAnimator.ofPropertyValuesHolder(secondView, alphaOut,
                scaleXOut, scaleYOut);
        scaleOutTwo.setDuration(400);
        firstSet = new AnimatorSet();
        secondSet = new AnimatorSet();

        // The first view's pop-in and the second view's shrink-out run together for 400 ms,
        // followed by the 2000 ms wiggle. One set therefore lasts about 2400 ms before its
        // listener starts the other.
        firstSet.play(scaleInOne).with(scaleOutTwo).before(rotate1);
        secondSet.play(scaleInTwo).with(scaleOutOne).before(rotate2);
    }

    public void startSwitch(View firstView, View secondView) {
        // Nothing is built or started unless both views are VISIBLE, so a GONE or INVISIBLE view
        // leaves the loop idle.
        if(firstView.getVisibility()!=View.VISIBLE || secondView.getVisibility()!=View.VISIBLE){
            LoggerWriter.i(TAG, "view is not all visible, no animator will be created");
            return;
        }
        if(firstSet==null || secondSet==null){
            generateAnimators(firstView, secondView);
        }

        // Guarding on both sets keeps a repeated call from restarting a loop that is already
        // cycling.
        if(!firstSet.isRunning()&&!secondSet.isRunning()){
            firstSet.start();
        }

        // Centred pivots make scaling and rotation happen about the view's middle; they use the
        // current laid-out width and height.
        firstView.setPivotX(firstView.getWidth() / 2f);
        firstView.setPivotY(firstView.getHeight() / 2f);
        secondView.setPivotX(secondView.getWidth() / 2f);
        secondView.setPivotY(secondView.getHeight() / 2f);

        // Each listener starts the opposite set only when that set is idle, which closes the loop:
        // first set ends, second starts, second ends, first starts.
        if(firstListener==null || secondListener == null) {
            firstListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                        if(secondSet!=null && !secondSet.isRunning()){
                            secondSet.start();
                        }
                }
            };
            secondListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if(firstSet!=null && !firstSet.isRunning()){
                        firstSet.start();
                    }
                }
            };
        }

        // The contains check attaches each listener once on repeated calls. It also re-attaches
        // the listener after stopSwitch has removed all listeners.
        if(firstSet.getListeners()==null || !firstSet.getListeners().contains(firstListener)){
            firstSet.addListener(firstListener);
        }

        if(secondSet.getListeners()==null || !secondSet.getListeners().contains(secondListener)){
            secondSet.addListener(secondListener);
        }

    }

    /**
     * Removing listeners first matters because end() fires onAnimationEnd, which would otherwise
     * start the other set again.
     */
    public void stopSwitch(View firstView, View secondView){
        if(firstSet!=null){
            firstSet.removeAllListeners();
            firstSet.end();
        }
        // Null views are skipped, but the sets are still ended above.
        if(firstView!=null){
            firstView.setScaleX(1);
            firstView.setScaleY(1);
            firstView.setAlpha(1);
            firstView.setRotation(0);
        }

        if(secondSet!=null){
            secondSet.removeAllListeners();
            secondSet.end();
        }
        if(secondView!=null){
            secondView.setScaleX(1);
            secondView.setScaleY(1);
            secondView.setAlpha(1);
        }
    }
}
