/*
 * Logs each request and response through a pluggable Logger, at the level set with setLevel; the
 * default NONE skips all work. The request line, headers and body are built in one StringBuffer
 * and logged before proceeding. The buffer is then cleared and reused for the response line,
 * headers and body, logged after the response arrives. SecurityUtils decides which header names
 * are dropped and which paths have their bodies masked. Response bodies are buffered whole,
 * gunzipped when needed, checked for plain text, and passed through toPrettyFormat, which
 * pretty-prints JSON objects and reports bodies that parse but are not objects.
 */
package com.fendadex.obberen.pad.http.interceptor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.command.SecurityUtils;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * An OkHttp interceptor which logs request and response information.
 */
@SuppressWarnings({"NullableProblems", "ConstantConditions", "ResultOfMethodCallIgnored"})
public class HttpLoggingInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    // The parser and the Gson instance are created lazily on the first toPrettyFormat call.
    private JsonParser mJsonParser;
    private Gson mGson;
    // Set true by the constructor and never changed in this class, so toPrettyFormat always tries
    // to format.
    private boolean mFormat;
    public enum Level {
        /** No logs. */
        NONE,

        /**
         * Logs request and response lines.
         */
        BASIC,

        /**
         * Logs request and response lines and their respective headers.
         */
        HEADERS,

        /**
         * Logs request and response lines and their respective headers and bodies (if present).
         */
        BODY
    }

    public interface Logger {

        /**
         * Logs at INFO through OkHttp's platform logger.
         */
        Logger DEFAULT = message -> Platform.get().log(Platform.INFO, message, null);

        void log(String message);
    }

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
        mFormat = true;
    }

    private final Logger logger;

    // Volatile so a level set from another thread is seen by the next intercept call.
    private volatile Level level = Level.NONE;

    // Only identity and gzip can be shown; any other Content-Encoding, such as br, counts as
    // unknown and the body is left out.
    private boolean bodyHasUnknownEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null
                && !contentEncoding.equalsIgnoreCase("identity")
                && !contentEncoding.equalsIgnoreCase("gzip");
    }

    // Samples at most the first 64 bytes and decodes up to 16 code points. Any ISO control
    // character that is not whitespace marks the body as binary. An empty buffer counts as plain
    // text.
    static boolean isPlaintext(Buffer buffer) {
        try {

            Buffer prefix = new Buffer();
            // Copying into a separate buffer leaves the caller's buffer unread.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }

                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {

            // A multi-byte UTF-8 character cut off at the 64-byte limit throws EOFException and is
            // treated as binary.
            return false;
        }
    }

    // Returns the text unchanged unless it parses as a JSON object.
    private String toPrettyFormat(String text, HttpUrl requestUrl, HttpUrl responseUrl, int httpCode) {
        if(!mFormat){
            return text;
        }
        if(mJsonParser == null) {
            mJsonParser = new JsonParser();
        }

        if(mGson == null) {
            mGson = new GsonBuilder().setPrettyPrinting().create();
        }

        try {
            // A body such as "[1,2]" parses, but getAsJsonObject throws IllegalStateException,
            // which shows a debug toast and writes an error log with both URLs and the HTTP code.
            // A JsonSyntaxException is ignored and the raw text is returned.
            JsonObject object = mJsonParser.parse(text).getAsJsonObject();
            return "\n" + mGson.toJson(object);
        }catch (JsonSyntaxException e) {
        } catch (IllegalStateException | NullPointerException e) {
            // 拦截异常信息
            if(KLConfigs.isDebug()) {
                ToastUtils.show("网络回包出错，快通知运维吧！");
            }
            KlzzLogWriter.e("net",
                    "网络回包出错 源网址:" + requestUrl
                            + " 返回网址:" + responseUrl
                            + " httpCode:" + httpCode
                            + " msg:" + e.getMessage());
        }
        return text;
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // Reads the volatile field once, so the whole call uses a single level even if setLevel
        // runs meanwhile.
        Level level = this.level;

        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;

        Connection connection = chain.connection();
        StringBuffer dataBuffer = new StringBuffer();
        String requestStartMessage = "请求--> "
                + request.method()
                + ' '
                + request.url()
                + (connection != null ? " " + connection.protocol() : "");
        // Without headers, only the declared body size is added to the request line.
        if (!logHeaders && hasRequestBody) {
            requestStartMessage += " (" + requestBody.contentLength() + "-byte body)";
        }
        // When true, the response body is not logged and a SensitiveData marker is written in its
        // place.
        boolean shouldPrintSensitiveBody = SecurityUtils.isSensitivePath(request.url().encodedPath());
        dataBuffer.append(requestStartMessage);
        dataBuffer.append("\n");

        if (logHeaders) {
            if (hasRequestBody) {

                if (requestBody.contentType() != null) {
                    dataBuffer.append("Content-Type: ");
                    dataBuffer.append(requestBody.contentType());
                    dataBuffer.append("\n");
                }

                // contentLength may throw or return -1 for unknown; in both cases the
                // Content-Length line is skipped.
                long contentLength = -1;

                try {
                    contentLength = requestBody.contentLength();
                }catch (Exception ignore) {

                }
                if (contentLength != -1) {
                    dataBuffer.append("Content-Length: ");
                    dataBuffer.append(contentLength);
                    dataBuffer.append("\n");
                }
            }

            Headers headers = request.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                String name = headers.name(i);

                // Content-Type and Content-Length were already written from the body above, so
                // they are skipped here to avoid duplicates.
                if (!"Content-Type".equalsIgnoreCase(name) && !"Content-Length".equalsIgnoreCase(name)) {
                    // 这里需要过滤敏感数据字段
                    if(SecurityUtils.isSensitiveDataField(name)) {
                        continue;
                    }
                    dataBuffer.append(name);
                    dataBuffer.append(": ");
                    dataBuffer.append(headers.value(i));
                    dataBuffer.append("\n");
                }
            }

            if (!logBody || !hasRequestBody) {
                dataBuffer.append("--> END ");
                dataBuffer.append(request.method());
                dataBuffer.append("\n");
            } else if (bodyHasUnknownEncoding(request.headers())) {
                dataBuffer.append("--> END ");
                dataBuffer.append(request.method());
                dataBuffer.append(" (encoded body omitted)");
                dataBuffer.append("\n");
            } else {

                Buffer buffer = new Buffer();
                // Bodies of 512000 bytes or more are not copied. The empty buffer then counts as
                // plain text and an empty body is logged with the full declared size. An unknown
                // length (-1) is still copied.
                if(requestBody.contentLength() < 512000) {
                    requestBody.writeTo(buffer);
                }

                Charset charset = UTF8;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    // A charset in the media type overrides UTF-8; without one the UTF-8 default
                    // is returned.
                    charset = contentType.charset(charset);
                }

                dataBuffer.append("\n");

                if (isPlaintext(buffer)) {
                    String bodyString;
                    String url = request.url().encodedPath();
                    // This repeats the earlier path check, so the flag is already true here; the
                    // request body text is replaced with a marker.
                    if(SecurityUtils.isSensitivePath(url)) {
                        shouldPrintSensitiveBody = true;
                        bodyString = "**SensitiveData**";
                    }else {
                        bodyString = (charset == null) ? "" : buffer.readString(charset);
                    }
                    dataBuffer.append(bodyString);
                    dataBuffer.append("\n");
                    dataBuffer.append("--> END ");
                    dataBuffer.append(request.method());
                    dataBuffer.append(" (");
                    dataBuffer.append(requestBody.contentLength());
                    dataBuffer.append("-byte body)");
                    dataBuffer.append("\n");
                } else {
                    dataBuffer.append("--> END ");
                    dataBuffer.append(request.method());
                    dataBuffer.append(" (binary ");
                    dataBuffer.append(requestBody.contentLength());
                    dataBuffer.append("-byte body omitted)");
                    dataBuffer.append("\n");
                }
            }
        }

        logger.log(dataBuffer.toString());

        // Clears the request text so the same buffer can hold the response part.
        dataBuffer.delete(0, dataBuffer.length() );

        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            // A failed call logs the URL and the exception, then rethrows it unchanged.
            dataBuffer.append("<-- HTTP FAILED: ")
                    .append(request.url())
                    .append("\n");
            dataBuffer.append(e.toString());
            logger.log(dataBuffer.toString());
            throw e;
        }

        ResponseBody responseBody = response.body();
        // A missing body counts as 0 bytes; a length of -1 is shown as unknown-length.
        long contentLength = responseBody != null ? responseBody.contentLength() : 0;
        String bodySize = contentLength != -1 ? contentLength + "-byte" : "unknown-length";
        dataBuffer.append("回复<-- ");
        dataBuffer.append(response.code());
        dataBuffer.append(response.message().isEmpty() ? "" : ' ' + response.message());
        dataBuffer.append(' ');
        dataBuffer.append(response.request().url());
        dataBuffer.append(" (");
        dataBuffer.append(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        dataBuffer.append("ms");
        dataBuffer.append(!logHeaders ? ", " + bodySize + " body" : "");
        dataBuffer.append(')');
        dataBuffer.append("\n");

        if (logHeaders) {
            Headers headers = response.headers();
            for (int i = 0, count = headers.size(); i < count; i++) {
                // Headers whose name is sensitive are dropped.
                if(SecurityUtils.isSensitiveDataField(headers.name(i))) {
                    continue;
                }
                dataBuffer.append(headers.name(i));
                dataBuffer.append(": ");
                dataBuffer.append(headers.value(i));
                dataBuffer.append("\n");
            }

            // HttpHeaders.hasBody is false for responses like HEAD, 204 or 304, which end without
            // a body section.
            if (!logBody || !HttpHeaders.hasBody(response)) {
                dataBuffer.append("<-- END HTTP");
                dataBuffer.append("\n");
            } else if(shouldPrintSensitiveBody) {
                dataBuffer.append("<-- **SensitiveData**END HTTP");
                dataBuffer.append("\n");
            } else if (bodyHasUnknownEncoding(response.headers())) {
                dataBuffer.append("<-- END HTTP (encoded body omitted)");
                dataBuffer.append("\n");
            }else {
                BufferedSource source = responseBody.source();
                // Loads the whole body into the source's buffer without consuming it, so the
                // caller can still read the response body afterwards.
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.getBuffer();

                Long gzippedLength = null;
                // Here headers refers to the response headers. The compressed size is recorded and
                // a clone is gunzipped, so the original buffer stays compressed for the caller.
                if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
                    gzippedLength = buffer.size();
                    GzipSource gzippedResponseBody = null;
                    try {
                        gzippedResponseBody = new GzipSource(buffer.clone());
                        buffer = new Buffer();
                        buffer.writeAll(gzippedResponseBody);
                    } finally {
                        if (gzippedResponseBody != null) {
                            gzippedResponseBody.close();
                        }
                    }
                }

                Charset charset = UTF8;
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    // A null lookup result keeps UTF-8.
                    Charset newCharset = contentType.charset(charset);
                    if (newCharset != null) {
                        charset = newCharset;
                    }
                }

                // Binary bodies log their size and return early; the final log call below is not
                // reached.
                if (!isPlaintext(buffer)) {
                    dataBuffer.append("\n");
                    dataBuffer.append("<-- END HTTP (binary ")
                            .append(buffer.size())
                            .append("-byte body omitted)")
                            .append("\n");
                    logger.log(dataBuffer.toString());
                    return response;
                }

                // A declared length of 0 skips the body text, while an unknown length (-1) still
                // prints it. The clone keeps the original buffer unread.
                if (contentLength != 0 && charset != null) {
                    String bodyString = buffer.clone().readString(charset);
                    // The whole body string is tested with the same check used for header names,
                    // and is passed through SecurityUtils.filter when it matches.
                    if(SecurityUtils.isSensitiveDataField(bodyString)) {
                        bodyString = SecurityUtils.filter(bodyString);
                    }
                    dataBuffer.append("\n");
                    dataBuffer.append(toPrettyFormat(bodyString, request.url(), response.request().url(), response.code()));
                    dataBuffer.append("\n");
                }

                // For gzip, both sizes are shown; for example, 300 compressed bytes that expand to
                // 1200 give "1200-byte, 300-gzipped-byte body".
                if (gzippedLength != null) {
                    dataBuffer.append("<-- END HTTP (")
                            .append(buffer.size())
                            .append("-byte, ")
                            .append(gzippedLength)
                            .append("-gzipped-byte body)")
                            .append("\n");
                } else {
                    dataBuffer.append("\n")
                            .append("<-- END HTTP (")
                            .append(buffer.size())
                            .append("-byte body)")
                            .append("\n");
                }
            }
        }

        logger.log(dataBuffer.toString());

        return response;
    }

    /**
     * Change the level at which this interceptor logs.
     */
    public HttpLoggingInterceptor setLevel(Level level) {
        // A null level is rejected; Level.NONE turns logging off instead.
        Objects.requireNonNull(level, "level == null. Use Level.NONE instead.");
        this.level = level;
        return this;
    }
}
