/*
 * Reads display metrics from a given context or from the application context that Utils supplies,
 * and uses them for dp-to-pixel conversion and screen size.
 */
package com.selvolin.dimens

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import com.blankj.utilcode.util.Utils

/**
 * 设备相关
 */
object DensityUtil {
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getMetrics(context: Context): DisplayMetrics {
        val resources = context.resources
        val m = resources.displayMetrics
        return m
    }

    @JvmStatic
    fun dp2px(dpVal: Int): Int {
        // Multiplies dp by the display density, then truncates. At density 2.0, 10 dp gives 20 px.
        // At density 1.5, 3 dp gives 4.5, which becomes 4.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dpVal.toFloat(),
            getMetrics(Utils.getApp())
        ).toInt()
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        // The width comes from the resources' display metrics.
        return getMetrics(Utils.getApp()).widthPixels
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        return getMetrics(Utils.getApp()).heightPixels
    }

}
