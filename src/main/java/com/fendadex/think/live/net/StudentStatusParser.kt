/*
 * Binds the whole JSON payload with Gson to ParsedData.StudentStatusData and returns it as
 * ParsedData.
 */
package com.fendadex.think.live.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.fendadex.think.live.bean.ParsedData

class StudentStatusParser : DataParser<ParsedData> {
    private val gson = Gson()

    override suspend fun parseData(data: JsonElement): ParsedData {
        return gson.fromJson(data, ParsedData.StudentStatusData::class.java)
    }
}
