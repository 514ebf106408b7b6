/*
 * Holds the fragment, the clicked view and the join point, so that SingleClickAspect can run the
 * fragment's click body when it lets a click through.
 */
package com.fendadex.think.airecord.lesson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {
    public OnClickClosure(Object[] state) {
        super(state);
    }

    /** @noinspection ALL*/
    @Override
    public Object run(Object[] args) {
        // Ignores args and reads the state in the order onClick packed it: fragment, view, join
        // point.
        Object[] state = this.state;
        GoOverCourseFragment.onClickBody((GoOverCourseFragment) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
