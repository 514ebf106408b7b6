/*
 * Parcelable page of chat messages with a total count, an optional lastTopMessage and a msgType
 * defaulting to 0; list stays reassignable.
 */
package com.fendadex.obberen.pad.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatLogListBean(
    var list: List<LiveClassMessageData>? = null,
    val total: Int,
    val lastTopMessage: LiveClassMessageData? = null,
    val msgType: Int = 0
) : Parcelable
