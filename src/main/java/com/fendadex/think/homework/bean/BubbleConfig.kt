/*
 * Mutable holder for a bubble's title, plus star and coin counts, each with tip text.
 */
package com.fendadex.think.homework.bean

data class BubbleConfig(
        var title: String? = null,
        var star: Int? = 0,
        var starTips: String? = null,
        var coin: Int? = 0,
        var coinTips: String? = null,
)
