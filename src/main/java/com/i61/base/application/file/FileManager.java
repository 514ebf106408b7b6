/*
 * Initializes both the cache and the data file singletons with one context; call this before using
 * their directory getters.
 */
package com.i61.base.application.file;

import android.content.Context;

/**
 * 文件管理类
 */
public class FileManager {

    public static void init(Context context) {
        CacheFileManager.getInstance().init(context);
        DataFileManager.getInstance().init(context);
    }
}
