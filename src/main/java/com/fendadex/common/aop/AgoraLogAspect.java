package com.fendadex.common.aop;

import com.fendadex.common.log.LoggerWriter;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AgoraLogAspect {

    // The sources hold code that AspectJ wove once already and that calls aspectOf(); with annotation-style
    // aspects ajc adds that method only while weaving, so the single instance is declared here.
    private static final AgoraLogAspect INSTANCE = new AgoraLogAspect();

    public static AgoraLogAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * within() matches every join point woven inside Agora classes, not only method executions.
     */
    @Pointcut("within(io.agora..*)")
    public void withinAgoraJoinPoint() {
    }

    @Before("withinAgoraJoinPoint()")
    public void classJoinPoint(final JoinPoint joinPoint) {
        // For a call with arguments this yields " METHOD:[join] PARAMS:[a, 1]"; with none, just "
        // METHOD:[join]".
        final String tagName = " METHOD:[" + joinPoint.getSignature().getName() + (!(joinPoint.getArgs() == null || joinPoint.getArgs().length == 0) ? ("] PARAMS:" + Arrays.toString(joinPoint.getArgs())) : "]");
        LoggerWriter.i("Agora", tagName);
    }

}
