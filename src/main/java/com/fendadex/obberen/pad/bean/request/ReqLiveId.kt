/*
 * Wraps a live id as a non-null String, stored under the snake_case property name live_id.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqLiveId(val live_id: String)
