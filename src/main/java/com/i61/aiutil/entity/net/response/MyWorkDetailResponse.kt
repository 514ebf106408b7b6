/*
 * Carries the detail of one submitted work: image size and link, like count, title, and the
 * recording's link and lengths.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * Every property has a default value, so Kotlin also emits a no-argument constructor.
 */
@Keep
data class MyWorkDetailResponse(
    var gmtCreate: String? = "",
    var height: Long = 0L,
    var width: Long = 0L,
    var homeworkId: Long = 0L,
    var homeworkRank: Long = 0L,
    var imgUrl: String = "",//图片链接
    var likeNum: Long = 0L,//点赞数
    var title: String = "",
    var totalSeconds: Long = 0L,//总录音秒数
    var userCourseId: Long = 0L,
    var voiceLen: Long = 0L,//录音长度
    var voiceUrl: String? = null,//录音url
    var workTime: String? = null,//作品Time
    var workTimeStr: String? = null,
)
