/*
 * Holds a red-dot count with a teacher image and title, and compares instances field by field.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep

@Keep
data class UserCommentRedDotResponse(
    var redDotNum: Int = 0,
    var teacherImgUrl: String? = "",
    var title: String? = ""
) : Comparable<UserCommentRedDotResponse?> {
    /**
     * Returns 1 when other is null or any of the three fields differs, and 0 only when all match,
     * so it never yields a negative result.
     */
    override fun compareTo(
        other: UserCommentRedDotResponse?
    ): Int {
        if (other == null
            || redDotNum != other.redDotNum
            || teacherImgUrl != other.teacherImgUrl
            || title != other.title
        ) {
            return 1
        }
        return 0
    }

}
