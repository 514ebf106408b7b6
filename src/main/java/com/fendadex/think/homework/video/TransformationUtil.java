package com.fendadex.think.homework.video;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.NonNull;

public class TransformationUtil {
    /**
     * Returns a display name for this path
     *
     * @param context context in which to retrieve display name
     * @param path path of a media
     * @return Returns the last path segment. If path has no segments, returns a generated name based on current clock time.
     */
    @NonNull
    public static String getDisplayName(@NonNull Context context, @NonNull String path) {
        // Fallback name built from milliseconds since boot, used only when the path contains no
        // "/". A path ending in "/" yields an empty string.
        String result = SystemClock.elapsedRealtime() + ".mp4";
        int cut = path.lastIndexOf("/");
        if (cut != -1) {
            result = path.substring(cut + 1);
        }
        return result;
    }
}
