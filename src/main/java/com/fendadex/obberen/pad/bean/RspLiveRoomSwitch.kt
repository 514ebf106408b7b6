/*
 * Pairs a nullable boolean check result, defaulting to false, with a nullable config key.
 */
package com.fendadex.obberen.pad.bean

data class RspLiveRoomSwitch(
    val checkResult: Boolean? = false,
    val configKey: String?
)
