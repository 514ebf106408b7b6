package com.i61.module.log.format;

import android.util.Log;

import androidx.annotation.NonNull;

/**
 * This is a implementation of {@link LogStrategy} for printing logs in logcat with specific
 * tag.
 */
public class LogcatLogStrategy implements LogStrategy {

    @Override
    public void log(int priority, String tag, @NonNull String message) {
        // A null message stops here; a null tag is printed as NO_TAG.
        Utils.checkNotNull(message);
        Log.println(priority, tag == null ? "NO_TAG" : tag, message);
    }
}
