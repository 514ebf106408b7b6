/*
 * Sends an incoming payload to the parser registered for its integer protocol id; every parser is
 * created once when the context is built.
 */
package com.fendadex.think.live.net

import com.google.gson.JsonElement
import com.fendadex.think.live.bean.ParsedData

class ParserContext(){

    private val parserMap = mutableMapOf<Int, DataParser<ParsedData>>()

    init {
        // protocol id -> parser
        parserMap[210] = BanMessageParser()
        parserMap[211] = ChatMessageParser()
        parserMap[212] = StudentStatusParser()
        parserMap[221] = StudentListParser()
    }

    suspend fun parse(protocol:Int, data: JsonElement):ParsedData?{
        // An unregistered protocol id returns null without touching the data.
        return parserMap[protocol]?.parseData(data)
    }
}
