/*
 * Single-method callback that hands the result of an action to its caller.
 */
package com.i61.base.util;

public interface ActionCallback<T> {

    void onActionDone(T t);

}
