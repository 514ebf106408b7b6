/*
 * Holds a hands-up time value, which defaults to 10 when it is not given.
 */
package com.fendadex.obberen.pad.bean

data class BigLiveHandsUpTimeBean(
    val largelive_hands_time: Int = 10
)
