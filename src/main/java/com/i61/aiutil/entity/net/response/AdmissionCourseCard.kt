/*
 * One admission course card, where ids default to -1, prices and counts to 0 and text fields to
 * empty strings, so a card built without arguments still has non-null numbers.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class AdmissionCourseCard(

    var batchId: Int = -1,

    var channelId: Long = -1,

    var h5Url: String? = "",

    var name: String? = "",

    var openCourseTime: String? = "",

    var originalPrice: Int = 0,

    var price: Int = 0,

    var saleRestrictionNumber: Int = 0,  //限购数量

    var soldNumber: Int = 0,

    var tagArr: List<String>? = null,

    var title: String? = ""
)
