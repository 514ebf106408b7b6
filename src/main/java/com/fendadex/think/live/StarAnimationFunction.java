/*
 * Packages the arguments of LiveAnimationUtils.runCardAnimation so they can be passed to RxJava
 * operators that take a BiFunction. The constructor captures every argument except the tick and
 * the view. Each apply call supplies those two, runs one animation call, and passes the view
 * downstream.
 */
package com.fendadex.think.live;

import android.view.View;

import com.fendadex.obberen.core.base.BaseActivity;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class StarAnimationFunction implements BiFunction {
    public final LiveAnimationUtils animationUtils;
    public final int startPosition;
    public final int endPosition;
    public final float[] positions;
    public final int[] offsets;
    public  final List views;
    public final BaseActivity activity;
    public final LiveAnimationUtils.AnimailListener animailListener;

    public StarAnimationFunction(LiveAnimationUtils animationUtils, int startPosition, int endPosition, float[] positions, int[] offsets, List views, BaseActivity activity, LiveAnimationUtils.AnimailListener animailListener) {
        this.animationUtils = animationUtils;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.positions = positions;
        this.offsets = offsets;
        this.views = views;
        this.activity = activity;
        this.animailListener = animailListener;
    }

    @Override
    public final Object apply(Object first, Object second) {
        LiveAnimationUtils utils = this.animationUtils;
        int start = this.startPosition;
        int end = this.endPosition;
        float[] positionValues = this.positions;
        int[] offsetValues = this.offsets;
        List viewList = this.views;
        BaseActivity hostActivity = this.activity;
        LiveAnimationUtils.AnimailListener listener = this.animailListener;
        // The interface uses raw types, so first must be a Long and second a View, or these casts
        // throw ClassCastException.
        Long tick = (Long)first;
        View view;
        View result = view = (View)second;
        utils.runCardAnimation(start, end, positionValues, offsetValues, viewList, hostActivity, listener, tick, view);
        // Returns the same view it received, so a stream combining ticks and views keeps emitting
        // views.
        return result;
    }
}
