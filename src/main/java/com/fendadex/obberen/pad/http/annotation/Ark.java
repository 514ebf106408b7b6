package com.fendadex.obberen.pad.http.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an API whose path is a key of the API map ("%&key"); {@link
 * com.fendadex.obberen.pad.http.interceptor.ARKRequestInterceptor} routes it.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Ark {
}
