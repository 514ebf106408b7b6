/*
 * A plain holder of course, purchase and popup fields in which every constructor parameter has a
 * default, so it can be built from any subset of values; popUpType takes one of the two companion
 * constants.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class UpcomingClass(
    val courseCategoryId: Long? = 0,
    val courseId: Long = 0,
    val courseImgUrl: String? = null,
    val courseAgeStage: Long? = null,
    val courseStageCode: String? = null,
    val courseCode: String? = null,
    val courseStageName: String? = null,
    val courseTitle: String? = null,
    val courseType: Int? = 0,
    var subCourseType: Int = 0,
    val isPurchased: Long? = 0,
    val lessonNum: Int? = 0,
    val purchaseUrl: String? = null,
    val purchaseConfigId: Long? = null,
    val popupCoverUrl: String? = null,
    val popupMessage: String? = null,
    val unLockTime: String? = null,
    val markUrl: String? = "",
    var locationOrder: Int = 1,
    var tabNameType:Long = -1,
    var popUpSwitch : Boolean = false,//是否有弹窗权限
    var popUpType : Int = 0//弹窗类型 0:课程图标 ， 1 ：续费提示图标
)
{
    companion object{
        /**
         * Values for popUpType; as const val they are inlined at each use site.
         */
        const val pop_type_forecast = 0
        const val pop_type_renew = 1
    }
}
