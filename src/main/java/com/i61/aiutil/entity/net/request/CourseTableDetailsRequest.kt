/*
 * Course table detail request parameters; both ids are nullable, defaulting to null.
 */
package com.i61.aiutil.entity.net.request

import com.i61.base.mvp.BaseRequest

class CourseTableDetailsRequest(
    var courseSubjectId: Long? = null, //课程表Id
    var userCourseLineId: Long? = null, //选课排课Id
) : BaseRequest()
