package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * FileName: ExpansionLinkStatusRequest
 * Description: 拓展环节状态更新接口请求参数
 */
@Keep
data class ExpansionLinkStatusRequest(
        var userCourseId: Long, //userCourseId
        var expansionLinkStatus: String //拓展环节状态
) : BaseRequest()
