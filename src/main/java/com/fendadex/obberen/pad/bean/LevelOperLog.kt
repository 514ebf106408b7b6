/*
 * Groups a live session's level log entries; the list starts empty and the other fields start
 * null.
 */
package com.fendadex.obberen.pad.bean

data class LevelOperLog(
    val levelOperLogList: MutableList<LevelOperLogItem> = mutableListOf(),
    var liveId: Int? = null,
    var totalLevel: Int? = null,
)
