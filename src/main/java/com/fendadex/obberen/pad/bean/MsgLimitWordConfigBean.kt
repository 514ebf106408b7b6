/*
 * Wraps a single integer count, with no default and no validation.
 */
package com.fendadex.obberen.pad.bean

data class MsgLimitWordConfigBean(
    val count: Int
)
