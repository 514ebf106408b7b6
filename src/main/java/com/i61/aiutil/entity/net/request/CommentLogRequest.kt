/*
 * Request whose fields all have defaults, so it can be built with no arguments.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.blankj.utilcode.util.ScreenUtils
import com.i61.base.mvp.BaseRequest

@Keep
data class CommentLogRequest(
    val userCourseId: Long? = 0,
    val locationOrder: Int = 1,
    val screenResolution: String? = "${ScreenUtils.getScreenWidth()}X${ScreenUtils.getScreenHeight()}",
    val pageType: Int = 1,
    val statisticsCode: String = "pjx_1_10009"
): BaseRequest()
