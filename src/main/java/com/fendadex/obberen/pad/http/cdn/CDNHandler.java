/*
 * Retries an intranet request across the alternative hosts stored for its host, as one step in a
 * chain of ResponseHandlers. handle looks up the HostHolder for the request's host in HostStorage
 * and rotates it once. It then resends the request to each head entry in turn, using the shared
 * RetryManager to count failures and to stop once a cool-down applies. After the loop it reports
 * the outcome to two analytics sinks. On success it returns through throwOnOneTryOrNext; otherwise
 * it hands the last retry request to the next handler.
 */
package com.fendadex.obberen.pad.http.cdn;

import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 内网请求CDN逻辑
 *
 * <p>1.所有内网请求先挨着切 IP 重试一遍    2.请求失败的 IP 移到队尾
 */
class CDNHandler extends ResponseHandler {

    /**
     * Records retry counts per path and failure counts per host, and decides cool-down from them;
     * it is checked before the first attempt and after each attempt.
     */
    RetryManager retryManager;

    public CDNHandler(RetryManager retryManager) {
        this.retryManager = retryManager;
    }

    /**
     * Passes the current head entry to peek2Last, which the class comment describes as moving it
     * to the tail, so the next peekFirst yields another host.
     */
    private void peekCurrentHostEnd(HostStorage.HostHolder hostHolder) {
        String currentIP = hostHolder.peekFirst();
        hostHolder.peek2Last(currentIP);
    }

    @Override
    public Response handle(Interceptor.Chain chain, Request rawRequest, @Nullable Request request, @Nullable ResponseState state) throws IOException {
        // With CDN off, the chain continues with a null state, not the incoming one.
        if (!CDNManager.isCDNEnable()) {
            return getNext().handle(chain, rawRequest, request, null);
        }
        String scheme = rawRequest.url().scheme();
        String host = rawRequest.url().host();
        String path = rawRequest.url().encodedPath();
        if (retryManager.isInCoolDownPeriod(rawRequest, state)) {
            LoggerWriter.i(rawRequest.url().host() + "： 冷却时间内，不 重试了：");
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }
        //选中(如遇重试,则IP已经切过一次后的对象)
        HostStorage.HostHolder hostHolder =
                HostStorage.getInstance().getHostHolder(host);

        // A host with no configured CDN list has no holder, so the request continues unchanged.
        if (hostHolder == null) {
            KlzzLogWriter.w("net", "CDNHandler:HostHolder获取实例失败", false);
            return getNext().handle(chain, rawRequest, request, state);
        }

        //埋点上报和 stsToken 接口不走CDN重试
        if (path.contains("buriedData/writeKafka")
                || path.contains("api_index.php/index/monitor/stsToken")) {
            return throwOnOneTryOrNext(chain, rawRequest, request, state);
        }

        //1.首先都要切换一次IP(内网)
        peekCurrentHostEnd(hostHolder);

        int retryCount = 0;
        Request retryRequest;
        boolean disableRetry;
        // The loop stops after size-1 attempts. For example, with 4 hosts it stops once retryCount
        // reaches 3, so at most three hosts are tried.
        do {
            //根据切换的最后一个IP来替换request
            String lastIP = hostHolder.peekFirst();
            retryRequest = newRequest(rawRequest, lastIP, path);
            retryCount++;
            LoggerWriter.i("net", "CDN重试第" + retryCount + "次:" + lastIP + path);
            state = doRequest(chain, addRetryHeader(retryRequest));
            // A non-zero code marks this attempt as failed. The host is then counted, rotated to
            // the back, and the loop continues.
            disableRetry = getHandleCode(state, rawRequest) != 0;
            if(disableRetry || ResponseHandler.debugIsContinueNextRetry){
                retryManager.incrementRetryCount(path);
                retryManager.updateFailureCount(host);
                hostHolder.peek2Last(lastIP);
            }
            // A failure may have just triggered cool-down, so the check repeats here before the
            // next host is tried.
            if (retryManager.isInCoolDownPeriod(rawRequest, state)) {
                LoggerWriter.i(rawRequest.url().host() + "： 冷却时间内，不 重试了：");
                return throwOnOneTryOrNext(chain, rawRequest, request, state);
            }
        } while ((disableRetry || ResponseHandler.debugIsContinueNextRetry)
                && retryCount < hostHolder.getHostList().size() - 1);

        //神策埋点
        SensorsDataNegativeEvent.event(2,
                "host", scheme + "://" + host,
                "api", path,
                "reason", state.exception == null ? "" : state.exception.getMessage(),
                "ResponseTime", state.response == null ? 0L : state.response.receivedResponseAtMillis() - state.response
                        .sentRequestAtMillis());

        //单独阿里云埋点
        SLSEvent
                .with("server_unstable")
                .putContent("host", scheme + "://" + host)
                .putContent("api", path)
                .putContent("reason", state.exception == null ? "" : state.exception.getMessage())
                .putContent("response_time", state.response == null ? "0" : String.valueOf(state.response
                        .receivedResponseAtMillis() - state.response.sentRequestAtMillis()))
                .send();

        // Neither flag is set only when the last attempt succeeded. The analytics events above
        // fire in both cases, with an empty reason and a response time of 0 when there is no
        // exception or response.
        if (!disableRetry && !ResponseHandler.debugIsContinueNextRetry) {
            return throwOnOneTryOrNext(chain, rawRequest, retryRequest, state);
        }

        return getNext().handle(chain, rawRequest, retryRequest, state);
    }


}
