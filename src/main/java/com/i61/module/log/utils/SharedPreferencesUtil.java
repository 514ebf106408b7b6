package com.i61.module.log.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 日志模块自己的SharedPreferences(与业务的存储分开)
 */
public class SharedPreferencesUtil {
    private static final String DEFAULT_NAME = "dl_log_sp";
    private static volatile SharedPreferencesUtil instance;
    private SharedPreferences sp;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context, String name) {
        sp = context.getApplicationContext().getSharedPreferences(TextUtils.isEmpty(name) ? DEFAULT_NAME : name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp == null ? "" : sp.getString(key, "");
    }

    public void putString(String key, String value) {
        if (sp != null) sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp != null && sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        if (sp != null) sp.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        if (sp != null) sp.edit().remove(key).apply();
    }
}
