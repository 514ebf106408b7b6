/*
 * Sends the H5 page a native message carrying only the given action name, through the activity's
 * nativeToH5.
 */
package com.i61.aicourse.ext

import com.i61.aicourse.inter.CommonWebInterface
import com.i61.aicourse.ui.activity.CourseVideoActivity

fun CourseVideoActivity.noticeWebUpdateCourseLink(action: String) {
    val msg = CommonWebInterface.NativeMessage()
    msg.actionName = action
    nativeToH5(msg)
}
