/*
 * One sort option with its type, image and text ids (both 0 by default), a selected flag and a
 * course category id.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class SortTypeBean(
    var type: Int,
    var imgId: Int = 0,
    var textId: Int = 0,
    var isSelect: Boolean = false,
    var courseCategoryId: Long = 0
)
