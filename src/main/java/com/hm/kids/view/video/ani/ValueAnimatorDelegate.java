/*
 * Wraps a ValueAnimator so that its configuration calls can be chained. Each static factory builds
 * the animator with the matching ValueAnimator factory. Each instance method forwards to that
 * animator and returns this. getAnimator exposes the animator for calls not wrapped here, such as
 * cancel or removing listeners.
 */
package com.hm.kids.view.video.ani;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.os.Build;

import androidx.annotation.RequiresApi;

public class ValueAnimatorDelegate {

    private ValueAnimator animator;

    public ValueAnimatorDelegate(ValueAnimator animator) {
        this.animator = animator;
    }

    /**
     * ValueAnimator.ofArgb exists only from API 21, hence the annotation; the values are packed
     * ARGB colours, interpolated per channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static ValueAnimatorDelegate ofArgb(int... values){
        ValueAnimator animator = ValueAnimator.ofArgb(values);
        return new ValueAnimatorDelegate(animator);
    }

    public static ValueAnimatorDelegate ofFloat(float... values){
        ValueAnimator animator = ValueAnimator.ofFloat(values);
        return new ValueAnimatorDelegate(animator);
    }

    public static ValueAnimatorDelegate ofInt(int... values){
        ValueAnimator animator = ValueAnimator.ofInt(values);
        return new ValueAnimatorDelegate(animator);
    }

    /**
     * The evaluator decides how the given objects are blended; the animated value has the runtime
     * type it returns.
     */
    public static ValueAnimatorDelegate ofObject(TypeEvaluator evaluator, Object... values){
        ValueAnimator animator = ValueAnimator.ofObject(evaluator,values);
        return new ValueAnimatorDelegate(animator);
    }

    public static ValueAnimatorDelegate ofPropertyValuesHolder(PropertyValuesHolder... values){
        ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(values);
        return new ValueAnimatorDelegate(animator);
    }

    public ValueAnimatorDelegate addListener(Animator.AnimatorListener listener){
        animator.addListener(listener);
        return this;
    }

    public ValueAnimatorDelegate addUpdateListener(ValueAnimator.AnimatorUpdateListener listener){
        animator.addUpdateListener(listener);
        return this;
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    /**
     * The duration is in milliseconds; ValueAnimator rejects a negative duration with an
     * IllegalArgumentException.
     */
    public ValueAnimatorDelegate setDuration(long duration){
        this.animator.setDuration(duration);
        return this;
    }

    /**
     * ValueAnimator.start needs a thread with a Looper, normally the UI thread, and throws
     * otherwise.
     */
    public ValueAnimatorDelegate start(){
        animator.start();
        return this;
    }

}
