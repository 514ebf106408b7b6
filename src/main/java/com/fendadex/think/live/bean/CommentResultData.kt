/*
 * Three sealed variants let a when over CommentResultData be exhaustive; only CHECKED_WORDS
 * requires an Int type.
 */
package com.fendadex.think.live.bean

sealed class CommentResultData {
    data class CHECKED_WORDS(val type:Int,val data:String?): CommentResultData()
    data class TOO_OFTEN(val data:String? = null): CommentResultData()
    data class ILLEGAL_WORDS(val data:String? = null): CommentResultData()
}
