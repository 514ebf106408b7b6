/*
 * Models one live-room chat message with a numeric type, a sender and optional goods and mute
 * fields; isBadData treats a message with no text as bad unless its type is the order type.
 */
package com.i61.base.entity

import androidx.annotation.Keep

@Keep
data class ChatMsgData(
    val type: Int,
    val username: String,
    val message: String?,
    val liveGoodsId: Long? = null,
    val liveGoodsTitle: String? = null,
    var userId: String? = null,
    var muteStatus: Int? = null,
) {
    companion object {
        val LIVE_MSG_TYPE_NORMAL = 1
        val LIVE_MSG_TYPE_PLACARD = 2
        val LIVE_MSG_TYPE_ORDER = 3
        val LIVE_MSG_TYPE_ENTER = 4
        val LIVE_MSG_TYPE_SHUTUP = 5

        val LIVE_SHUTUP_MUTE_STATUS_YES = 1
        val LIVE_SHUTUP_MUTE_STATUS_NO = 2
    }

    fun isBadData(): Boolean {
        // With type 3 and a null message, this returns false; with type 1 and a null message, it
        // returns true.
        return username == null || (type != LIVE_MSG_TYPE_ORDER && message == null)
    }

}
