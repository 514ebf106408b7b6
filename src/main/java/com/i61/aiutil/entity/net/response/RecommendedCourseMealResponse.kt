package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class RecommendedCourseMealResponse(
    var channelId: Long? = 0L,//渠道id
    var courseSubjectId: Long? = 0L,//课程id
    var coverUrl: String? = "",//封图链接
    var purchaseConfigId: Long? = null,//关联章节的ID
    var recommendCourseType: Int? = null,//推送是哪个课程
    var mainTitle: String? = "",//主标题
    var secondTitle: String? = "",//副标题
    var purchaseUrl: String? = "",//购买链接
    var locationOrder: Int = 1,//布局方式 0:纵向 1 横向
    var tabNameType: Long = -1L,
) : RecommendedCourseMeal {

}
