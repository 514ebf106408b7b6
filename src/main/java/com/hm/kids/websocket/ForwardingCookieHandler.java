package com.hm.kids.websocket;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie handler over the web views' cookie store, so the socket sends the cookies the pages got.
 */
public class ForwardingCookieHandler extends CookieHandler {

    private final Context mContext;

    public ForwardingCookieHandler(Context context) {
        mContext = context;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) throws IOException {
        String cookie = CookieManager.getInstance().getCookie(uri.toString());
        if (TextUtils.isEmpty(cookie)) {
            return Collections.emptyMap();
        }
        Map<String, List<String>> result = new HashMap<>();
        result.put("Cookie", Collections.singletonList(cookie));
        return result;
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) throws IOException {
        String url = uri.toString();
        for (Map.Entry<String, List<String>> entry : responseHeaders.entrySet()) {
            if ("Set-Cookie".equalsIgnoreCase(entry.getKey())) {
                for (String cookie : entry.getValue()) {
                    CookieManager.getInstance().setCookie(url, cookie);
                }
            }
        }
    }
}
