/*
 * Carries the fragment, clicked view and join point captured in onClick, so the single-click
 * aspect's around advice can run the real handler, onClickBody, through run.
 */
package com.fendadex.think.airecord.lesson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AiVideoCourseFragment$AjcClosure1 extends AroundClosure {

    public AiVideoCourseFragment$AjcClosure1(Object[] state) {
        super(state);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        AiVideoCourseFragment fragment = (AiVideoCourseFragment)state[0];
        AiVideoCourseFragment.onClickBody(fragment, (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
