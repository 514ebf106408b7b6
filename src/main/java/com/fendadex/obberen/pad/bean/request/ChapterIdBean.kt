/*
 * Wraps one required chapterId integer, so two instances are equal exactly when their chapterId
 * values match.
 */
package com.fendadex.obberen.pad.bean.request

data class ChapterIdBean(val chapterId: Int)
