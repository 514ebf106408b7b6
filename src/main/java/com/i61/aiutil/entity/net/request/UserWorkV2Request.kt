/*
 * Asks for user works in one course category, which is 1 unless given.
 */
package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

@Keep
data class UserWorkV2Request(
    /**
     * 课程类型
     */
    val courseCategoryId:Long = 1
): BaseRequest()
