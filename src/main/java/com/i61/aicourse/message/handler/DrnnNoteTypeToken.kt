/*
 * Captures the IntArray type so Gson can deserialize JSON integer arrays.
 */
package com.i61.aicourse.message.handler

import com.google.gson.reflect.TypeToken

internal class DrnnNoteTypeToken : TypeToken<IntArray>()
