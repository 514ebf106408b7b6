/*
 * Wraps a single nullable homework id; being a data class, equality and hashCode depend on that
 * id.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqGetCommentDetail(val homeworkId: Int?)
