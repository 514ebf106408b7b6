/*
 * Binds the whole JSON payload with Gson to ParsedData.BanMessageData and returns it as
 * ParsedData.
 */
package com.fendadex.think.live.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.fendadex.think.live.bean.ParsedData

class BanMessageParser : DataParser<ParsedData> {
    private val gson = Gson()

    override suspend fun parseData(data: JsonElement): ParsedData {
        return gson.fromJson(data, ParsedData.BanMessageData::class.java)
    }
}
