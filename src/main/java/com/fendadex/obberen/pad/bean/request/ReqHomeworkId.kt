/*
 * Wraps a single nullable homework id in an immutable value object compared by its content.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqHomeworkId(
    val homeworkId: Int?
)
