/*
 * Groups four nullable integers, and each one must still be passed because none has a default.
 */
package com.fendadex.obberen.pad.bean.request

data class CollectKnowledgeCollectionBean(
    val chapterId: Int?,
    val knowledgeCollectionId: Int?,
    val liveId: Int?,
    val source: Int?
)
