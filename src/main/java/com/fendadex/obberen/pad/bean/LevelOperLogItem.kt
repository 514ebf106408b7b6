/*
 * Holds one level log entry: a level and its finish time, both null by default.
 */
package com.fendadex.obberen.pad.bean

data class LevelOperLogItem(
    val finishTime: String? = null,
    val level: Int? = null
)
