/*
 * Response with a course table title and two nullable lists, one of trial course data and one of
 * regular course data.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExperienceCourseData
import com.i61.aiutil.entity.bean.OfficialCourseData

@Keep
data class CourseTableResponse(
    var courseUpdateTile: String = "",//课表title
    var weekCourseDataList: List<ExperienceCourseData>? = null,  //体验课集合
    var stageList: List<OfficialCourseData>? = null  //正式课集合
)
