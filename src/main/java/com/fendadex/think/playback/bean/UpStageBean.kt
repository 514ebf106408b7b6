/*
 * Holds a stage id and status, both defaulting to -1.
 */
package com.fendadex.think.playback.bean

data class UpStageBean(private val id: Int = -1, val status: Int = -1)
