/*
 * Callback that receives a single millisecond value when an event fires.
 */
package com.fendadex.obberen.pad.broadcast;

public interface EventCallBack<T> {

    void onEvent(long milliseconds);
}
