package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * No property has a default, and all are non-null, so every value must be supplied.
 */
@Keep
class QRCodeResponse(
    var addUserTeacherUrl: String,//加入集赞群的链接
    var ageStageCode: String,//年龄段
    var ageStageDesc: String,//年龄段名称
    var courseMealName: String,//课程名称
    var openCourseTime: String,//开课时间
    var qrCodeId: Long,//二维码信息表id
    var qrCodeUrl: String,//二维码图片链接
    var teacherNickName: String,//老师名称
)
