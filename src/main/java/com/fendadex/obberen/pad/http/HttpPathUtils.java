package com.fendadex.obberen.pad.http;

import android.text.TextUtils;

/**
 * Host and path strings of the retry chain: hosts are kept without scheme and given one again
 * (https unless they carry their own) when a request is rebuilt on them.
 */
public class HttpPathUtils {

    /** "https://a.b/" becomes "a.b"; a host without scheme only loses its trailing slash. */
    public static String removeScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        int index = url.indexOf("://");
        String host = index >= 0 ? url.substring(index + 3) : url;
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** "a.b" becomes "https://a.b"; a host that has a scheme keeps it. No trailing slash. */
    public static String formatSchemeHost(String host) {
        if (host != null && host.contains("://")) {
            return host.substring(0, host.indexOf("://")) + "://" + removeScheme(host);
        }
        return formatSchemeHost("https", host);
    }

    public static String formatSchemeHost(String scheme, String host) {
        return (TextUtils.isEmpty(scheme) ? "https" : scheme) + "://" + removeScheme(host);
    }

    /** A path that starts with one slash; an empty path stays empty. */
    public static String checkSlashPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.startsWith("/") ? path : "/" + path;
    }
}
