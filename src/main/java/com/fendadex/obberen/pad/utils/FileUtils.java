/*
 * Small file helpers: reading a text asset into one string, and deriving a file extension and MIME
 * type from a path or URL.
 */
package com.fendadex.obberen.pad.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {
    public static String getJson(Context context, String filePath){
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = context.getAssets();
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filePath)));
            String line;
            // Lines are appended without separators, so line breaks are dropped; on an
            // IOException, the text read so far (possibly empty) is returned.
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    public static String getMimeType(String url) {
        String type = null;
        String extension = getExtension(url);
        // Returns null when no extension is found or the platform map does not know the extension.
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static String getExtension(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        // Used when the platform helper finds no extension: it takes the text after the last dot,
        // but only if that dot comes after the last separator. For example, "/dir/photo.JPG" gives
        // "JPG", while "/a.b/file" gives nothing because the slash at index 4 follows the dot at
        // index 2.
        if (TextUtils.isEmpty(extension)) {
            int dotPos = url.lastIndexOf('.');
            int slashPos = url.lastIndexOf(File.separator);
            if (dotPos != -1 && slashPos < dotPos) {
                extension = url.substring(dotPos + 1);
            }
        }
        return extension;
    }
}
