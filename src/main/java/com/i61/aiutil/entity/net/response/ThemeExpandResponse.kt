/*
 * Pairs one picture URL with an optional list of ExpandTheme entries.
 */
package com.i61.aiutil.entity.net.response

import androidx.annotation.Keep
import com.i61.aiutil.entity.bean.ExpandTheme

@Keep
data class ThemeExpandResponse(
    var picUrl: String? = null,
    var list: List<ExpandTheme>? = null
)
