/*
 * Renders a throwable's full stack trace into a string through a PrintWriter over a StringWriter.
 */
package com.hm.kids.utils;

/**
 * 栈管理
 */
public class StackUtil {

    /**
     * 获取异常的字符串文本
     * @param t 异常实例
     * @return 异常字符串文本
     */
    public static String getThrowableText(Throwable t) {
        String message = "";
        try {
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            // A null t throws here; the exception is logged and an empty string is returned.
            t.printStackTrace(pw);
            pw.flush();
            message = sw.toString();
            pw.close();
            sw.close();
        } catch (Exception ex) {
            HmLog.e(ex);
        }
        return message;
    }
}
