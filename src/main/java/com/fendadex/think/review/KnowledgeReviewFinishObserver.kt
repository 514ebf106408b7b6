/*
 * Observer for an HTTP response that only writes a debug log line for each response it receives,
 * ignoring its contents.
 */
package com.fendadex.think.review

import com.fendadex.common.http.HttpResponse
import com.fendadex.common.log.LoggerWriter
import com.fendadex.common.rx.NextObserver

class KnowledgeReviewFinishObserver : NextObserver<HttpResponse<*>>() {
    override fun onNext(response: HttpResponse<*>) {
        LoggerWriter.d("ok")
    }
}
