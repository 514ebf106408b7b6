/*
 * Retries a request across every entry of the HostHolder for its host, replacing the full URL with
 * each entry in turn. Unlike CDNHandler, it does not check the CDN switch or cool-down, and it
 * does not rotate the holder before the first attempt. A failed entry is moved to the back and the
 * next head is tried, with at most one attempt per list entry. If all attempts fail, the original
 * request goes to the next handler.
 */
package com.fendadex.obberen.pad.http.cdn;

import androidx.annotation.Nullable;

import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 高防模式下的CDN逻辑
 * <p>只有接口域名被放入到列表中才会尝试重连
 * <p>高防  -  CDN
 */
class HDCDNHandler extends ResponseHandler {

    private static final String TAG = "HDCDNHandler";

    @Override
    public Response handle(Interceptor.Chain chain, Request rawRequest, @Nullable Request request, @Nullable ResponseState state) throws IOException {
        //选中(如遇重试,则IP已经切过一次后的对象)
        HostStorage.HostHolder hostHolder =
                HostStorage.getInstance().getHostHolder(rawRequest.url().host());
        if (hostHolder == null) {
            KlzzLogWriter.w("net", "HDCDNHandler:HostHolder获取实例失败", false);
            return getNext().handle(chain, rawRequest, request, state);
        }

        int retryCount = 0;
        boolean disableRetry;
        do {
            //根据切换的最后一个IP来替换request
            String lastIP = hostHolder.peekFirst();
            // Errors from building or sending the request are only reported. In that case state
            // keeps whatever value it already had, either from the previous attempt or from the
            // caller.
            try {
                Request retryRequest = newFullRequest(rawRequest, lastIP);
                retryCount++;
                LoggerWriter.i("net", "高防的CDN重试第" + retryCount + "次:" + lastIP);
                state = doRequest(chain, retryRequest);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            disableRetry = getHandleCode(state, rawRequest) != 0;
            if(disableRetry || ResponseHandler.debugIsContinueNextRetry){
                hostHolder.peek2Last(lastIP);
            }
        } while ((disableRetry || ResponseHandler.debugIsContinueNextRetry)
                && retryCount < hostHolder.getHostList().size());

        if (disableRetry || ResponseHandler.debugIsContinueNextRetry) {
            return getNext().handle(chain, rawRequest, request, state);
        } else {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }
    }



}
