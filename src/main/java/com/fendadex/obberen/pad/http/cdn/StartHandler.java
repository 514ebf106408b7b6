/*
 * First handler of the default chain. handle looks up a HostHolder for the original host. If the
 * holder's first host is non-empty, the request goes there with the original path and query;
 * otherwise the original request is sent. handleCode resets the retry count for the path,
 * classifies the result, and returns it, throws, or forwards it along the chain.
 */
package com.fendadex.obberen.pad.http.cdn;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 源站host -> 处理原始请求  -> 获取CDN Host 重试CDN请求 -> 获取HD ObjectKey重试HD的请求
 */

class StartHandler extends ResponseHandler {

    RetryManager retryManager;

    public StartHandler(RetryManager retryManager) {
        this.retryManager = retryManager;
    }

    private Response handleCode(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest, ResponseState responseState) throws IOException {
        String encodedPath = originRequest.url().encodedPath();
        // The count is reset on every entry here, before classification.
        retryManager.resetRetryCount(encodedPath);
        int code = getHandleCode(responseState,originRequest);
        // The cool-down check runs after classification but overrides it: the result is returned
        // or thrown with no further handler.
        if (retryManager.isInCoolDownPeriod(originRequest, responseState)) {
            LoggerWriter.i(originRequest.url().host() + "： 冷却时间内，不 重试了：");
            return throwOnOneTryOrNext(chain, originRequest, newRequest, responseState);
        }
        if (ResponseHandler.debugIsContinueNextRetry) {
            code = CODE_NEXT_TO_CDN;
        }
        switch (code) {
            case COED_SUCCEED:
                // 网络请求成功
                return throwOnOneTryOrNext(chain, originRequest, newRequest, responseState);
            case CODE_NEXT_TO_CDN:
                // 下一个 CDN上请求
                ResponseHandler next = getNext().getNext();
                if (next instanceof CDNHandler) {
                    return next.handle(chain, originRequest, newRequest, responseState);
                }
                return getNext().handle(chain, originRequest, originRequest, responseState);
            case CODE_NEED_RETRY:
                return getNext().handle(chain, originRequest, originRequest, responseState);
            default:
                return throwOnOneTryOrNext(chain, originRequest, newRequest, responseState);
        }
    }

    @Override
    public Response handle(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest, @Nullable ResponseState responseState) throws IOException {
        String originHost = originRequest.url().host();
        String originEncodedPath = originRequest.url().encodedPath();
        HostStorage.HostHolder holder = HostStorage.getInstance().getHostHolder(originHost);
        Request curRequest;
        ResponseState curState;
        if (holder != null) {
            // peekFirst does not rotate the list; rotation happens only through peek2Last.
            String cdn = holder.peekFirst();
            if (!TextUtils.isEmpty(cdn)) {
                curRequest = newRequest(originRequest, cdn, originEncodedPath);
                curState = doRequest(chain, curRequest);
                return handleCode(chain, originRequest, curRequest, curState);
            }
        }
        // 没有可用的替换Host, 使用原始请求
        return handleCode(chain, originRequest, newRequest, doRequest(chain, originRequest));
    }
}
