/*
 * Holds a live room record read by Gson and maps its numeric status codes (0 to 3) to LiveStatus
 * values. The instance helpers check liveStatus to choose between live fields and replay fields:
 * when it equals 3 they use the view* group and URL, otherwise the live* ones. The status checks
 * treat a null liveStatus as matching no state, while the companion mappers treat null or unknown
 * codes as LivePre.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.braririo.util.TimeUtil
import com.google.gson.annotations.SerializedName
import com.i61.aiutil.entity.bean.LiveStatus

@Keep
data class LiveRoomResponse(
    val anchor: String?,
    val anchorHeadUrl: String?,
    val anchorNickName: String?,
    val anchorUserId: Int?,
    val bindTime: String?,
    val endTime: String?,
    val explainDesc: String?,
    val gmtCreate: String?,
    val gmtUpdate: String?,
    val id: Long?,
    @SerializedName("isLandspace")
    val isLandscape: Int?,
    val liveDevice: String?,
    val liveGroup: String?,
    val liveImg: String?,
    val liveName: String?,
    val livePullUrl: String?,
    val livePushUrl: String?,
    val liveStatus: Int?,
    val liveTitle: String?,
    val startTime: String?,
    val serverTime: String?,
    val status: String?,
    val viewEndTime: String?,
    val viewGroup: String?,
    val viewStartTime: String?,
    val viewUrl: String?,
    val goodsList: List<ItemResponse>?,

    var isSubscribe: Boolean?,

    var audienceNum: Long?,

    var templateTitle: String?

) {
    companion object {

        //0:未开始；1：直播中；2：直播结束；3：回放

        fun getLiveStatus(stat: Int?, lastLiveStatus: LiveStatus?): LiveStatus {
            // Code 3 gives ReplayIng only when the previous status was already ReplayIng, so
            // ongoing playback keeps its state; otherwise it becomes LiveFinishWithReplay. Null or
            // unknown codes fall back to LivePre.
            when (stat) {
                SERVER_LIVE_STATUS_PRE -> return LiveStatus.LivePre
                SERVER_LIVE_STATUS_ING -> return LiveStatus.LiveIng
                SERVER_LIVE_STATUS_END -> return LiveStatus.LiveFinishWithoutReplay
                SERVER_LIVE_STATUS_REPLAY -> return if (lastLiveStatus is LiveStatus.ReplayIng) LiveStatus.ReplayIng else LiveStatus.LiveFinishWithReplay
                else -> return LiveStatus.LivePre
            }
        }

        fun getLiveStatus(stat: Int?): LiveStatus {
            return when (stat) {
                SERVER_LIVE_STATUS_PRE -> LiveStatus.LivePre
                SERVER_LIVE_STATUS_ING -> LiveStatus.LiveIng
                SERVER_LIVE_STATUS_END -> LiveStatus.LiveFinishWithoutReplay
                // Unlike the two-argument overload, code 3 always maps to ReplayIng here, whatever
                // the earlier status was.
                SERVER_LIVE_STATUS_REPLAY -> {
                    LiveStatus.ReplayIng
                }
                else -> LiveStatus.LivePre
            }
        }

        const val SERVER_LIVE_STATUS_PRE = 0
        const val SERVER_LIVE_STATUS_ING = 1
        const val SERVER_LIVE_STATUS_END = 2
        const val SERVER_LIVE_STATUS_REPLAY = 3
    }

    fun getGroupId(): String? {
        return if (liveStatus != null && liveStatus == SERVER_LIVE_STATUS_REPLAY) viewGroup else liveGroup
    }

    fun getLiveUrl(): String? {
        return if (liveStatus != null && liveStatus == SERVER_LIVE_STATUS_REPLAY) viewUrl else livePullUrl
    }

    /**
     * Makes the same choice as getLiveUrl: for example, liveStatus 3 gives viewUrl and 1 gives
     * livePullUrl.
     */
    fun getPlayUrl(): String? {
        return if (liveStatus != null && liveStatus == SERVER_LIVE_STATUS_REPLAY) viewUrl else livePullUrl
    }

    fun withReplay(): Boolean {
        // True for any non-empty viewUrl, whatever liveStatus is.
        return viewUrl != null && viewUrl!!.length > 0
    }

    fun isLiveFinish(): Boolean {
        return liveStatus != null && liveStatus == SERVER_LIVE_STATUS_END
    }

    fun isLiveIng(): Boolean {
        // Replay (3) counts as live here, so isLiveIng and isLiveFinish are never both true.
        return ((liveStatus != null) && (liveStatus == SERVER_LIVE_STATUS_ING || liveStatus == SERVER_LIVE_STATUS_REPLAY))
    }

    fun isLivePre(): Boolean {
        return liveStatus != null && liveStatus == SERVER_LIVE_STATUS_PRE
    }

    fun isLivePreCard(): Boolean {
        // Both times are parsed by TimeUtil, and the result is true only when the start is
        // strictly later than the server's clock.
        val now = TimeUtil.parseFormatTimeHMS24(serverTime)
        return TimeUtil.parseFormatTimeHMS24(startTime) > now
    }
}
