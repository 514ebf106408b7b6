/*
 * One banner entry with a resource id (-1 when absent), jump link, name, description and image
 * URL; the text fields default to empty strings.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class BannerConfigData(

    var resId: Long = -1,

    var jumpLink: String? = "",

    var name: String? = "",

    var des: String? = "",

    var imageUrl: String? = ""

)
