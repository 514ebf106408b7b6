/*
 * A LoggerStrategy whose methods all do nothing; LogManager holds one as its strategy until
 * initialisation replaces it with a DLLogStrategy. Being package-private, it can only be created
 * inside this package.
 */
package com.fendadex.obberen.pad.function.log;

import com.fendadex.common.log.LoggerStrategy;

import org.json.JSONObject;

class EmptyLoggerStrategy implements LoggerStrategy {
    @Override
    public void i(String tag, String str) {

    }

    @Override
    public void d(String tag, String str) {

    }

    @Override
    public void iJson(String tag, String msg, JSONObject object) {

    }

    @Override
    public void iJson(String tag, String msg, String str) {

    }

    @Override
    public void w(String tag, String str) {

    }

    @Override
    public void w(String tag, String str, Throwable throwable) {

    }

    @Override
    public void e(String tag, String str) {

    }

    @Override
    public void e(String tag, String str, Throwable throwable) {

    }
}
