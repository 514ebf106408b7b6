/*
 * Single-field immutable value wrapping one integer little teacher ID.
 */
package com.fendadex.obberen.pad.bean.request

data class LittleTeacherEnterCommentRequestBean(val littleTeacherId: Int)
