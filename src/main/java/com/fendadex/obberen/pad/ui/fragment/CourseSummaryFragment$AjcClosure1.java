/*
 * Holds the fragment, the clicked View and the JoinPoint in its state array; run passes them to
 * CourseSummaryFragment.onClickBody and returns null.
 */
package com.fendadex.obberen.pad.ui.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CourseSummaryFragment$AjcClosure1 extends AroundClosure {
  public CourseSummaryFragment$AjcClosure1(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CourseSummaryFragment.onClickBody(((CourseSummaryFragment) state[0]), ((View) state[1]), ((JoinPoint) state[2]));
    return null;
  }
}
