/*
 * Mutable theme holder whose fields are all nullable and default to null.
 */
package com.i61.aiutil.entity.bean

import androidx.annotation.Keep

@Keep
class ExpandTheme(
    var coverUrl: String? = null,
    var id: Long? = null,
    var name: String? = null,
    var num: Int? = null
)
