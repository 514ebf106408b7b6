/*
 * Captures a throwable's printed stack trace, causes included, as a string.
 */
package com.braririo.util.extend

import java.io.PrintWriter
import java.io.StringWriter

/**
 * 任意 Throwable 都支持以String类型输出其异常栈信息
 * @return 异常的字符串
 */
fun Throwable.printStacktraceToString(): String {
    val stringWriter = StringWriter()
    val printWriter = PrintWriter(stringWriter, true)
    printStackTrace(printWriter)
    // Read after printing finishes, so the trace is complete.
    return stringWriter.buffer.toString()
}
