/*
 * Wraps one SharedPreferences file behind a process-wide singleton. getInstance opens the private
 * file "hualala" on first use, and each write commits at once and returns the instance for
 * chaining.
 */
package com.i61.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braririo.util.ContextHolder;

public class SharedPreferencesUtil {
    private static SharedPreferencesUtil prefsUtil;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    public Context context;
    private static String prefsname = "hualala";

    private SharedPreferencesUtil() {
    }

    public static Context getContext() {
        return ContextHolder.getContext();
    }

    /**
     * Synchronized, so the lazy first init runs once. init itself is public and not synchronized,
     * and each call replaces the singleton, so later callers get whichever file was opened last.
     */
    public static synchronized SharedPreferencesUtil getInstance() {
        if (prefsUtil == null)
            init(getContext(), prefsname, Context.MODE_PRIVATE);
        return prefsUtil;
    }

    public static void init(Context context, String spName, int mode) {
        prefsUtil = new SharedPreferencesUtil();
        prefsUtil.context = context;
        prefsUtil.prefs = context.getSharedPreferences(spName, mode);
        prefsUtil.editor = prefsUtil.prefs.edit();
    }

    public boolean exists(String key) {
        return prefs.contains(key);
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public SharedPreferencesUtil putString(String key, String value) {
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread before returning.
        editor.commit();
        return this;
    }

    public SharedPreferencesUtil remove(String key) {
        editor.remove(key);
        editor.commit();
        return this;
    }
}
