/*
 * One suspend call turns a JSON payload into a parsed result.
 */
package com.fendadex.think.live.net

import com.google.gson.JsonElement

interface DataParser<ParsedData> {
    suspend fun parseData(data: JsonElement): ParsedData
}
