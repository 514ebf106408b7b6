/*
 * Turns a map into a JSON string with one lazily built lenient Gson shared by all calls. If
 * serialization throws, the stack trace is printed and an empty string is returned.
 */
package com.fendadex.obberen.pad.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONException

object JsonUtil {
    private val mGson: Gson by lazy {
        GsonBuilder().setLenient().create()
    }

    /**
     * 解析指定Map到Json
     */
    @JvmStatic
    fun parseMapToJson(map: HashMap<String, Any>): String {
        var Json = ""
        try {
            //Map-->Json
            return mGson.toJson(map)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Json
    }
}
