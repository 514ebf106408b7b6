/*
 * Sealed type with four variants, so a when over ParsedData can be exhaustive; every variant
 * except Messages defaults its payload to null.
 */
package com.fendadex.think.live.bean

import com.fendadex.obberen.pad.bean.LiveClassMessageData

sealed class ParsedData {
    data class Messages(val data: List<LiveClassMessageData>) : ParsedData()
    data class BanMessageData(val status: Int? = null) : ParsedData()
    data class StudentStatusData(val studentInfoList: List<StudentStatusInfoBean>? = null) : ParsedData()
    data class StudentIdListData(val studentIdList: List<Int>? = null) : ParsedData()
}
