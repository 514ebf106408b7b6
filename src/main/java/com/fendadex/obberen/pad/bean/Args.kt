/*
 * Groups an integer config map, a course config and an origin string.
 */
package com.fendadex.obberen.pad.bean

data class Args(
    val config: Map<String, Int>,
    val courseConfig: CourseConfig,
    val origin: String
)
