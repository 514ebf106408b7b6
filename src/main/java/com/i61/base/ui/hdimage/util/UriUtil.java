package com.i61.base.ui.hdimage.util;

import android.net.Uri;

import java.io.File;

public class UriUtil {

    /**
     * 本地文件的file://地址(应用内播放/加载用, 不对外分享)
     */
    public static Uri getUriForFile(File file) {
        return Uri.fromFile(file);
    }
}
