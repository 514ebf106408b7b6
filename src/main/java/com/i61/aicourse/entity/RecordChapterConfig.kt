/*
 * Has the same four ResourceItem slots as LiveChapterConfig, kept as a distinct type for record
 * chapters.
 */
package com.i61.aicourse.entity

data class RecordChapterConfig(
    val this_config: ResourceItem,
    val course_sdk: ResourceItem,
    val course_share: ResourceItem,
    val course_version: ResourceItem
)
