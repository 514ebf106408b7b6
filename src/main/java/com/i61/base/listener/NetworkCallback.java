/*
 * Result hooks driven by BasePresenter.execute; onComplete follows every success or failure call.
 */
package com.i61.base.listener;

public interface NetworkCallback<T> {
    void onSuccess(T data);
    default void onNetworkFail(int code, String message) {
    }
    void onBizFail(int code, String message, Object data);
    void onComplete();

}
