package com.fendadex.obberen.pad.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Whether a failed call of an API is tried once more (see {@link
 * com.fendadex.obberen.pad.http.call_adapter.KlzzRxJava2CallAdapterFactory}); APIs whose call must
 * not be repeated say needRetry = false.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RetryConfig {
    boolean needRetry() default true;
}
