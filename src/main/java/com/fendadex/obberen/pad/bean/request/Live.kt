/*
 * Immutable value of eight required live fields, and generated equality compares all eight.
 */
package com.fendadex.obberen.pad.bean.request

data class Live(
    val chapterId: Int,
    val className: String,
    val courseCategoryId: Int,
    val courseStepId: Int,
    val liveId: Int,
    val number: String,
    val screenshotType: Int,
    val startTime: Int
)
