/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. init must run before
 * getString or putString, because both use the prefs and editor that init sets and are null until
 * then.
 */
package com.i61.module.dlsaturn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SharedPreferencesUtils {
    private SharedPreferences prefs; //利用SharedPreferences

    private SharedPreferences.Editor editor; //用于保存

    /**
     * The default file name, kept when init receives a null or empty name.
     */
    private String prefName = "DLSaturn";

    private volatile static SharedPreferencesUtils sharedPreferencesUtil = null;

    /**
     * 获取SharedPreferencesUtil单例
     */
    public static SharedPreferencesUtils getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to other
        // threads, and the inner check stops two racing threads from both creating one.
        if (sharedPreferencesUtil == null) {
            synchronized (SharedPreferencesUtils.class) {
                if (sharedPreferencesUtil == null) {
                    sharedPreferencesUtil = new SharedPreferencesUtils();
                }
            }
        }
        return sharedPreferencesUtil;
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public void init(@NonNull Context ctx, @Nullable String name) {
        if (!TextUtils.isEmpty(name)) {
            prefName = name;
        }
        prefs = ctx.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        // A single editor is created here and reused for every later putString.
        editor = prefs.edit();
    }

    public boolean putString(String name, String value) {
        editor.putString(name, value);
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded.
        return editor.commit();
    }

}
