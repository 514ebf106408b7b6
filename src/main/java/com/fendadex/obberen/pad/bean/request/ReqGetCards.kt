/*
 * Wraps a single nullable live id; being a data class, two instances are equal when their ids
 * match.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqGetCards(val liveId: Int?)
