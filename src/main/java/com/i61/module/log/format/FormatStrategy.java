/*
 * Single-method contract that a LogAdapter passes each priority, tag and message to.
 */
package com.i61.module.log.format;

import androidx.annotation.NonNull;

public interface FormatStrategy {

    void log(int priority, String tag, @NonNull String message);
}
