/*
 * Adapter contract in which isLoggable checks a priority and tag and log receives the message.
 */
package com.i61.module.log.format;

import androidx.annotation.NonNull;

public interface LogAdapter {

    boolean isLoggable(int priority, String tag);

    void log(int priority, String tag, @NonNull String message);
}
