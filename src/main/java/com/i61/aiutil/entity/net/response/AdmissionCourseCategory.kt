/*
 * Named course category grouping cards; courseType defaults to 1 and the card list may be null.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class AdmissionCourseCategory(

    var courseType: Int = 1,

    var dataList: List<AdmissionCourseCard>? = null,

    var name: String? = ""

)
