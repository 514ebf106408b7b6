/*
 * Holds one course video's descriptive and lock/status fields as a single mutable,
 * Java-serializable value; every property has a default, so callers can set any subset by name.
 */
package com.i61.aimedia.entity.local

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class VideoInfo (
    var url: String? = null,
    var courseName: String? = null, // 课程名称
    var courseAgeStage: Long? = null, // 年龄阶段
    var courseCode: String? = null, // 商品的编码
    var courseId: Long? = null, // 课程ID
    var userCourseId: Long? = null, // 用户课程ID
    var courseMealType: Int? = null, // 当前用户的课程的产品套餐类型。
    var courseMealTypeStr: String? = null, // 套餐类型名称
    var batchTime: String? = null,// 开课时间
    var courseUnlockTime: String? = null, // 课程解锁时间
    var isFirstTimeView: Boolean? = false, // 是否第一次查看
    var isFirstTimeViewProcess: Boolean? = false,//是否第一次学习这个过程
    var pageSource: String? = null,
    var courseOrder: Int? = null, // 课程序号
    var courseStage: String? = null, // 当前课堂标题名称
    var subject: String? = null, // 学科
    var processName: String? = null, //当前过程的名称
    var segmentLength: Long? = null, // 拆分视频的长度
    var courseCategoryId: Long? = null, // 课程种类ID
    var lockStatus: Int = 0, // 课程锁定状态
    var courseStatus: Int = 0,// 课程状态
    var pageTitle: String? = null, // 学习过程页面标题
    var videoTitle: String? = null, // 视频标题
    var videoId: Long? = null, // 视频的id
    var processOrder: String? = null, //  知识点当前位置
    var expansionLinkStatus:String? = null, // 拓展链接状态
):Serializable
