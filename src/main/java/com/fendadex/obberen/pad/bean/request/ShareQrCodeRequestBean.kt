/*
 * Bundles four non-null share parameters; chapterLevel and shareSource are strings.
 */
package com.fendadex.obberen.pad.bean.request

data class ShareQrCodeRequestBean(
    val chapterLevel: String,
    val groupType: Int,
    val liveId: Int,
    val shareSource: String
)
