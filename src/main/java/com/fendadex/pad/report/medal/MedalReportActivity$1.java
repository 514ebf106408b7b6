/*
 * Closes the medal report screen when its back button is tapped and drops a repeat tap on the same
 * view within 600 ms. The click goes from onClick through an AspectJ join point to checkFastClick,
 * which reads and updates the last accepted time and view id held statically on SingleClickAspect.
 * The course report's back listener uses the same static fields, so the two share one record.
 */
package com.fendadex.pad.report.medal;

import android.view.View;

import com.fendadex.aspect.SingleClickAspect;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MedalReportActivity$1
  implements View.OnClickListener
{
  /**
   * Made once when the class loads and shared by all instances; each click builds its join point
   * from it.
   */
  private static JoinPoint.StaticPart onClickStaticPart;
  final MedalReportActivity activity;

  static
  {
    initStaticParts();
  }

  private static void initStaticParts()
  {
    Factory factory = new Factory("MedalReportActivity.java", MedalReportActivity$1.class);
    // The strings and the final number are given to the factory as they stand, to describe
    // onClick(View).
    onClickStaticPart = factory.makeSJP("method-execution",
        factory.makeMethodSig("1", "onClick", "com.fendadex.pad.report.medal.MedalReportActivity$1", "android.view.View", "v", "",
            "void"), 96);
  }

  MedalReportActivity$1(MedalReportActivity paramMedalReportActivity)
  {
    activity = paramMedalReportActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    JoinPoint localJoinPoint = Factory.makeJP(onClickStaticPart, this, this, paramView);
    checkFastClick(this, paramView, localJoinPoint, SingleClickAspect.aspectOf(), (ProceedingJoinPoint)localJoinPoint);
  }

  // Ignores a second click on the same view within 600 ms
  private static final void checkFastClick(MedalReportActivity$1 listener, View paramView, JoinPoint joinPoint,
      SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
  {
    Object[] args = proceedingJoinPoint.getArgs();
    View clickedView = null;
    // Only the clicked view is passed in; when it is null, no View is found, nothing is recorded
    // and the screen stays open.
    for (Object arg : args) {
      if (arg instanceof View) {
        clickedView = (View) arg;
      }
    }
    if (clickedView != null) {
      LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
      long currentTime = Calendar.getInstance().getTimeInMillis();
      // Both conditions must hold to drop the tap. Example: accepted tap at 5000 ms on id 3; a tap
      // at 5590 ms on id 3 (590 < 600) is dropped, and a tap at 5600 ms (600, not < 600) is
      // accepted.
      if (currentTime - SingleClickAspect.getLastClickTime() < 600L && clickedView.getId() == SingleClickAspect.getLastClickViewId()) {
        return;
      }
      // Dropped taps never reach here, so the 600 ms window counts from the last accepted tap.
      SingleClickAspect.setLastClickTime(currentTime);
      SingleClickAspect.setLastClickViewId(clickedView.getId());
      LogUtils.e("SingleClickAspect currentTime:" + currentTime);
      onClickBody(listener, paramView, proceedingJoinPoint);
    }
  }

  private static final void onClickBody(MedalReportActivity$1 listener, View paramView, JoinPoint joinPoint)
  {
    listener.activity.finish();
  }
}
