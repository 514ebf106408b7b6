package com.fendadex.downloader.sample;

import android.content.Context;

import java.io.File;

/**
 * Where downloads are kept by default.
 */
public final class DemoUtil {

    private DemoUtil() {
    }

    /** The app's external files folder, else its internal cache folder. */
    public static File getParentFile(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getCacheDir();
    }
}
