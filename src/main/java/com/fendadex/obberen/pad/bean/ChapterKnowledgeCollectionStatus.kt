/*
 * Wraps a single read-only integer status value.
 */
package com.fendadex.obberen.pad.bean

data class ChapterKnowledgeCollectionStatus(
    val status : Int
)
