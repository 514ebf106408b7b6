/*
 * Adapts the web view's string result into a step count for the wrapped function.
 */
package com.fendadex.think.review

import com.fendadex.common.log.LoggerWriter
import com.fendadex.obberen.pad.ui.view.PptWebView

class KnowledgeReviewStepResultListener(private val function: (maxSteps: Int) -> Unit)  : PptWebView.ResultListener {
    override fun onResult(value: String) {
        LoggerWriter.i("当前PPT页步数: $value")
        // An empty string or the text null becomes 0; any other value is parsed, so "5" passes 5.
        if (value.isEmpty() || value.contentEquals("null")) {
            function.invoke(0)
        }else {
            function.invoke(value.toInt())
        }
    }
}
