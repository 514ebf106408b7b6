/*
 * Base of the handler chain run inside an OkHttp interceptor. doRequest sends a request and stores
 * its response or caught exception in a ResponseState. On an unknown host or timeout, it first
 * whitelists the host in TencentDNS and repeats the request once. getHandleCode sorts a state into
 * succeed, next-to-CDN or retry, and subclasses use that to return or pass on through getNext().
 * When no successor was set, getNext() supplies a LastHandler, so a chain always ends with a plain
 * request.
 */
package com.fendadex.obberen.pad.http.cdn;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.HttpPathUtils;
import com.fendadex.obberen.pad.http.dns.TencentDNS;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseHandler {
    /**
     * Results of getHandleCode; CODE_NEED_RETRY is also the value written into the isRetry header.
     */
    public static final int CODE_NEED_RETRY = 1;
    public static final int CODE_NEXT_TO_CDN = 2;
    public static final int COED_SUCCEED = 0;
    private static final String TAG = "ResponseHandler";
    /**
     * When true, StartHandler replaces its computed code with CODE_NEXT_TO_CDN.
     */
    public static boolean debugIsContinueNextRetry = false;
    private ResponseHandler mNextHandler;

    private boolean hasException(ResponseState state) {
        return state != null && state.exception != null;
    }

    private boolean isOkCode(ResponseState state) {
        // Callers check response for null first; the range is inclusive, so 204 and 206 count and
        // any 3xx does not.
        int code = state.response.code();
        return code >= 200 && code <= 206;
    }

    private boolean isTimeOut(ResponseState state) {
        // The message must equal "timeout" exactly; SocketTimeoutException, as a subclass, matches
        // only with that message.
        return state.exception instanceof InterruptedIOException && "timeout".equals(state.exception.getMessage());
    }

    protected Request addRetryHeader(Request originRequest) {
        // Removing before adding leaves a single isRetry header.
        return originRequest.newBuilder().removeHeader("isRetry").addHeader("isRetry", String.valueOf(CODE_NEED_RETRY)).build();
    }

    /**
     * 发请求, 失败时允许一次DNS重试
     */
    protected ResponseState doRequest(Interceptor.Chain chain, Request originRequest) {
        return doRequest(chain, originRequest, false);
    }

    protected int getHandleCode(ResponseState responseState, Request request) {
        // Checks run in order, and the first match wins. An UnknownHostException with no response
        // gives CODE_NEXT_TO_CDN. Any other IOException with no response reaches the final else
        // and gives CODE_NEED_RETRY.
        if (responseState == null) {
            LoggerWriter.i("getHandleCode CODE_NEED_RETRY");
            return CODE_NEED_RETRY;
        }
        if (responseState.response != null) {
            // A skip-listed status is reported to SLS and treated as success, which stops any
            // retry or host change.
            if (ExceptionHandler.isSkipRetryErrorCodeList(responseState.response.code())) {
                SLSEvent.with("netRequest")
                        .putContent("domain", request.url().host())
                        .putContent("api", request.url().encodedPath())
                        .putContent("type","1")
                        .putContent("code", String.valueOf(responseState.response.code()))
                        .send();


                LoggerWriter.i("isSkipRetryErrorCodeList true");
                return COED_SUCCEED;
            }
            if (ExceptionHandler.isHttpErrorCode(responseState.response.code())) {
                return CODE_NEXT_TO_CDN;
            }
        }
        if (responseState.exception != null) {
            // Checking for an empty message first keeps contains from running on a null message.
            if (!StringUtils.isEmpty(responseState.exception.getMessage()) && responseState.exception.getMessage().contains("Unexpected response code for CONNECT")) {
                return CODE_NEXT_TO_CDN;
            }
            if (isTimeOut(responseState)) {
                return CODE_NEXT_TO_CDN;
            }
            if (responseState.exception instanceof UnknownHostException) {
                return CODE_NEXT_TO_CDN;
            }
        }
        // A response passes only in the 200–206 range or when KlzzExceptionHandler.isInApiError
        // accepts its code.
        if (responseState.response != null && !hasException(responseState) && (isOkCode(responseState) || KlzzExceptionHandler.isInApiError(responseState.response.code()))) {
            return COED_SUCCEED;
        } else {
            return CODE_NEED_RETRY;
        }
    }

    protected ResponseHandler getNext() {
        if (mNextHandler == null) {
            // The default is created once and reused on later calls.
            mNextHandler = new LastHandler();
        }
        return mNextHandler;
    }

    protected Request newFullRequest(Request originRequest, String host) {
        String query = originRequest.url().query();
        if (!StringUtils.isEmpty(query)) {
            // Only the host and query survive, and the original path is dropped: for .../x/y?k=1
            // the URL becomes formatSchemeHost(host) followed by "?k=1".
            return originRequest.newBuilder().url(HttpPathUtils.formatSchemeHost(host) + "?" + query).build();
        } else {
            return originRequest.newBuilder().url(HttpPathUtils.formatSchemeHost(host)).build();
        }
    }

    protected Request newRequest(Request originRequest, String host, String encodedPath) {
        String query = originRequest.url().query();
        if (!StringUtils.isEmpty(query)) {
            return originRequest.newBuilder().url(HttpPathUtils.formatSchemeHost(host) + encodedPath + "?" + query).build();
        } else {
            return originRequest.newBuilder().url(HttpPathUtils.formatSchemeHost(host) + encodedPath).build();
        }
    }

    public ResponseHandler setNext(ResponseHandler handler) {
        // Returning this lets a.setNext(b.setNext(c)) build the chain a→b→c.
        this.mNextHandler = handler;
        return this;
    }

    /**
     * 已有请求结果时直接返回或抛出异常, 否则交给下一个处理者
     */
    protected Response throwOnOneTryOrNext(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest, @Nullable ResponseState responseState) throws IOException {
        // An existing result ends the chain here; otherwise the next handler starts with a null
        // state.
        if (responseState != null) {
            return responseState.responseOrThrow();
        }
        return getNext().handle(chain, originRequest, newRequest, null);
    }

    public abstract Response handle(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest, @Nullable ResponseState responseState) throws IOException;

    /**
     * @param isDNSRetry 关于DNS 重试, 直接添加一个白名单之后重新请求
     */
    protected ResponseState doRequest(Interceptor.Chain chain, Request originRequest, boolean isDNSRetry) {
        ResponseState responseState = new ResponseState();
        try {
            responseState.response = chain.proceed(originRequest);
        } catch (IOException | RuntimeException e) {
            KlzzLogWriter.e(TAG, "doRequest error", e);
            responseState.exception = e;
            // isDNSRetry caps this at one extra attempt. The returned state is that of the second
            // try, and the first exception is discarded.
            if ((e instanceof UnknownHostException || isTimeOut(responseState)) && !isDNSRetry) {
                TencentDNS.addWhiteList(originRequest.url().host());
                LoggerWriter.w(TAG, "使用DNS重试");
                return doRequest(chain, originRequest, true);
            }
        }
        return responseState;
    }

}
