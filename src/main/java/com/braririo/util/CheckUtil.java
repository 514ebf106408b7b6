/*
 * Null-and-empty guards for collections: each check returns true only when the argument is
 * non-null and holds at least one element, so callers test both conditions in one call.
 */
package com.braririo.util;

import java.util.List;
import java.util.Map;

public class CheckUtil {

    /**
     * 校验List数据是否为可用
     *
     * @param data
     * @return true表示可用，false表示不可用
     */
    public static boolean checkListIsValid(List<?> data) {
        if (data != null && data.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 校验Map数据是否为可用
     *
     * @param data
     * @return true表示可用，false表示不可用
     */
    public static boolean checkMapIsValid(Map data) {
        if (data != null && data.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

}
