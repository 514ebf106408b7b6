/*
 * Closes the answer screen when its finish view is clicked, but passes each click through a
 * debounce first. onClick wraps the clicked view in an AspectJ join point built from the static
 * part prepared once in the static initializer. aspectOnClick then checks the last click time and
 * view id kept statically in SingleClickAspect. If the click is accepted, it records them and
 * calls onClickFinish. That stored time and id are the same state the fragment's previous and next
 * buttons use in this document.
 */
package com.fendadex.pad.answer;

import android.view.View;

import com.fendadex.aspect.SingleClickAspect;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AnswerViewActivity$1 implements View.OnClickListener {
  private static JoinPoint.StaticPart clickPointcut;
  /**
   * The activity that onClickFinish finishes; set once by the constructor.
   */
  final AnswerViewActivity activity;
  
  static {
    initPointcut();
  }
  
  private static void initPointcut() {
    Factory factory = new Factory("AnswerViewActivity.java", AnswerViewActivity$1.class);
    clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.fendadex.pad.answer.AnswerViewActivity$1", "android.view.View", "v", "", "void"), 50);
  }
  
  @Override
  public void onClick(View view) {
    JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, view);
    aspectOnClick(this, view, joinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }
  
  AnswerViewActivity$1(AnswerViewActivity activity) {
    this.activity = activity;
  }
  
  private static final void onClickFinish(AnswerViewActivity$1 listener, View view, JoinPoint joinPoint) {
    listener.activity.finish();
  }
  
  // Ignores a repeated click on the same view within 600 ms.
  private static final void aspectOnClick(AnswerViewActivity$1 listener, View view, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
    Object[] args = proceedingJoinPoint.getArgs();
    View clickedView = null;
    Object[] argArray = args;
    int count = args.length;
    // Keeps the last View among the join point's arguments; if no argument is a View, the click
    // does nothing.
    for(int position = 0; position < count; ++position) {
      Object arg = argArray[position];
      if (arg instanceof View) {
        clickedView = (View) arg;
      }
    }
    if (clickedView != null) {
      LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
      long currentTime = Calendar.getInstance().getTimeInMillis();
      // Example: a click at 1000 ms and another on the same view at 1400 ms give 400 < 600, so the
      // second is dropped. A click on a different id at 1400 ms passes.
      if (currentTime - SingleClickAspect.getLastClickTime() < 600L && clickedView.getId() == SingleClickAspect.getLastClickViewId()) {
        return;
      }
      // Stored only for accepted clicks, so a dropped click does not extend the 600 ms window.
      SingleClickAspect.setLastClickTime(currentTime);
      SingleClickAspect.setLastClickViewId(clickedView.getId());
      LogUtils.e("SingleClickAspect currentTime:" + currentTime);
      onClickFinish(listener, view, proceedingJoinPoint);
    }
  }
}
