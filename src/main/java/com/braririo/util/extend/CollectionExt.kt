package com.braririo.util.extend

fun Map<String, Any>.deepToString(): String {
    val buff = StringBuffer()
    for ((i, s) in keys.withIndex()) {
        val o1 = this[s]
        // Arrays are expanded, e.g. b=[x, y], instead of the default identity text.
        if (o1 is Array<*>) {  // 判断是数组
            val s1 = o1.contentToString() // 使用contentToString输出
            buff.append("$s=$s1")
        } else {
            buff.append("$s=$o1")
        }

        if (i != keys.size - 1) {
            buff.append(", ")  // 附加逗号
        }
    }

    return buff.toString()
}
