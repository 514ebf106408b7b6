/*
 * Stateless singleton BiFunction that casts a Long tick and a View, calls
 * LiveAnimationUtils.applyTransStar, and returns the view.
 */
package com.fendadex.think.live;

import android.view.View;

import io.reactivex.functions.BiFunction;

public final class StarTransitionFunction implements BiFunction {
    /**
     * The class has no fields, so one shared instance serves every use.
     */
    public static final StarTransitionFunction instance = new StarTransitionFunction();

    private StarTransitionFunction() {
    }

    @Override
    public final Object apply(Object first, Object second) throws Exception {
        Long tick = (Long)first;
        View view = (View)second;
        LiveAnimationUtils.applyTransStar(tick, view);
        return view;
    }
}
