/*
 * Describes one purchasable course offer, with product, channel, coupon and meal ids, prices,
 * discount and tags.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

/**
 * Only batchId and discountType have defaults, so every other property must be passed when
 * building one in code.
 */
@Keep
class CourseCard(
        var batchId: String? = "",
        var appleProductId: String?,
        var channelId: Long,
        var couponId: Long?,
        var couponName: String?,
        var courseMealId: Long?,
        var courseMealType: Int,
        var discountType: Int? = 0,//商品活动类型: 0百分比 1美金 2人民币
        var discountValue: String?,
        var goodsName: String?,
        var openCourseTime: String?,
        var originalPrice: Int?,
        var referencePrice: Int?,
        var tags: MutableList<String>?,
)
