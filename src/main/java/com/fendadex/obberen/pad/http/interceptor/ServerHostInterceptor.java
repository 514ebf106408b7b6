package com.fendadex.obberen.pad.http.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The server setting: while the system property {@value #SETTING} names a base URL (scheme, host
 * and port, e.g. the stand-in back end of the tests), every request of a client built with
 * {@link #addTo} goes to that server, its path and query kept. Unset, the hosts that the code
 * names are used as they are. A websocket upgrade request goes to the server that {@value #SOCKET_SETTING}
 * names when that setting is on (e.g. the tests' stand-in chat peer), else it follows {@value #SETTING}.
 */
public class ServerHostInterceptor implements Interceptor {

    public static final String SETTING = "app.server.url";
    public static final String SOCKET_SETTING = "app.socket.url";

    private static HttpUrl server(String name) {
        String setting = System.getProperty(name);
        return TextUtils.isEmpty(setting) ? null : HttpUrl.parse(setting);
    }

    /**
     * Adds the interceptor, which reads the setting at each request (a client built before the setting
     * is on follows it too). Added last, it sees each request after the client's own interceptors have
     * chosen its host and path.
     */
    public static OkHttpClient.Builder addTo(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new ServerHostInterceptor());
    }

    /** An address as it is sent: moved to the server of the setting when it is on. */
    public static String rewrite(String url) {
        HttpUrl server = server(SETTING);
        HttpUrl parsed = HttpUrl.parse(url);
        if (server == null || parsed == null) {
            return url;
        }
        return parsed.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl socket = "websocket".equals(request.header("Upgrade")) ? server(SOCKET_SETTING) : null;
        HttpUrl server = socket != null ? socket : server(SETTING);
        if (server == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(server.scheme())
                .host(server.host())
                .port(server.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
