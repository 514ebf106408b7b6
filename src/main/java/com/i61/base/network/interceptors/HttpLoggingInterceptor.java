package com.i61.base.network.interceptors;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 记录http请求与响应; 每个请求结束后把整段记录交给Logger.uploadLog(上报日志)
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    public interface Logger {
        void log(String message);

        void uploadLog(String url, String message);
    }

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        if (level != Level.BASIC) {
            sb.append(request.headers());
        }
        RequestBody requestBody = request.body();
        if (level == Level.BODY && requestBody != null && isText(requestBody.contentType())) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            sb.append(buffer.readString(charset(requestBody.contentType()))).append('\n');
        }
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            sb.append("<-- HTTP FAILED: ").append(e);
            logger.log(sb.toString());
            logger.uploadLog(request.url().toString(), sb.toString());
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        sb.append("<-- ").append(response.code()).append(' ').append(response.message())
                .append(" (").append(tookMs).append("ms)\n");
        if (level != Level.BASIC) {
            sb.append(response.headers());
        }
        ResponseBody body = response.body();
        if (level == Level.BODY && body != null && isText(body.contentType())) {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            sb.append(source.buffer().clone().readString(charset(body.contentType())));
        }
        logger.log(sb.toString());
        logger.uploadLog(request.url().toString(), sb.toString());
        return response;
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json")
                || type.subtype().contains("xml") || type.subtype().contains("x-www-form-urlencoded"));
    }

    private static Charset charset(MediaType type) {
        Charset c = type == null ? null : type.charset();
        return c == null ? StandardCharsets.UTF_8 : c;
    }
}
