/*
 * Singleton variant of CacheFileManager rooted at the private directory returned by
 * getDir("data"), so the inherited getters place network/ and pic/ under it. Unlike the parent,
 * its init registers no media receiver, throws if the directory cannot be created, and does not
 * reset the remembered subpaths.
 */
package com.i61.base.application.file;

import android.content.Context;

import java.io.File;

public class DataFileManager extends CacheFileManager {
    private static DataFileManager instance;

    public static DataFileManager getInstance() {
        if (instance == null) {
            synchronized (DataFileManager.class) {
                if (instance == null) {
                    instance = new DataFileManager();
                }
            }
        }
        return instance;
    }


    @Override
    public void init(Context context) {
        if (context == null) {
            throw new RuntimeException("不能使用空指针初始化应用文件存储目录！");
        }
        File dir = context.getDir("data", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            if (dir.mkdir()) {
                parentDir = dir;
            } else {
                throw new RuntimeException("应用目录创建失败");
            }
        } else {
            parentDir = dir;
        }
    }
}
