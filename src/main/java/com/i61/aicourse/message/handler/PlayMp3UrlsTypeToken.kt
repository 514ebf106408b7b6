package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the String element type, which erasure would otherwise drop.
 */
internal class PlayMp3UrlsTypeToken : TypeToken<List<String>>()
