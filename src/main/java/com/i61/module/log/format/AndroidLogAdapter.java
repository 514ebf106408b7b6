/*
 * A LogAdapter that accepts every priority and tag and hands each message to a
 * PrettyFormatStrategy built with default settings.
 */
package com.i61.module.log.format;

import androidx.annotation.NonNull;

public class AndroidLogAdapter implements LogAdapter {

    @NonNull
    private final FormatStrategy formatStrategy;

    public AndroidLogAdapter() {
        this.formatStrategy = PrettyFormatStrategy.newBuilder().build();
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    @Override
    public void log(int priority, String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}
