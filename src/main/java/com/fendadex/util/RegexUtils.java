package com.fendadex.util;

import java.util.regex.Pattern;

/**
 * Pattern checks of the older code's forms and size specs.
 */
public final class RegexUtils {

    private RegexUtils() {
    }

    public static boolean isNumber(CharSequence input) {
        return isMatch("-?\\d+(\\.\\d+)?", input);
    }

    public static boolean isMatch(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }

    public static boolean matches(String regex, CharSequence input) {
        return isMatch(regex, input);
    }

    public static boolean isMobileNumber(CharSequence input) {
        return isMatch("1\\d{10}", input);
    }
}
