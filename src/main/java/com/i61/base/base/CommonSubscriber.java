/*
 * A Reactive Streams subscriber base class that requests every item up front and passes each one
 * to onSuccess. It sorts any error into one of two callbacks: onBizFail for HttpReqFailException,
 * or onNetworkFail with a numeric code and a localized message. onError calls onComplete before
 * either failure callback, so subclasses must not assume onComplete means success.
 */
package com.i61.base.base;

import com.braririo.log.LogUtil;
import com.braririo.util.ContextHolder;
import com.i61.base.exception.HttpReqFailException;
import com.i61.base.uiframework.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public abstract class CommonSubscriber<T>  implements Subscriber<T> {

    @Override
    public final void onSubscribe(Subscription s) {
        // Requesting Long.MAX_VALUE turns off backpressure, so the upstream may emit as fast as it
        // likes.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public final void onError(Throwable e) {
        LogUtil.log("CommonSubscriber.onError:"+e.getMessage());
        // onComplete is left to subclasses and runs here before the failure callbacks, so cleanup
        // placed there happens on error as well.
        onComplete();
        if (e instanceof HttpReqFailException) {
            onBizFail(((HttpReqFailException) e).getErrorCode(),e);
        } else {
            // Codes passed here: 1 for a socket timeout, the HTTP status for HttpException, 3 for
            // ConnectException, 5 for UnknownHostException and 4 for anything else. The messages
            // come from ContextHolder's context.
            if (e instanceof SocketTimeoutException) {
                onNetworkFail(1,ContextHolder.getContext().getString(R.string.net_socket_timeout));
            } else if (e instanceof HttpException) {
                onNetworkFail(((HttpException)e).code(),ContextHolder.getContext().getString(R.string.net_exception));
            } else if (e instanceof ConnectException) {
                onNetworkFail(3,ContextHolder.getContext().getString(R.string.net_unavailable_connect_server));
            } else if (e instanceof UnknownHostException) {
                onNetworkFail(5,ContextHolder.getContext().getString(R.string.net_unknow_host));
            } else {
                onNetworkFail(4,ContextHolder.getContext().getString(R.string.net_unknow_error));
            }
        }
    }

    @Override
    public final void onNext(T t) {
        onSuccess(t);
    }

    public abstract void onBizFail(int errorCode, Throwable throwable);

    /**
     * 网络或者系统出错
     * @param errorCode
     * @param msg
     */
    public abstract void onNetworkFail(int errorCode, String msg);

    public abstract void onSuccess(T result);

}
