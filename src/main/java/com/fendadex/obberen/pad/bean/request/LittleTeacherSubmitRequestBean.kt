/*
 * Immutable submission values: chapter, cover and live IDs are required, while the media fields
 * are nullable.
 */
package com.fendadex.obberen.pad.bean.request

data class LittleTeacherSubmitRequestBean(
    val chapterLevel: String,
    val coverId: Int,
    val liveId: Int,
    val videoId: Int?,
    val imageIdList: List<String>?,
    val videoTime: Int?
)
