/*
 * Carries the live room emoji freeze time config as a string.
 */
package com.fendadex.obberen.pad.bean

data class FreezeTimeConfigResponseBean(
    /**
     * 直播房间emoji标签冻结时间配置
     */
    val live_room_emoji: String
)
