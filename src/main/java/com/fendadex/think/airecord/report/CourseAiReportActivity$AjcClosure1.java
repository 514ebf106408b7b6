/*
 * Holds the activity, the clicked view and the join point in its state array, so that the click
 * aspect can later run the click body of CourseAiReportActivity through run.
 */
package com.fendadex.think.airecord.report;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseAiReportActivity$AjcClosure1 extends AroundClosure {

    public CourseAiReportActivity$AjcClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The indices must match the array that onClick builds: activity at 0, view at 1, join
        // point at 2.
        Object[] state  = this.state;
        CourseAiReportActivity activity = (CourseAiReportActivity) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        CourseAiReportActivity.onClick_aroundBody0(activity, v, joinPoint);
        return null;
    }
}
