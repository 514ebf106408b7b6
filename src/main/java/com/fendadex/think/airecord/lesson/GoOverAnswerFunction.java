/*
 * Stateless RxJava Function singleton: casts its input to an Observable, passes it to a static
 * GoOverCourseFragment helper, and returns that same Observable downstream.
 */
package com.fendadex.think.airecord.lesson;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class GoOverAnswerFunction implements Function {

    public static final GoOverAnswerFunction INSTANCE = new GoOverAnswerFunction();

    private GoOverAnswerFunction() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        Observable result = (Observable) t;
        GoOverCourseFragment._lambda$answer$8(result);
        return result;
    }
}
