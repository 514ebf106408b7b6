/*
 * Converts between dp and pixels using the context's screen density, and holds a shared isPad
 * flag.
 */
package com.i61.graphics.validator.utils

import android.content.Context

object DisplayUtil {

    var isPad: Boolean = false

    fun dip2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds the result: 10dp at density 2.75 gives 27.5 + 0.5,
        // which is 28.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (pxValue / scale + 0.5f).toInt()
    }
}
