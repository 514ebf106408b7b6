/*
 * Pairs the live and record chapter configurations with a separate version string for each.
 */
package com.i61.aicourse.entity

data class PublicConfig(
        val live_chapter_config: LiveChapterConfig,
        val live_version: String,
        val record_chapter_config: RecordChapterConfig,
        val record_version: String
)
