/*
 * Carries a nullable A/B test group plus four nullable purchase and sign-up flags.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
class SensorInfoResponse(
    var abTestGroup: String?,
    var isDefaultValue: Boolean?,
    var isPurchaseExperience: Boolean?,
    var isPurchaseStandard: Boolean?,
    var isSignUp: Boolean?
) {
}
