package com.fendadex.common.log;

import org.json.JSONObject;

/**
 * LoggerWriter 输出日志所用的 logger.
 */
public interface Logger {

    void d(String tag, String msg);

    void e(String tag, String msg);

    void e(String tag, String msg, Throwable throwable);

    void i(String tag, String msg);

    void iJson(String tag, String msg, String content);

    void iJson(String tag, String msg, JSONObject content);

    void w(String tag, String msg);

    void w(String tag, String msg, Throwable throwable);
}
