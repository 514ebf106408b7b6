/*
 * An OkHttp interceptor runs every call through one ResponseHandler chain, built on first use and
 * reused afterwards. Without a factory, the chain is StartHandler → CDNHandler → HDHandler, and
 * the first two share one RetryManager. A supplied factory replaces that chain entirely.
 */
package com.fendadex.obberen.pad.http.cdn;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重试的责任链模块: 由ResponseHandler 组成的处理链, 可通过HandlerFactory 自定义.
 */
public class RetryAndChangeIpInterceptor implements Interceptor {
    private HandlerFactory mFactory;
    private volatile ResponseHandler mHandler;
    private RetryManager retryManager = new RetryManager();

    public RetryAndChangeIpInterceptor() {

    }

    private ResponseHandler getHandler() {
        if (mHandler == null) {
            if (mFactory != null) {
                mHandler = mFactory.create();
            } else {
                mHandler = new StartHandler(retryManager).setNext(
                        new CDNHandler(retryManager)
                                .setNext(new HDHandler()));
            }
        }
        return mHandler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request upStreamRequest = chain.request();
        // Each call enters with no rewritten request and no prior state.
        return getHandler().handle(chain, upStreamRequest, null, null);
    }

    public RetryAndChangeIpInterceptor(HandlerFactory factory) {
        this.mFactory = factory;
    }

    public interface HandlerFactory {
        ResponseHandler create();
    }
}
