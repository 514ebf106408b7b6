package com.i61.module.log.format;

import android.util.Log;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 把一条日志(可带一次性tag)交给所有可输出它的适配器
 */
public class LoggerPrinter implements Printer {
    private static final int JSON_INDENT = 2;
    private final ThreadLocal<String> localTag = new ThreadLocal<>();
    private final List<LogAdapter> logAdapters = new ArrayList<>();

    @Override
    public Printer t(String tag) {
        if (tag != null) {
            localTag.set(tag);
        }
        return this;
    }

    @Override
    public void d(@NonNull String message, Object... args) {
        log(Log.DEBUG, message, args);
    }

    @Override
    public void e(@NonNull String message, Object... args) {
        log(Log.ERROR, message, args);
    }

    @Override
    public void w(@NonNull String message, Object... args) {
        log(Log.WARN, message, args);
    }

    @Override
    public void i(@NonNull String message, Object... args) {
        log(Log.INFO, message, args);
    }

    @Override
    public void v(@NonNull String message, Object... args) {
        log(Log.VERBOSE, message, args);
    }

    @Override
    public void json(String json) {
        if (json == null || json.trim().isEmpty()) {
            d("Empty/Null json content");
            return;
        }
        try {
            String s = json.trim();
            if (s.startsWith("{")) {
                d(new JSONObject(s).toString(JSON_INDENT));
            } else if (s.startsWith("[")) {
                d(new JSONArray(s).toString(JSON_INDENT));
            } else {
                e("Invalid Json");
            }
        } catch (JSONException e) {
            e("Invalid Json");
        }
    }

    @Override
    public synchronized void addAdapter(@NonNull LogAdapter adapter) {
        logAdapters.add(Utils.checkNotNull(adapter));
    }

    private synchronized void log(int priority, String msg, Object... args) {
        String tag = localTag.get();
        localTag.remove();
        String message = args == null || args.length == 0 ? msg : String.format(msg, args);
        for (LogAdapter adapter : logAdapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }
}
