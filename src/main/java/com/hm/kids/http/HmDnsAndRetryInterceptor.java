/*
 * Intercepts calls to the two interactive API hosts that carry a numeric retryCount header and
 * runs them through a chain of handlers built per call; every other request goes through
 * untouched. handleRetry turns the count into retryCount + 1 handler instances. It cycles through
 * one of two static order lists, chosen by whether HTTP DNS is enabled, and closes the chain with
 * LastHandler. Each handler makes its own attempt. On a result code of 0 it ends through
 * throwOnOneTryOrNext and moves its class to the front of the order lists, so later calls start
 * with that route. Any other code makes it wait and hand over to the next handler.
 */
package com.hm.kids.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.hm.kids.manager.HmHttpDnsManager;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.cdn.ResponseHandler;
import com.fendadex.obberen.pad.http.cdn.ResponseState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HmDnsAndRetryInterceptor implements Interceptor {

    /**
     * Host prefixes for production and UAT; only URLs starting with one of them are eligible for
     * the retry chain.
     */
    private static final String WriteInteractiveDns = "https://api.service.example";
    private static final String WriteInteractiveDns_uat = "https://uat-api.service.example";

    /**
     * Base URL that BackupDomainHandler puts the original path and query onto; it must not end in
     * a slash, because OkHttp's encoded path always starts with one.
     */
    private static final String BackupWriteInteractiveDns = "https://api2.service.example";

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request logFirstRequest = chain.request();
        String url = logFirstRequest.url().toString();

        // Set through the retryCount parameter of ICodeService; a missing or blank value means no
        // retry chain.
        String retryCount = logFirstRequest.header("retryCount");

        // Values such as "-1" or "2a" fail isDigitsOnly and go straight through; a digit string
        // beyond the int range would make parseInt throw.
        if ((url.startsWith(WriteInteractiveDns_uat)
                || url.startsWith(WriteInteractiveDns)
        )
                && !TextUtils.isEmpty(retryCount) && TextUtils.isDigitsOnly(retryCount)) {
            return handleRetry(chain, logFirstRequest, Integer.parseInt(retryCount), HmHttpDnsManager.isHttpDnsEnable());

        }
        return chain.proceed(logFirstRequest);
    }

    /**
     * 由于不确定重试几次，所以这里重试几次就生成几个handler
     */
    private Response handleRetry(Chain chain, Request logFirstRequest, int retryCount, boolean httpDnsEnable) throws IOException {
        // Example: retryCount 2 gives three attempts. With HTTP DNS on in a release build, the
        // order is HttpDnsHandler, OriginHandler, BackupDomainHandler. A debug build's two-entry
        // list wraps around to HttpDnsHandler, OriginHandler, HttpDnsHandler. retryCount 0 gives a
        // single attempt.
        int handlerCount = retryCount + 1;
        List<ResponseHandler> list = new ArrayList<>();
        // Read each order list once, so a swap by handlerToTop during the loop is not seen.
        List<Class<? extends ResponseHandler>> enableList = enableHandlerList;
        List<Class<? extends ResponseHandler>> unableList = unableHandlerList;

        for (int i = 0; i < handlerCount; i++) {

            ResponseHandler handler;
            try {

                if (httpDnsEnable) {
                    handler = enableList.get(i % enableList.size()).newInstance();
                } else {
                    handler = unableList.get(i % unableList.size()).newInstance();
                }

                if (i > 0) {
                    // Each new handler is linked behind the previous one, so calling the head
                    // walks the whole chain in list order.
                    list.get(i - 1).setNext(handler);
                }
                list.add(handler);

            } catch (IllegalAccessException | InstantiationException e) {
                // A class that cannot be instantiated stops the building; the chain holds only the
                // handlers made so far.
                e.printStackTrace();
                break;
            }
            // Only the final handler gets a LastHandler, which ends the chain instead of trying
            // another route.
            if (i == handlerCount - 1) {
                list.get(i).setNext(new LastHandler());
            }
        }
        // The head starts with no previous request or state; the response returned is whatever the
        // chain settles on.
        return list.get(0).handle(chain, logFirstRequest, null, null);
    }

    /**
     * Order used when HTTP DNS is enabled; handlerToTop replaces this list with a reordered copy
     * rather than editing it in place.
     */
    private static List<Class<? extends ResponseHandler>> enableHandlerList = new ArrayList<Class<? extends ResponseHandler>>() {
        {
            add(HttpDnsHandler.class);
            add(OriginHandler.class);

            //关闭正式环境域名兜底
            if (!KLConfigs.isDebug()) {
                add(BackupDomainHandler.class);
            }
        }
    };
    /**
     * Order used when HTTP DNS is disabled; it holds no HttpDnsHandler, and handlerToTop never
     * adds one.
     */
    private static List<Class<? extends ResponseHandler>> unableHandlerList = new ArrayList<Class<? extends ResponseHandler>>() {
        {
            add(OriginHandler.class);

            if (!KLConfigs.isDebug()) {
                add(BackupDomainHandler.class);
            }

        }
    };

    /**
     * Resolves the original host through HmTencentDnsUtil and sends the request to that IP with
     * the original Host header. When no IP is found it uses the original host name, so the attempt
     * is the same as OriginHandler's.
     */
    public static class HttpDnsHandler extends ResponseHandler {
        @Override
        public Response handle(Chain chain, Request logFirstRequest, @Nullable Request lastRequest, @Nullable ResponseState lastResponse) throws IOException {
            String ip;
            String originHost;
            HttpUrl originUrl = logFirstRequest.url();
            originHost = originUrl.host();
            ip = HmTencentDnsUtil.getInstance().getIpByName(originHost);

            Request requestWhitherRealIp = newRequestWithHost(logFirstRequest, TextUtils.isEmpty(ip) ? originHost : ip);
            ResponseState curResponseState = doRequest(chain, requestWhitherRealIp, true);

            KlzzLogWriter.i("----重试方式 httpDns:" + logFirstRequest.url().toString());

            int tryCode = getHandleCode(curResponseState, logFirstRequest);
            // Code 0 promotes this class and ends here; any other code moves on with no pause,
            // because delayNextTime skips this class.
            if (tryCode == 0) {
                handlerToTop(getClass());
                return throwOnOneTryOrNext(chain, logFirstRequest, requestWhitherRealIp, curResponseState);
            } else {
                delayNextTime(this.getClass());
                return getNext().handle(chain, logFirstRequest, requestWhitherRealIp, curResponseState);
            }

        }
    }

    /**
     * Retries the original request as it is and passes on the lastRequest it was given, not its
     * own request.
     */
    public static class OriginHandler extends ResponseHandler {
        @Override
        public Response handle(Chain chain, Request logFirstRequest, @Nullable Request lastRequest, @Nullable ResponseState lastResponse) throws IOException {
            ResponseState curResponseState = doRequest(chain, logFirstRequest, true);

            KlzzLogWriter.i("----重试方式 原域名:" + logFirstRequest.url().toString());

            int tryCode = getHandleCode(curResponseState, logFirstRequest);
            if (tryCode == 0) {
                handlerToTop(getClass());
                return throwOnOneTryOrNext(chain, logFirstRequest, lastRequest, curResponseState);
            } else {
                delayNextTime(this.getClass());
                return getNext().handle(chain, logFirstRequest, lastRequest, curResponseState);
            }

        }

    }

    /**
     * Sends the original path and query to the backup base URL; this class is only in the order
     * lists in non-debug builds.
     */
    public static class BackupDomainHandler extends ResponseHandler {
        @Override
        public Response handle(Chain chain, Request logFirstRequest, @Nullable Request lastRequest, @Nullable ResponseState lastResponse) throws IOException {
            Request requestWhitherRealIp = newRequestWithUrl(logFirstRequest, BackupWriteInteractiveDns);

            KlzzLogWriter.i("----重试方式 备份域名:" + requestWhitherRealIp.url().toString());

            ResponseState curResponseState = doRequest(chain, requestWhitherRealIp, true);

            int tryCode = getHandleCode(curResponseState, logFirstRequest);
            if (tryCode == 0) {
                handlerToTop(getClass());
                return throwOnOneTryOrNext(chain, logFirstRequest, requestWhitherRealIp, curResponseState);
            } else {
                delayNextTime(this.getClass());
                return getNext().handle(chain, logFirstRequest, requestWhitherRealIp, curResponseState);
            }

        }
    }

    /**
     * Ends every chain and makes no request of its own, handing the previous handler's request and
     * state to throwOnOneTryOrNext.
     */
    public static class LastHandler extends ResponseHandler {
        @Override
        public Response handle(Chain chain, Request logFirstRequest, @Nullable Request lastRequest, @Nullable ResponseState lastResponse) throws IOException {
            //最后一次抛出错误提示
            return throwOnOneTryOrNext(chain, logFirstRequest, lastRequest, lastResponse);
        }
    }

    /**
     * Blocks the calling OkHttp thread for 5 seconds before the next handler, except after
     * HttpDnsHandler. An interrupt cuts the wait short, is only printed, and leaves the thread's
     * interrupt flag cleared.
     */
    private static void delayNextTime(Class<? extends ResponseHandler> pResponseHandlerClass) {
        try {
            if (pResponseHandlerClass != HttpDnsHandler.class) {
                Thread.sleep(5000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copy-on-write: builds a new list with the class moved to index 0 and swaps the field, so a
     * handleRetry that already read the old list keeps a stable order. Being synchronized, two
     * promotions cannot lose each other's change. Example: promoting OriginHandler in [HttpDns,
     * Origin, Backup] gives [Origin, HttpDns, Backup].
     */
    private static synchronized void handlerToTop(Class<? extends ResponseHandler> pResponseHandlerClass) {
        if (enableHandlerList.get(0) != pResponseHandlerClass) {
            List<Class<? extends ResponseHandler>> list = new ArrayList<>(enableHandlerList);
            list.remove(pResponseHandlerClass);
            list.add(0, pResponseHandlerClass);
            enableHandlerList = list;
        }
        // The class check keeps HttpDnsHandler out of the disabled list, which would otherwise
        // gain it, since removing an absent class does nothing and the add still runs.
        if (unableHandlerList.get(0) != pResponseHandlerClass && pResponseHandlerClass != HttpDnsHandler.class
        ) {
            List<Class<? extends ResponseHandler>> list = new ArrayList<>(unableHandlerList);
            list.remove(pResponseHandlerClass);
            list.add(0, pResponseHandlerClass);
            unableHandlerList = list;
        }

    }

    protected static Request newRequestWithHost(Request request, String newHost) {
        HttpUrl originHttpUrl = request.url();

        String schema = originHttpUrl.scheme();
        String queryStr = originHttpUrl.encodedQuery();
        String portSuffix = originHttpUrl.port() != HttpUrl.defaultPort(schema) ? ":" + originHttpUrl.port() : "";
        String originHost = originHttpUrl.host();
        String pathSegment = originHttpUrl.encodedPath();

        Request requestWhitherRealIp;
        if (!StringUtils.isEmpty(queryStr)) {
            requestWhitherRealIp = request.newBuilder()
                    .url(schema + "://" + newHost + portSuffix + pathSegment + "?" + queryStr)
                    .header("Host", originHost + portSuffix)
                    .build();
        } else {
            requestWhitherRealIp = request.newBuilder()
                    .url(schema + "://" + newHost + portSuffix + pathSegment)
                    .header("Host", originHost + portSuffix)
                    .build();
        }

        return requestWhitherRealIp;
    }

    /**
     * Replaces scheme, host and port with newUrl and keeps the encoded path and query; unlike
     * newRequestWithHost it leaves the headers as they are.
     */
    protected static Request newRequestWithUrl(Request request, String newUrl) {
        HttpUrl originHttpUrl = request.url();

        String queryStr = originHttpUrl.encodedQuery();
        String pathSegment = originHttpUrl.encodedPath();

        Request requestWhitherRealIp;
        if (!StringUtils.isEmpty(queryStr)) {
            requestWhitherRealIp = request.newBuilder()
                    .url(newUrl + pathSegment + "?" + queryStr)
                    .build();
        } else {
            requestWhitherRealIp = request.newBuilder()
                    .url(newUrl + pathSegment)
                    .build();
        }

        return requestWhitherRealIp;
    }
}
