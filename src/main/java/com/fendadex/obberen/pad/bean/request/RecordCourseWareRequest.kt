/*
 * Immutable request value wrapping a single string cid.
 */
package com.fendadex.obberen.pad.bean.request

data class RecordCourseWareRequest(val cid: String)
