/*
 * Holds one work-square tab: a category id, a title and a defaultTab value.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class WorkSquareTabData{
    var courseCategoryId:Long = 0
    var title:String? = ""
    var defaultTab:Long = 0
}
