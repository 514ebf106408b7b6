/*
 * Wraps an OkHttp WebSocket so each connection carries the cookie that ForwardingCookieHandler
 * returns for the URL's origin, an origin header, optional extra headers and a
 * Sec-WebSocket-Protocol list. connect builds a fresh client and request and stores the resulting
 * socket in mWebSocket. close, ping and the send methods use that socket and do nothing while it
 * is null. Every OkHttp event is passed on to the one listener set by setWebSocketListener, and
 * onClosed clears mWebSocket when the closed socket is the current one.
 */
package com.hm.kids.websocket;

import android.content.Context;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;
import com.fendadex.obberen.pad.http.interceptor.ServerHostInterceptor;

//把 okhttp3.websocket 封装一下，支持cookie
public class VTWebSocket extends WebSocketListener {
    private Context mContext;
    private ForwardingCookieHandler mCookieHandler;
    /**
     * Socket from the latest connect; null before the first connect and after onClosed reports
     * this socket closed.
     */
    private WebSocket mWebSocket;
    /**
     * Receives every forwarded event; while it is null events are dropped, though onClosing still
     * answers the close.
     */
    private WebSocketListener mWebSocketListener = null;


    public VTWebSocket(Context ctx) {
        mContext = ctx;
        mCookieHandler = new ForwardingCookieHandler(ctx);
    }

    /**
     * Looks cookies up by the origin derived from url rather than the full url, passing an empty
     * request-header map. Returns only the first Cookie value, or null when there is none; a
     * malformed url or a lookup IOException becomes IllegalArgumentException.
     */
    private String getCookie(String url) {
        try {
            URI uri = new URI(getDefaultOrigin(url));

            Map<String, List<String>> map = mCookieHandler.get(uri, new HashMap<String, List<String>>());
            List<String> cookie = map.get("Cookie");

            if (cookie != null && !cookie.isEmpty()) {
                return cookie.get(0);
            }
        } catch (URISyntaxException | IOException e) {
            throw new IllegalArgumentException("Unable to get cookie from " + url);
        }

        return null;
    }

    /**
     * Maps ws to http and wss to https, keeps http and https, and leaves the scheme empty for
     * anything else; path and query are dropped. Host and an explicit port are kept, so a wss URL
     * with port 8443 becomes an https origin ending in :8443. Without a port getPort returns -1,
     * and only scheme and host are joined.
     */
    private static String getDefaultOrigin(String url) {
        try {
            String scheme = "";
            URI       uri = new URI(url);

            if (uri.getScheme().equals("wss")) {
                scheme += "https";
            } else if (uri.getScheme().equals("ws")) {
                scheme += "http";
            } else if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                scheme += uri.getScheme();
            }

            String origin;

            if (uri.getPort() != -1) {
                origin = String.format("%s://%s:%s", scheme, uri.getHost(), uri.getPort());
            } else {
                origin = String.format("%s://%s", scheme, uri.getHost());
            }

            return origin;
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Unable to set " + url + " as default origin header");
        }
    }

    /**
     * Starts a normal close handshake with no reason; mWebSocket stays set until onClosed arrives
     * for it, and exceptions are printed, not thrown.
     */
    public void close() {
        //code为1000表示连接正常关闭
        if (mWebSocket == null) {
            return;
        }

        try {
            mWebSocket.close(1000, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call builds its own OkHttpClient, and the new socket replaces mWebSocket without
     * closing the previous one. The Cookie header is added first, then origin and the caller's
     * headers.
     */
    public void connect(String url, @Nullable List<String> protocols, @Nullable Map<String, Object> options) {
        OkHttpClient httpClient = ServerHostInterceptor.addTo(new okhttp3.OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.MINUTES))//设置0，无读操作超时限制。防止被内部关闭连接。
                .build();

        Request.Builder builder = new okhttp3.Request.Builder()
                .url(url);

        String cookie = getCookie(url);

         if (cookie != null) {
            builder.addHeader("Cookie",cookie);
         }

         // When options holds a Map under headers, the default origin is added only if that map
         // lacks the exact key origin. Keys are cast to String, and entries whose value is not a
         // String are skipped.
         if (options != null && options.containsKey("headers") && options.get("headers") instanceof Map) {
             Map headerMap = (Map) options.get("headers");

             if (!headerMap.containsKey("origin")) {
                 builder.addHeader("origin",getDefaultOrigin(url));
             }

             for (Iterator it = headerMap.keySet().iterator(); it.hasNext();) {
                 String key = (String) it.next();
                 Object value = headerMap.get(key);

                 if (value instanceof String) {
                     builder.addHeader(key, (String)value);

                 }
             }
         } else {
            builder.addHeader("origin",getDefaultOrigin(url));
         }

        // Protocol tokens are trimmed, and empty ones or ones containing a comma are dropped; the
        // rest are joined with commas. For example chat, " v2 " and "a,b" give chat,v2, and the
        // header is left out when no token survives.
        if (protocols != null && protocols.size() > 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < protocols.size(); i++) {
                String token = protocols.get(i).trim();
                if (!token.isEmpty() && !token.contains(",")) {
                    sb.append(token);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                // Removes the trailing comma appended after the last kept token.
                sb.replace(sb.length() - 1, sb.length(), "");
                builder.addHeader("Sec-WebSocket-Protocol", sb.toString());
            }
        }

        Request request = builder.build();

         // newWebSocket returns at once and connects in the background, reporting through the
         // overrides below with this object as listener.
         mWebSocket = httpClient.newWebSocket(request, this);
        httpClient.dispatcher().executorService().shutdown();
    }

    /**
     * Clears mWebSocket only if the closed socket is the current one, so a close reported for an
     * older socket does not detach a newer connection.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onClosed(webSocket,code,reason);
        }
        if (mWebSocket == webSocket) {
            mWebSocket =null;
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onClosing(webSocket,code,reason);
        }
        // Answers the peer's close frame with the same code and reason, so the close handshake
        // completes and onClosed follows.
        // A close frame without a status code is reported as 1005, which may not be sent, so
        // normal closure is answered instead.
        webSocket.close(code == 1005 ? 1000 : code,reason);
    }

    /**
     * Only forwards the failure; mWebSocket is cleared only by onClosed.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, @Nullable Response response) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onFailure(webSocket,t,response);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onMessage(webSocket,text);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onMessage(webSocket, bytes);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        if(mWebSocketListener!=null) {
            mWebSocketListener.onOpen(webSocket,response);
        }
    }

    private void notifyWebSocketFailed(int code,String message){
    }

    /**
     * Sends a zero-length binary message, not a WebSocket ping control frame.
     */
    public void ping() {
        if (mWebSocket == null) {
            return;
        }
        try {
            mWebSocket.send(ByteString.EMPTY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no socket, when an exception is thrown, or when OkHttp refuses
     * to enqueue the text, as it does once the socket is closing or closed or its outgoing buffer
     * is full.
     */
    public boolean send(String msg) {
        if(mWebSocket==null){
            return false;
        }
        try {
            return mWebSocket.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Decodes the Base64 text with Okio before sending; decodeBase64 returns null for invalid
     * input, and any exception from the send is printed rather than thrown.
     */
    public void sendBinary(String base64) {
        if(mWebSocket==null){
            return;
        }
        try {
            mWebSocket.send(ByteString.decodeBase64(base64));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendBinary(ByteString msg) {
        if(mWebSocket==null){
            return;
        }
        try {
            mWebSocket.send(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the single event receiver; null turns forwarding off.
     */
    public void setWebSocketListener(WebSocketListener wl) {
        mWebSocketListener = wl;
    }

}
