/*
 * Converts a dimension resource to whole pixels times multi, or 0 without a context.
 */
package com.i61.base.util

import androidx.annotation.DimenRes
import com.braririo.util.ContextHolder

object UICompatUtils {
    fun dm2px(@DimenRes dimen: Int, multi: Int = 1): Int {
        return ContextHolder.getContext()?.resources?.getDimensionPixelSize(dimen)?.times(multi)
            ?: 0
    }
}
