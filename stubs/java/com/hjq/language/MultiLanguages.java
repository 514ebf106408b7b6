// Stand-in for MultiLanguages (hjq): keeps the app's chosen locale in SharedPreferences and applies it to the app resources.
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public final class MultiLanguages {
    private static final String PREFS = "language_setting";
    private static final String KEY = "app_language";

    private MultiLanguages() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The chosen locale, or the system locale when none was chosen. */
    public static Locale getAppLanguage(Context context) {
        String tag = prefs(context).getString(KEY, null);
        return tag != null ? Locale.forLanguageTag(tag) : LocaleList.getDefault().get(0);
    }

    /** Stores and applies the locale; returns true when it differs from the current one (activities must restart). */
    public static boolean setAppLanguage(Context context, Locale locale) {
        boolean changed = !locale.equals(getAppLanguage(context));
        prefs(context).edit().putString(KEY, locale.toLanguageTag()).apply();
        apply(context, locale);
        return changed;
    }

    /** Forgets the chosen locale and goes back to the system's. */
    public static void clearAppLanguage(Context context) {
        prefs(context).edit().remove(KEY).apply();
        apply(context, LocaleList.getDefault().get(0));
    }

    @SuppressWarnings("deprecation")
    private static void apply(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getApplicationContext().getResources();
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
