/*
 * Carries the fragment, the clicked view and the join point into SingleClickAspect's around
 * advice; run unpacks that state in order and calls CourseReviewFragment.onClickAround.
 */
package com.fendadex.think.review;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] state = this.state;
        CourseReviewFragment.onClickAround((CourseReviewFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
