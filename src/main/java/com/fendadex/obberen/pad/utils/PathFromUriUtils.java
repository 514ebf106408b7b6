/*
 * Looks up the file path of the first image row in the external MediaStore images table and
 * returns the folder that holds it. The folder is returned only if it exists on disk as a
 * directory. getPhotoRootPathAboveApi19 drives the flow and relies on getDataColumn for the
 * content-provider query. Any missing step yields an empty string.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.blankj.utilcode.util.StringUtils;

import java.io.File;

public class PathFromUriUtils {
    /**
     * 获取媒体库中图片所在的目录
     *
     * @return 目录的绝对路径，获取不到时返回空字符串
     */
    public static String getPhotoRootPathAboveApi19(Context context) {
        String rootPath = "";

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only the first row of the result is read, so the folder is that of whichever image
            // the provider returns first.
            String path = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.ImageColumns._ID, null);
            if (!StringUtils.isEmpty(path)) {
                File file = null;
                // getParent returns null when the path has no separator, and the next check then
                // leaves rootPath empty.
                String parentPath = new File(path).getParent();
                if (!StringUtils.isEmpty(parentPath)) {
                    file = new File(parentPath);
                    if (file.exists() && file.isDirectory()) {
                        rootPath = file.getAbsolutePath();
                    }
                }
            }
        }
        return rootPath;
    }


    /**
     * 查询 uri 对应记录的 _data 列
     *
     * @return 查询失败或没有结果时返回 null
     */
    private static String getDataColumn(Context context, Uri uri, String selection,
                                        String[] selectionArgs) {

        Cursor cursor = null;
        String column = MediaStore.Images.ImageColumns.DATA;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            // moveToFirst is false on an empty result, so the method falls through to return null.
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            // 查询出错时返回 null
        } finally {
            // The cursor is closed here on the success path and on the exception path alike.
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

}
