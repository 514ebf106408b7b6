/*
 * Singleton RxJava mapping step: casts its input to an HttpResponse, passes it to a static
 * CourseModel helper for the missed-record study report, and returns that same response object
 * downstream.
 */
package com.fendadex.think.airecord.lesson;

import com.fendadex.common.http.HttpResponse;

import io.reactivex.functions.Function;

public final class MissedRecordStudyReportFunction implements Function {

    public static final MissedRecordStudyReportFunction INSTANCE = new MissedRecordStudyReportFunction();

    private MissedRecordStudyReportFunction() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        HttpResponse httpResponse = (HttpResponse) t;
        CourseModel._lambda$getMissedRecordStudyReport$4(httpResponse);
        return httpResponse;
    }
}
