/*
 * An AspectJ around-closure that holds the fragment, the clicked view and the join point in that
 * order; run casts those three stored entries and calls the fragment's real click body, returning
 * null.
 */
package com.fendadex.think.airecord.lesson;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class VipCourseFragment$AjcClosure1 extends AroundClosure {
  public VipCourseFragment$AjcClosure1(Object[] args) {
    super(args);
  }
  
  public Object run(Object[] args) {
    Object[] state = this.state;
    VipCourseFragment.onClick_aroundBody0((VipCourseFragment)state[0], (View)state[1],  (JoinPoint)state[2]);
    return null;
  }
}
