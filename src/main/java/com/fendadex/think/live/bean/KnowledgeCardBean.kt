/*
 * Immutable holder of an id, description and picture URL, all nullable.
 */
package com.fendadex.think.live.bean

data class KnowledgeCardBean(val id: Int?, val des: String?, val picUrl: String?)
