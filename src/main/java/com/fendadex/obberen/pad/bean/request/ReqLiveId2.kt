/*
 * Wraps a live id as a non-null Int, whereas ReqLiveId holds the same kind of id as a String.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqLiveId2(val liveId : Int)
