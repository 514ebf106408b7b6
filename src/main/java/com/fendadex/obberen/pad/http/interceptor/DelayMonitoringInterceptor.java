/*
 * Measures and reports the outcome of requests whose encoded path appears in
 * DelayMonitoringConfig's list; other requests pass straight through. intercept proceeds, then
 * hands sendEvent either the response or the caught exception, and an exception is rethrown after
 * reporting. sendEvent reads the remote IP from the chain's connection and checks OkHttp's
 * RouteDatabase for the pool in ApiCreator.ParamsHolder. When that route is marked to be
 * postponed, it adds the host name to the TencentDNS white list. It then sends a sensors event
 * with id 14 and an SLS "api_response" event.
 */
package com.fendadex.obberen.pad.http.interceptor;

import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataNegativeEvent;
import com.fendadex.obberen.pad.http.config.DelayMonitoringConfig;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.http.dns.TencentDNS;

import java.io.IOException;

import okhttp3.Connection;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.internal.Internal;
import okhttp3.internal.connection.RouteDatabase;

/**
 * Description: 延迟监控拦截器
 */
public class DelayMonitoringInterceptor implements Interceptor {

    private static final String TAG = "DelayMonitor";

    private void sendEvent(Chain chain, HttpUrl url, @Nullable Response response, @Nullable Exception e){
        String remoteIp = "";
        // The connection is null when the interceptor runs as an application interceptor; remoteIp
        // then stays "" and the route check is skipped.
        Connection connection = chain.connection();
        if (connection != null){
            Route route = connection.route();
            remoteIp = route.socketAddress().getAddress().getHostAddress();
            // The route database must belong to the same pool that made the connection, or
            // shouldPostpone would not reflect this route's failures.
            RouteDatabase database = Internal.instance.routeDatabase(ApiCreator.ParamsHolder.CONNECTION_POOL);
            LoggerWriter.d(TAG, String.format("Route:%s =======Can Trust?:%b", route, !database.shouldPostpone(route)));
            if (database.shouldPostpone(route)){
                LoggerWriter.i(TAG, String.format("shouldPostpone host：%s, ip:%s",
                        route.socketAddress().getAddress().getHostName(),
                        remoteIp
                ));
                TencentDNS.addWhiteList(route.socketAddress().getAddress().getHostName());
            }
        }
        // 诊断监控
        SensorsDataNegativeEvent.event(
                14,
                "host", url.host(),
                "api", url.encodedPath(),
                "Isitsuccessful",
                (response != null && response.isSuccessful()) ? "成功" : "失败",
                "reason",
                (response != null && !response.isSuccessful()) ? (response.code() + (e == null ? "" : e.getMessage())) : (e == null ? "" : String.valueOf(e.getMessage())),
                "ResponseTime",
                response != null ? (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) : -1L,
                "remoteIP", remoteIp
        );
        // sls 上报
        SLSEvent.Builder builder = SLSEvent.with("api_response")
                .putContent("host", url.host())
                .putContent("api", url.encodedPath())
                .putContent("remoteIP", remoteIp);
        // State 1 marks success; state 0 with error type E2 marks failure.
        if (response != null){
            if (response.isSuccessful()){
                builder.setState(1).send();
            }else {
                // - errorType          错误类型         （E2 http code非200）
                // - errorCode          错误码           （E20000+HTTP错误码）
                // - errorMsg           错误信息         （返回message字段）
                builder.setState(0)
                        .setErrorType("E2")
                        .setErrorCode("E20000" + response.code())
                        .setErrorMsg(response.message())
                        .send();
            }
        }else {
            // Without a response no error code is set, and the message is the literal "null" when
            // there is no exception either.
            builder.setState(0)
                    .setErrorType("E2")
                    .setErrorMsg(e == null ? "null" : e.getMessage())
                    .send();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        // Matching is exact on the encoded path, so a path with a trailing slash or a different
        // encoding is not monitored.
        if (DelayMonitoringConfig.getMonitoringList().contains(url.encodedPath())){
            try {
                Response response = chain.proceed(request);
                if (url.host().contains("fz"))
                    LoggerWriter.w("方舟请求:" + url.toString());
                sendEvent(chain, url, response, null);
                return response;
            }catch (Exception exception){
                sendEvent(chain, url, null, exception);
                throw exception;
            }
        }
        return chain.proceed(request);
    }
}
