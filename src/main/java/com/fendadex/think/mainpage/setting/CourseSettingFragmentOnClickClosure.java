/*
 * Carries the fragment, clicked view and join point as closure state so the click handler runs
 * when SingleClickAspect's around advice proceeds.
 */
package com.fendadex.think.mainpage.setting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseSettingFragmentOnClickClosure extends AroundClosure {
    public CourseSettingFragmentOnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Reads state in the order onClick packed it and ignores the args parameter; always
        // returns null.
        CourseSettingFragment fragment = (CourseSettingFragment) this.state[0];
        View v = (View) this.state[1];
        JoinPoint thisJoinPoint = (JoinPoint) this.state[2];
        CourseSettingFragment.onClickBody(fragment, v, thisJoinPoint);
        return null;
    }
}
