package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * @Description 作业详情请求
 */
@Keep
data class MyWorkDetailRequest(
    val homeworkId: Long? = null,
) : BaseRequest()
