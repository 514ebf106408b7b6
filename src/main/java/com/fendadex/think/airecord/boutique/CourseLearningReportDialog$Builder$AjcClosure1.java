package com.fendadex.think.airecord.boutique;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Around-advice closure that runs the original click handling of the report dialog builder.
 */
public class CourseLearningReportDialog$Builder$AjcClosure1 extends AroundClosure {

    public CourseLearningReportDialog$Builder$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array holds the builder, the clicked view and the join point, in the order
        // onClick packs them.
        CourseLearningReportDialog$Builder.onClick_aroundBody0((CourseLearningReportDialog$Builder) state[0], (View) state[1]
                , (JoinPoint) state[2]);
        return null;
    }
}
