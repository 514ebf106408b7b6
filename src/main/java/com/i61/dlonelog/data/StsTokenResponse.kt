/*
 * Wraps a token response. Note that isSuccess checks only for code 200 and ignores the succeed
 * flag.
 */
package com.i61.dlonelog.data

data class StsTokenResponse(
    var succeed: Boolean,
    var data: StsTokenBean,
    var code: Int,
    var msg: String
) {
    val isSuccess: Boolean
        get() { return code == 200 }
}
