/*
 * Holds one knowledge collection entry's id, title, cover image URL and collect status.
 */
package com.fendadex.obberen.pad.bean

data class KnowledgeCollectionVO(
    val collectStatus: Int,
    val coverUrl: String,
    val id: Int,
    val title: String
)
