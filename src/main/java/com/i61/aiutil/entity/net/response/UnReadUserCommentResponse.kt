/*
 * Pairs a count of unreviewed courses with an optional list of UnReadUserCommentData.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.UnReadUserCommentData

@Keep
data class UnReadUserCommentResponse(
    var totalSize: Int = 0, //未点评的课程总数
    var dataList: List<UnReadUserCommentData>? = null,
)
