// Stand-in for MultiLanguages (hjq): the locales the app offers.
package com.hjq.language;

import java.util.Locale;

public final class LocaleContract {
    private LocaleContract() {
    }

    public static Locale getChineseLocale() {
        return Locale.CHINESE;
    }

    public static Locale getTraditionalChineseLocale() {
        return Locale.TRADITIONAL_CHINESE;
    }

    public static Locale getEnglishLocale() {
        return Locale.ENGLISH;
    }
}
