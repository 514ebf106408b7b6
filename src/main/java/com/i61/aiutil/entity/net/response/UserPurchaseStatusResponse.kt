/*
 * Reports whether the user has purchased, defaulting to false.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class UserPurchaseStatusResponse(
    var hasPurchased: Boolean = false,
)
