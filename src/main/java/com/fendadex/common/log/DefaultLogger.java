/*
 * A Logger whose methods all have empty bodies, so every message, JSON payload and throwable
 * passed to it is dropped. LoggerWriter starts with this logger until setLogger installs another
 * one.
 */
package com.fendadex.common.log;

import org.json.JSONObject;

class DefaultLogger implements Logger {
    @Override
    public void d(String name, String msg) {
    }

    @Override
    public void e(String name, String msg) {
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
    }

    @Override
    public void i(String name, String msg) {
    }

    @Override
    public void iJson(String name, String content, String msg) {

    }

    @Override
    public void iJson(String name, String content, JSONObject msg) {

    }

    @Override
    public void w(String name, String msg) {
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {

    }
}
