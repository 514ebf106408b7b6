/*
 * One page with its type, resources, optional name and subviews, plus a mutable isPlayed flag.
 */
package com.fendadex.obberen.pad.bean

data class Page(
    val type: String,
    val classType: String?,
    val videoUrl: String?,
    val res: List<Res>,
    val name: String?,
    val subviews: List<Subview>?,
    var isPlayed: Boolean = false
){
    /**
     * Builds a video page from a URL alone, with an empty resource list, null for the other fields
     * and isPlayed false.
     */
    constructor(
        videoUrl: String
    ):this("video", null,videoUrl,  emptyList(),null,null
    )
}
