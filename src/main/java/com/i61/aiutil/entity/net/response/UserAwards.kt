/*
 * Holds reward and total coin amounts as strings that only this class can set.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class UserAwards {
    var rewardCoin: String? = null
        private set

    var totalCoin: String? = null
        private set
}
