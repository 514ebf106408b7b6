/*
 * Logs each execution of a method annotated with Log, before the method body runs, through
 * LoggerWriter.i. The message holds the target's fully qualified class name when there is an
 * instance, then the method name, then the arguments when there are any. The annotation's tag is
 * used as the log tag, or an empty tag when none is set.
 */
package com.fendadex.common.aop;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.log.LoggerWriter;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class LogAspect {

    // The sources hold code that AspectJ wove once already and that calls aspectOf(); with annotation-style
    // aspects ajc adds that method only while weaving, so the single instance is declared here.
    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * Binding the annotation to the parameter log lets the advice read its tag.
     */
    @Pointcut("execution(@com.fendadex.common.aop.Log * *(..)) && @annotation(log)")
    public void executionMethod(Log log) {
    }

    @Before("executionMethod(log)")
    public void joinPoint(final JoinPoint joinPoint, final Log log) {
        // getTarget is null for static methods, which leaves className empty and drops the TARGE
        // prefix.
        final String className = joinPoint.getTarget() == null ? "" : joinPoint.getTarget().getClass().getSimpleName();
        if (StringUtils.isEmpty(log.tag())) {

            // Example: a call to foo(1, "a") on an instance of com.x.Bar logs "TARGE:com.x.Bar
            // METHOD:[foo] PARAMS:[[1, a]]", where Arrays.toString adds the inner brackets; with
            // no arguments the message ends at "METHOD:[foo]".
            LoggerWriter.i("",
                    (StringUtils.isEmpty(className) ? "" : ("TARGE:" + joinPoint.getTarget().getClass().getName())) + " METHOD:[" + joinPoint.getSignature().getName() + (!(joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) ? "] PARAMS:[" + Arrays.toString(joinPoint.getArgs()) + "]" : "]")
            );
        } else {
            LoggerWriter.i(log.tag(),
                    (!StringUtils.isEmpty(className) ? ("TARGE:" + joinPoint.getTarget().getClass().getName()) : "") + " METHOD:[" + joinPoint.getSignature().getName() + (!(joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) ? "] PARAMS:[" + Arrays.toString(joinPoint.getArgs()) + "]" : "]")
            );
        }
    }
}
