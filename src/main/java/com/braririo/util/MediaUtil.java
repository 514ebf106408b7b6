package com.braririo.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 媒体库工具
 */
public class MediaUtil {

    private MediaUtil() {
    }

    /**
     * 让系统媒体库扫描该文件, 使其出现在相册中
     */
    public static void saveMediaData(Context context, File file) {
        if (context == null || file == null || !file.exists()) {
            return;
        }
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
    }
}
