package com.i61.aiutil.entity.net.request

import androidx.annotation.Keep
import com.i61.base.mvp.BaseRequest

/**
 * @Description 保存商品推荐记录 请求
 */
@Keep
data class SaveUserRecommendRecordRequest(
    val bizType: Int = 1,//业务类型
    val purchaseConfigId: Long = 0,
) : BaseRequest()
