/*
 * Carries a short order summary read by Gson: cover image, opening time, order number, original
 * price, course title, course type code and course category id.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every text field is nullable and defaults to null, and the timestamp and price are kept as
 * strings. courseType and courseCategoryId default to -1, which none of the listed type codes
 * uses.
 */
@Keep
data class OrderSimpleData(
    //封面
    @SerializedName("expressImgUrl")
    val expressImgUrl: String? = null,
    //开课时间,时间戳格式
     @SerializedName("openCourseTime")
    val openCourseTime:  String? = null,
    //订单号
     @SerializedName("orderNo")
    val orderNo: String? = null,
    //原价
     @SerializedName("originalMoney")
    val originalMoney: String? = null,
    //课程名称
     @SerializedName("subjectTitle")
    val subjectTitle: String? = null,
    //课程类型
    //100:陪伴式课程，101:陪伴式直播课，102:陪伴式录播课 103:小班备份，简单用，104:小班直播课，105:小班录播课，
    // 106:小班大课课程，简单用（享学课），107:小班小课课程
    @SerializedName("courseType")

    val courseType:Int = -1,

    //课程id
    @SerializedName("courseCategoryId")
    val courseCategoryId: Long = -1

)
