/*
 * Lesson holds one course lesson's data: its ids, stage, lock and purchase state, media links and
 * popup settings. It implements CourseTable and Comparable. Its compareTo works as a match test on
 * a subset of fields rather than as an ordering.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class Lesson(


        var isNew: Boolean = false,

        var isPurchased: Long? = 0L, //是否已购

        var purchaseUrl: String? = null, //未购课程跳转链接

        var courseCategoryId: Long? = null,//课程分类
        var ageStageId: Long = 1L,   //学段
        var courseStageCode: String = "",
        var courseStageId: Long = 1L,  //年级
        var aiCourseUrl: String = "",
        var courseCode: String = "",
        var courseId: Long = 0,     //课程id
        var courseImgUrl: String = "", //课程封面
        var courseStatus: Int = 0, //课程状态
        var courseTitle: String = "", //标题
        var courseType: Int = 1, //课程类型
        var subCourseType: Int = 0,
        var lessonNum: Int = 1, //课次
        var lockCourseTime: String? = "",
        var batchTime: String? = "",
        var lockStatus: Int = 0, //是否上锁
        var mediaResourceUrl: String? = "",
        var staticResourceUrl: String? = "",
        var uploadCanReward: Int = 0,
        var userCourseId: Long = 0,
        var videoUrl: String = "", //视频链接
        var visitStatus: Int = 0,
        var courseListTitle: String? = null,
        var tabNameType: Long = -1,
        var markUrl: String? = "",
        var unLockDateStr: String? = "",
        val popupCoverUrl: String? = null,
        val popupMessage: String? = null,

        var popUpSwitch: Boolean = false,
        var locationOrder: Int = 1,
        var popUpType: Int = 0,

        var isNewComment: Boolean = false,
        var ageStageCode: String = "",
        var courseStageName: String = "",
        var lockCourseTimeStr: String = "",
        var originAiCourseUrl: String = "",
        var tvCourseType: Boolean = false,

        var videoUrlBak: String = "",

        ) : CourseTable, Comparable<Lesson> {
        // The result is only ever 0 or -1, never positive. So when two lessons differ,
        // a.compareTo(b) and b.compareTo(a) both return -1.
        override fun compareTo(other: Lesson): Int {
                // Only these eight fields are checked, unlike the data-class equals, which uses
                // every constructor property. For the nullable courseCategoryId and
                // lockCourseTime, null matches null.
                return if (courseId == other.courseId
                        && userCourseId == other.userCourseId
                        && courseCategoryId == other.courseCategoryId
                        && courseType == other.courseType
                        && courseStatus == other.courseStatus
                        && lessonNum == other.lessonNum
                        && lockCourseTime == other.lockCourseTime
                        && lockStatus == other.lockStatus
                ) {
                        // For example, two lessons that differ only in courseTitle or videoUrl
                        // return 0. If lessonNum is 1 in one and 2 in the other, the result is -1.
                        0
                } else {
                        -1
                }
        }

}
