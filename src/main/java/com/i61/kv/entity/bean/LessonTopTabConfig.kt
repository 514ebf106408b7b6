/*
 * Model for a lesson-page top tab; type takes one of the companion codes, question jump or
 * online-class jump.
 */
package com.i61.kv.entity.bean

import androidx.annotation.Keep

@Keep
data class LessonTopTabConfig(
    val type: String?,
    val iconImgUrl: String?,
    val jumpUrl: String?
) {
    companion object {
        const val TYPE_QUESTION = "1" // 问答跳转
        const val TYPE_CLASS = "2" // 网课跳转
    }
}
