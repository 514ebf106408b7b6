package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * FileName: CourseRequest
 * Description: 课程列表接口请求参数
 */
@Keep
data class CourseRequest(
    var ageStageId: Int = 0,
    var courseType: Int = 1, // 课程类型
    var subjectId: Int = 1, // 科目id
    var pageNum: Int = 1, //第几页
    var pageSize: Int = 12, //每页记录数，默认12
) : BaseRequest()
