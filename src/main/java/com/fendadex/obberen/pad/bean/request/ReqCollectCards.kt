/*
 * Groups a list of card ids with chapter, source and live ids; every field may be null.
 */
package com.fendadex.obberen.pad.bean.request

data class ReqCollectCards(
    val cardIdList: List<Int>?,
    val chapterId: Int?,
    val collectSource: Int?,
    val liveId: Int? //课程id
)
