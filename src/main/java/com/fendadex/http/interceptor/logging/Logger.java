/*
 * Logging hook that takes a level, tag and message; the DEFAULT instance ignores the tag and
 * passes level and message to OkHttp's Platform logger.
 */
package com.fendadex.http.interceptor.logging;

import okhttp3.internal.platform.Platform;

public interface Logger {

    void log(int level, String tag, String msg);

    Logger DEFAULT = new Logger() {

        @Override
        public void log(int level, String tag, String msg) {
            Platform.get().log(level, msg, null);
        }
    };

}
