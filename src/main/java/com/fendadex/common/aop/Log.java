/*
 * Marks a method so that LogAspect logs its name and arguments before it runs, optionally under
 * the given tag.
 */
package com.fendadex.common.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Log {

    String tag() default "";
}
