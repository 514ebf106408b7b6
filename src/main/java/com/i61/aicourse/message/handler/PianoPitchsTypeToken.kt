package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * Subclass captures the FloatArray type so Gson can deserialize pitch arrays.
 */
internal class PianoPitchsTypeToken : TypeToken<FloatArray>()
