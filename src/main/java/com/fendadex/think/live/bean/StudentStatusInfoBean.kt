/*
 * Parcelable per-uid status with derived boolean flags.
 */
package com.fendadex.think.live.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class StudentStatusInfoBean(val muteStatus: Int, val onlineStatus: Int, val uid:Int): Parcelable {
    /**
     * Any nonzero muteStatus means muted, while online needs exactly 1.
     */
    val isMuted get() = muteStatus != 0
    val isOnline get() = onlineStatus == 1
}
