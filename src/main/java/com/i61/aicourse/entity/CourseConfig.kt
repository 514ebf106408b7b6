/*
 * Groups the live and the record chapter configurations, each built from ResourceItem entries.
 */
package com.i61.aicourse.entity

data class CourseConfig(
    val live_chapter_config: LiveChapterConfig,
    val record_chapter_config: RecordChapterConfig
)
