/*
 * Treats an error code as retryable only when it equals -7.
 */
package com.i61.base.util;

public class StateCodeUtil {
    public static boolean isNeedRetry(int errCode) {
        return errCode == -7;
    }
}
