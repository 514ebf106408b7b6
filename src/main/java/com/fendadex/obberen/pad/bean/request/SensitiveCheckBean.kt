/*
 * Wraps one content string, which may be null, for checking.
 */
package com.fendadex.obberen.pad.bean.request

data class SensitiveCheckBean(
    val content: String?
)
