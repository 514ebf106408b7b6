/*
 * Holds one course category's id and name, plus its experience tags.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CourseExperience(
    val courseCategoryId: Int?= 0,
    val courseCategoryName: String?= null,
    val list: List<CourseExperienceTag>? = null
)
