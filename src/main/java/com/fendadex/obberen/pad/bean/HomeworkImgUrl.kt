/*
 * Holds one homework image's file id, owning resource id and URL.
 */
package com.fendadex.obberen.pad.bean

data class HomeworkImgUrl (
    val fileId: Int,
    val homeworkResourceId: Int,
    val resourceUrl: String
)
