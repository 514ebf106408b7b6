/*
 * Immutable response value carrying one integer recordCourseWare field.
 */
package com.fendadex.obberen.pad.bean.request

data class RecordCourseWareRsp(val recordCourseWare: Int)
