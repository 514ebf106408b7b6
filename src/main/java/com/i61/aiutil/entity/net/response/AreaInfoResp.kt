/*
 * Area entry with a code, several names and a telephone code; every setter is private, so callers
 * can only read these values, and each stays null unless the class or reflection sets it.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class AreaInfoResp {
    var code: String? = null
        private set
    var displayName: String? = null
        private set
    var enName: String? = null
        private set
    var scName: String? = null
        private set
    var tcName: String? = null
        private set
    var telCode: String? = null
        private set
}
