package com.fendadex.common.aop;

import android.view.View;

import com.fendadex.common.log.LoggerWriter;

import java.util.Calendar;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class SingleClickAspect {

    // The sources hold code that AspectJ wove once already and that calls aspectOf(); with annotation-style
    // aspects ajc adds that method only while weaving, so the single instance is declared here.
    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Static, so one shared window covers every view in the process.
     */
    private static long mLastClickTime;
    private static int mLastClickViewId;

    @Pointcut("execution(@com.fendadex.common.aop.SingleClick * *(..))")
    public void executionMethod() {
    }


    @Around("executionMethod()") //pjp 表示 封装了 ProceedingJoinPoint 信息的 pjp 对象
    public void aroundJoinPoint(ProceedingJoinPoint pjp) throws Throwable {

        Object[] args = pjp.getArgs();
        View view = null;
        // If several arguments are Views, the last one decides.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }

        // A filtered method with no View argument never runs.
        if (view == null) {
            return;
        }

        LoggerWriter.d("SingleClickAspect lastClickTime:" + mLastClickTime);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // ignore repeated clicks on the same view within 2 seconds
        if (currentTime - mLastClickTime < 2000L
                && view.getId() == mLastClickViewId) {
            return;
        } else {
            // Only accepted clicks reset the window; a different view always passes and takes the
            // slot.
            mLastClickTime = currentTime;
            mLastClickViewId = view.getId();

            LoggerWriter.i("SingleClickAspect currentTime:" + currentTime);
            pjp.proceed();
        }
    }

}
