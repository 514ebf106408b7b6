/*
 * Homework tracking record with ids, position, title and course fields; defaults cover absent
 * values, and three fields are mutable.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class BuriedWorkData(
    var homeworkId: Long= 0,
    var homeworkType: Int = 0,
    val locationOrder: Long = 1,
    val horizontalLocation: Long = 1,
    val title: String? = "",
    val courseId: Long = -1,
    val pageSource: String? = "",
    val courseCategoryId: Long = -1,
    val courseMealType: Int = -1,
    var shareType:String ? = ""
)
