/*
 * Carries an Android NetworkInfo in a public, mutable field as a network event.
 */
package com.fendadex.obberen.pad.function.event;

import android.net.NetworkInfo;

//监听网络事件
public class NetEvent {
    public NetworkInfo networkInfo;

    public NetEvent(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
    }

}
