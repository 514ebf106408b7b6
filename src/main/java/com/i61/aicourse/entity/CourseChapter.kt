/*
 * Holds a chapter's course configuration plus two game URLs, one marked complete.
 */
package com.i61.aicourse.entity

data class CourseChapter(
    val course_config: CourseConfig,
    val game_complete_url: String,
    val game_url: String
)
