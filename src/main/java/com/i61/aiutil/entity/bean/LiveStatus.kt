/*
 * Lists six live-session states as singleton objects, so a when over LiveStatus can cover every
 * case.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
sealed class LiveStatus {
    object LivePre: LiveStatus()
    object LiveLoading: LiveStatus()
    object LiveIng: LiveStatus()
    object ReplayIng: LiveStatus()
    object LiveFinishWithReplay: LiveStatus()
    object LiveFinishWithoutReplay: LiveStatus()
}
