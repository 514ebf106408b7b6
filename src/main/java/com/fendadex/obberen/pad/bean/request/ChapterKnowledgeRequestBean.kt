/*
 * Holds chapter, filter flag and live id; omitted arguments default to zero or false.
 */
package com.fendadex.obberen.pad.bean.request

data class ChapterKnowledgeRequestBean(
    val chapterId: Int = 0,
    val filterCollected: Boolean = false,
    val liveId: Int = 0
)
