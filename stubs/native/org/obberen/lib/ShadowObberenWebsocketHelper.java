// Stand-in for the native half of org.obberen.lib (libobberen.so, the live class's websocket client) under Robolectric: the
// library can't be had and would not load on this JVM, so the static block's System.loadLibrary is left out and the natives
// the app calls make, connect, send on and close a websocket client with OkHttp, which calls back on_open / on_message /
// on_close from its own threads as the library does. The natives it does not take Robolectric answers with nothing: the
// context, the heartbeat and reconnect settings (initConfigById), the network state and the library's log file
// (initWithLogFilePath answers false, so nothing is logged there).
package org.obberen.lib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

@Implements(ObberenWebsocketHelper.class)
public class ShadowObberenWebsocketHelper {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** Ids are longs; they start past the int range, so callers must keep them whole. */
    private static final AtomicLong IDS = new AtomicLong(0x7f0000000000L);
    /** The address of each client made, by its id. */
    private static final Map<Long, String> URLS = new ConcurrentHashMap<>();
    /** The connection of each client connected and not yet closed. */
    private static final Map<Long, WebSocket> SOCKETS = new ConcurrentHashMap<>();

    /** Drops the connections a test left open. */
    @Resetter
    public static void reset() {
        for (WebSocket socket : SOCKETS.values()) {
            socket.cancel();
        }
        SOCKETS.clear();
        URLS.clear();
    }

    @Implementation
    protected static void __staticinitializer__() {
        // no native library to load
    }

    @Implementation
    protected static long createClient(String url) {
        long clientId = IDS.incrementAndGet();
        URLS.put(clientId, url);
        return clientId;
    }

    @Implementation
    protected static void connect(long clientId) {
        SOCKETS.put(clientId, CLIENT.newWebSocket(new Request.Builder().url(URLS.get(clientId)).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                ObberenWebsocketHelper.on_open(clientId);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                ObberenWebsocketHelper.on_message(clientId, text.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                ObberenWebsocketHelper.on_message(clientId, bytes.toByteArray());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                SOCKETS.remove(clientId);
                ObberenWebsocketHelper.on_close(clientId, code, reason.getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                SOCKETS.remove(clientId);
                // 1006: the connection was lost without a close frame
                ObberenWebsocketHelper.on_close(clientId, 1006, String.valueOf(t.getMessage()).getBytes(StandardCharsets.UTF_8));
            }
        }));
    }

    @Implementation
    protected static void sendMessage(long clientId, String message) {
        WebSocket socket = SOCKETS.get(clientId);
        if (socket != null) { // a client not open (never connected or already dropped) sends nothing, as its close does
            socket.send(message);
        }
    }

    @Implementation
    protected static void closeClient(long clientId) {
        URLS.remove(clientId);
        WebSocket socket = SOCKETS.get(clientId);
        if (socket != null) { // a client never connected (or already dropped) has nothing to close
            socket.close(1000, null);
        }
    }

    /** ObberenInterface's native: the version of the library that stands in. */
    @Implements(ObberenInterface.class)
    public static class ShadowObberenInterface {

        @Implementation
        protected static String getObberenLibVersion() {
            return okhttp3.internal.Version.userAgent();
        }
    }
}
