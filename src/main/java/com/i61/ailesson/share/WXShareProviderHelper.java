package com.i61.ailesson.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 分享给微信的本地图片: 通过FileProvider生成content地址并授权微信读取(Android 7以上不能直接分享文件路径)
 */
public class WXShareProviderHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static String getFileUri(Context context, File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
