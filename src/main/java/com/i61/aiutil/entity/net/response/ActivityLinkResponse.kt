/*
 * Share-checkout flag and link from a response; the link has a private setter, so code outside the
 * class can't assign it.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class ActivityLinkResponse {

    val shareCheckoutFlag: Boolean? = false

    var shareCheckoutLink: String? = null //连接
        private set

}
