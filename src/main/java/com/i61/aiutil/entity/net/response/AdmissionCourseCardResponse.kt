/*
 * Top-level response wrapping a nullable list of course categories, each holding its own cards.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class AdmissionCourseCardResponse(

    var dataList: List<AdmissionCourseCategory>? = null

)
