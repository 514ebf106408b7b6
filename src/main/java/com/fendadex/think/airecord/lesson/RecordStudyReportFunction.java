/*
 * Singleton RxJava mapping step: casts its input to an HttpResponse, passes it to a static
 * CourseModel helper for the record study report, and returns that same response object unchanged.
 */
package com.fendadex.think.airecord.lesson;

import com.fendadex.common.http.HttpResponse;

import io.reactivex.functions.Function;

public final class RecordStudyReportFunction implements Function {

    public static final RecordStudyReportFunction INSTANCE = new RecordStudyReportFunction();

    private RecordStudyReportFunction() {
    }

    @Override
    public final Object apply(Object t) throws Exception {
        HttpResponse httpResponse = (HttpResponse) t;
        CourseModel._lambda$getRecordStudyReport$2(httpResponse);
        return httpResponse;
    }
}
