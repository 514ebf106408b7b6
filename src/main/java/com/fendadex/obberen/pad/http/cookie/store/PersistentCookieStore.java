package com.fendadex.obberen.pad.http.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies the servers set, per host, kept in memory and in SharedPreferences so that they
 * outlive the process; expired cookies are dropped.
 */
public class PersistentCookieStore {
    private static final String PREFS = "obberen_cookies";
    private final Map<String, Map<String, Cookie>> mCookies = new HashMap<>();
    private final SharedPreferences mPrefs;

    public PersistentCookieStore() {
        mPrefs = Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String host = entry.getKey();
            HttpUrl url = HttpUrl.parse("https://" + host + "/");
            if (url == null || !(entry.getValue() instanceof Set)) {
                continue;
            }
            for (Object line : (Set<?>) entry.getValue()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(line));
                if (cookie != null) {
                    hostCookies(host).put(cookie.name(), cookie);
                }
            }
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> cookies = mCookies.get(host);
        if (cookies == null) {
            cookies = new HashMap<>();
            mCookies.put(host, cookies);
        }
        return cookies;
    }

    public synchronized void add(HttpUrl url, List<Cookie> cookies) {
        Map<String, Cookie> hostCookies = hostCookies(url.host());
        for (Cookie cookie : cookies) {
            hostCookies.put(cookie.name(), cookie);
        }
        save(url.host());
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = mCookies.get(url.host());
        if (hostCookies == null) {
            return result;
        }
        boolean expired = false;
        for (Iterator<Cookie> it = hostCookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired = true;
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        if (expired) {
            save(url.host());
        }
        return result;
    }

    public synchronized void removeAll() {
        mCookies.clear();
        mPrefs.edit().clear().apply();
    }

    private void save(String host) {
        Set<String> lines = new java.util.HashSet<>();
        for (Cookie cookie : hostCookies(host).values()) {
            if (cookie.persistent()) {
                lines.add(cookie.toString());
            }
        }
        mPrefs.edit().putStringSet(host, lines).apply();
    }
}
