/*
 * Around-advice closure: it unpacks the saved activity, clicked view and join point from its state
 * array, runs the activity's click body, and returns null.
 */
package com.fendadex.think.homework.litteteacher;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LittleTeacherVideoActivity$AjcClosure1 extends AroundClosure {
    public LittleTeacherVideoActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        LittleTeacherVideoActivity.onClickBody((LittleTeacherVideoActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
