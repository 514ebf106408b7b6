// Stand-in for the wx common utility module (StringUtils): empty-text check.
package com.wx.android.common.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
