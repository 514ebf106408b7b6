/*
 * Course table details response, holding only a list of course table stages.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.CourseTableStage

@Keep
class CourseTableDetailsResponse() {

	var courseList: List<CourseTableStage> = mutableListOf();
}
