/*
 * Holds a recommended course's content, titles, id and link; courseType and channelId are vars so
 * they can be filled in afterwards.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CourseRecommend(
    val content: String? = null,
    val title: String? = null,
    val secondTitle: String? = null,
    val id: Long? = null,
    val link: String? = null,
    var courseType: Int? = null,
    var channelId: Long? = null
)
