/*
 * An AspectJ aspect that runs before every execution of OkHttpClient.Builder.build(). It adds a
 * NetworkInterceptor to the builder and installs an event listener factory bound to that same
 * interceptor. It also tells the interceptor whether the builder holds a DNS setting, which it
 * reads by reflection.
 */
package com.i61.module.dlsaturn.aop;

import com.i61.module.dlsaturn.utils.DLSaturnLog;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class NetworkAspect {

    // The sources hold code that AspectJ wove once already and that calls aspectOf(); with annotation-style
    // aspects ajc adds that method only while weaving, so the single instance is declared here.
    private static final NetworkAspect INSTANCE = new NetworkAspect();

    public static NetworkAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * OkHttpClient.Builder.build()方法执行前切面
     */
    @Before("execution(* okhttp3.OkHttpClient.Builder.build())")
    public void beforeBuild(JoinPoint joinPoint) {
        // The join point's target is the builder whose build() is about to run. Anything else is
        // only logged and left untouched.
        Object target = joinPoint.getTarget();
        if (target instanceof OkHttpClient.Builder) {
            DLSaturnLog.i("DLSATURN_AOP", "成功切片 build()方法, target: " + target + "; this: " + joinPoint.getThis());
            OkHttpClient.Builder builder = (OkHttpClient.Builder) target;
            NetworkInterceptor networkInterceptor = new NetworkInterceptor();
            networkInterceptor.setuHttpDns(isUsedDns(builder));
            // addInterceptor appends, so calling build() twice on the same builder adds a second
            // interceptor. eventListenerFactory replaces any factory set on the builder earlier.
            builder.addInterceptor(networkInterceptor);
            builder.eventListenerFactory(TrackEventListener.factory(networkInterceptor));
        } else {
            DLSaturnLog.i("DLSATURN_AOP", "未切中 build()方法");
        }
    }

    /**
     * 是否设置了自定义dns
     */
    private boolean isUsedDns(OkHttpClient.Builder builder) {
        if (builder == null) {
            return false;
        }

        try {
            Class builderCls = builder.getClass();
            // Reads the builder's private field named dns. Any reflection failure, such as a
            // missing field or refused access, is printed and ends in false. A non-null value
            // gives true.
            Field dataField = builderCls.getDeclaredField("dns");
            dataField.setAccessible(true);
            Object dns = dataField.get(builder);
            if (dns != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
