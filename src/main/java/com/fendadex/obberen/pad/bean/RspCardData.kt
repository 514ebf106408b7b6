/*
 * Carries a list of card detail entries and their total; either may be null.
 */
package com.fendadex.obberen.pad.bean

data class RspCardData(
        val cardDetailList: List<CardCollectData>? ,
        val total: Int?
)
