package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
data class UnReadUserCommentData(var commentId: Long? = null, var content: String? = null, var workId: Long? = null)
