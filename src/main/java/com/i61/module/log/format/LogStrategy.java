package com.i61.module.log.format;

import androidx.annotation.NonNull;

/**
 * Writes an already formatted log message to its destination.
 */
public interface LogStrategy {

    /**
     * priority is passed straight to android.util.Log.println by LogcatLogStrategy.
     */
    void log(int priority, String tag, @NonNull String message);
}
