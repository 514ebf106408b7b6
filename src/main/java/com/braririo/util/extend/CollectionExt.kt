/*
 * Renders a string map as comma-separated key=value pairs, and prints arrays by their content.
 */
package com.braririo.util.extend

fun Map<String, Any>.deepToString(): String {
    val buff = StringBuffer()
    for ((i, key) in keys.withIndex()) {
        val value = this[key]
        if (value is Array<*>) {  // 判断是数组
            val valueText = value.contentToString() // 使用contentToString输出
            buff.append("$key=$valueText")
        } else {
            buff.append("$key=$value")
        }

        // Skips the separator after the last key, so an empty map gives an empty string.
        if (i != keys.size - 1) {
            buff.append(", ")  // 附加逗号
        }
    }

    return buff.toString()
}
