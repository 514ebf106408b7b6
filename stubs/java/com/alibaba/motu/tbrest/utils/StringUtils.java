// Stand-in for the tbrest utilities bundled with Aliyun Sophix (com.alibaba.motu.tbrest): string checks.
package com.alibaba.motu.tbrest.utils;

public class StringUtils {
    public static boolean isNotBlank(String s) {
        return s != null && !s.trim().isEmpty();
    }
}
