package com.fendadex.obberen.pad.bean.request

/**
 * 直播间开关配置
 */
data class ReqLiveRoomSwitch(
    val configKeys: List<String>?,
    val liveId: Int?
)
