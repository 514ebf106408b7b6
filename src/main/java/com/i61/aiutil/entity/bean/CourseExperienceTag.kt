/*
 * Pairs an extended description text with a list of dictionary entries.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class CourseExperienceTag(
    val extendDecs: String?= null,
    val list: List<DictionaryData>? = null
)
