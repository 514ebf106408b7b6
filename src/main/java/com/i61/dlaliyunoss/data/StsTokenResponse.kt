/*
 * Wraps a token response, and isSuccess checks only code 200.
 */
package com.i61.dlaliyunoss.data

import androidx.annotation.Keep

@Keep
data class StsTokenResponse(var succeed: Boolean, var data: StsTokenBean, var code: Int, var msg: String) {
    val isSuccess: Boolean
        get() = code == 200

}
