package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

/**
 * Subclass captures the IntArray type for Gson deserialization of error notes.
 */
internal class PianoDrnnErrorDetectNotesTypeToken : TypeToken<IntArray>()
