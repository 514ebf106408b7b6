/*
 * Turns a JSON array of chat items into ParsedData.Messages by binding each element with Gson to
 * LiveClassMessageData.
 */
package com.fendadex.think.live.net

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.fendadex.think.live.bean.ParsedData
import com.fendadex.obberen.pad.bean.LiveClassMessageData

import java.util.ArrayList

class ChatMessageParser : DataParser<ParsedData> {
    private val gson = Gson()

    override suspend fun parseData(data: JsonElement): ParsedData {
        val list = ArrayList<LiveClassMessageData>()
        // asJsonArray throws if the payload is not an array; an empty array yields an empty
        // Messages.
        val messagesArray = data.asJsonArray

        messagesArray.forEach { element ->
            gson.fromJson(element, LiveClassMessageData::class.java)?.let {
                list.add(it)
            }
        }

        return ParsedData.Messages(list)
    }
}
