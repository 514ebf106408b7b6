package com.braririo.util

import android.text.TextUtils

/**
 * 对于数字类型的转化的工具类
 *
 */
object NumberUtils {

    /**
     * 将字符串安全的转换为int型数字，转换出错的情况下，使用默认值
     * @param str 字符串
     * @param defaultValue 默认值
     * @return 转换之后的数字
     */
    fun safeToInt(str: String?, defaultValue: Int): Int {
        // Null and empty input return the default here, so the !! below cannot throw.
        if (TextUtils.isEmpty(str)) {
            return defaultValue
        }
        // Overflow and non-numeric text, e.g. "12a" or "3000000000", also yield the default.
        return try {
            str!!.toInt()
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * 将字符串安全的转换为long型数字，转换出错的情况下，使用默认值
     * @param str 字符串
     * @param defaultValue 默认值
     * @return 转换之后的数字
     */
    fun safeToLong(str: String?, defaultValue: Long): Long {
        if (TextUtils.isEmpty(str)) {
            return defaultValue
        }
        return try {
            java.lang.Long.parseLong(str!!)
        } catch (e: Exception) {
            defaultValue
        }
    }

}
