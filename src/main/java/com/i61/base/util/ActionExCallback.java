/*
 * Adds an error path to the result callback, receiving the failure as a Throwable.
 */
package com.i61.base.util;

public interface ActionExCallback<T> extends ActionCallback<T> {

    void onError(Throwable throwable);
}
