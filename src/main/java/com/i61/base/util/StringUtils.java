/*
 * Null-tolerant string helpers; isEmpty also counts the literal text "null" as empty, while
 * getOrDefault keeps it.
 */
package com.i61.base.util;

import android.text.TextUtils;

public final class StringUtils {

    public static String getOrDefault(String a, String b){
        return TextUtils.isEmpty(a)? b : a;
    }

    public static boolean isEmpty(CharSequence str) {
        // "null".equals(str) holds only for a String, so a StringBuilder containing "null" counts
        // as not empty.
        return str == null || str.length() == 0 || "null".equals(str);
    }

    public static boolean equals(String lhs, String rhs) {
        // A null lhs gives false even when rhs is null too.
        return lhs != null && lhs.equals(rhs);
    }

    public static String trim(String s, boolean nullAsEmpty) {
        if (s == null)
            return nullAsEmpty? "" : s;
        else
            return s.trim();
    }
    public static String trimSafe(String s) {
        return trim(s, true);
    }

    public static String null2Empty(String s) {
        return s == null ? "" : s;
    }
}
