/*
 * Loads a text asset into one String by reading it line by line.
 */
package com.i61.abtest.util

import android.content.Context
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

object GetJsonDataUtil {

    fun getJson(context: Context, fileName: String?): String {
        val stringBuilder = StringBuilder()
        try {
            val assetManager = context.assets
            val bf = BufferedReader(
                InputStreamReader(
                    assetManager.open(fileName!!)
                )
            )
            bf.use {
                var line: String?
                while (bf.readLine().also { line = it } != null) {
                    // Lines are appended without separators, so the returned text has no line
                    // breaks.
                    stringBuilder.append(line)
                }
            }
        } catch (e: IOException) {
            // On a read failure, the text gathered so far is returned, which may be empty.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

}
