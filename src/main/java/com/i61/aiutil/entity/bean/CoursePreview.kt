/*
 * Carries one course preview entry: ids, code, title, image, link, lesson number, next unlock
 * time, and preview window and picture strings. Every field has a default, so any subset can be
 * passed.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

/**
 * channelId is the only var, so it is the only field that can be set after construction.
 */
@Keep
class CoursePreview(
    val ageStageId: Long? = null,
    val courseCode: String? = null,
    val courseId: Long? = null,
    val courseImgUrl: String? = null,//url
    val courseTitle: String? = null,
    val courseType: Int = 0,
    val id: Long? = 0,
    val lessonNum: Int? = 0,
    val link: String? = null,
    val nextUnLockTime: String? = null,
    var channelId: Long = 0L,
    val previewWindows: String? = null, //预览窗口
    val previewPicture: String? = null, //预览图片
    val courseCategoryId: Long? = null,
    val type: Int? = null
)
