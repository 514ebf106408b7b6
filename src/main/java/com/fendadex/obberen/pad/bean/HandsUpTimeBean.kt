/*
 * Holds the debate hands-up display time, which is 10 when not given.
 */
package com.fendadex.obberen.pad.bean

data class HandsUpTimeBean(
    /**
    配置显示时间
     */
val debate_hands_time: Int = 10
)
