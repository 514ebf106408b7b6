/*
 * Holds collection counts and knowledge items; only defaultSwitch is mutable and starts false.
 */
package com.fendadex.obberen.pad.bean

data class ChapterKnowledgeCollection(
    val collectCount: Int,
    val defaultCollectSecond: Int,
    val knowledgeCollectionVOList: List<KnowledgeCollectionVO>,
    val totalCount: Int,
    var defaultSwitch: Boolean = false
)
