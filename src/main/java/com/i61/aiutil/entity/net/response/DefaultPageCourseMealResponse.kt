/*
 * Nullable read-only fields describe one recommended course package as a RecommendedCourseMeal;
 * only newTag, locationOrder and tabNameType are mutable, defaulting to false, 1 and -1.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class DefaultPageCourseMealResponse(
    val channelId: Long? = null,
    val courseCategoryId: Long? = null,
    val coverUrl: String? = null,
    val mainTitle:String? = null,
    val purchaseUrl: String? = null,
    val secondTitle: String? = null,
    val tag: String? = null,
    val purchaseConfigId: Long? = null,
    val recommendCourseType: Int? = null,
    val markUrl: String? = "",
    var newTag: Boolean = false,
    var locationOrder: Int = 1,
    var tabNameType: Long = -1,
) : RecommendedCourseMeal
