/*
 * Asks a server for a resource's size with an HTTP HEAD request, returning the Content-Length or
 * -1.
 */
package com.i61.base.util;

import com.braririo.log.LogUtil;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class UrlUtil {
    /**
     * Returns -1 for an empty or "null" string, a non-HTTP URL, a failed request, or a response
     * with no usable length. The request runs on the calling thread and blocks it until the server
     * answers.
     */
    public static long getUrlContentLength(String urlStr) {
        long contentLength = -1;
        if (!StringUtils.isEmpty(urlStr)) {
            try {
                URL url = new URL(urlStr);
                URLConnection urlConnection = url.openConnection();
                if (urlConnection instanceof HttpURLConnection) {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) urlConnection;
                    httpURLConnection.setRequestMethod("HEAD");
                    contentLength = httpURLConnection.getContentLength();
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log("getUrlContentLength: " + e.getMessage());
            }
        }
        return contentLength;
    }
}
