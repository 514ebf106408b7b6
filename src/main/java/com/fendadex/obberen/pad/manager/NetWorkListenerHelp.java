/*
 * Keeps one lazily created helper that registers a network change receiver on a given context for
 * the connectivity change broadcast.
 */
package com.fendadex.obberen.pad.manager;

import android.content.Context;
import android.content.IntentFilter;

import com.fendadex.obberen.pad.broadcast.NetChangeReceiver;

/**
 * <h2>NetWorkListenerHelp</h2>
 */
public class NetWorkListenerHelp {

    public static NetWorkListenerHelp getInstance() {
        return SingleTon.mHelp;
    }

    private NetChangeReceiver mNetChangeReceiver;

    /**
     * Each call creates and registers a new receiver and overwrites the field, so only the latest
     * receiver stays referenced here.
     */
    public void register(Context context) {
        mNetChangeReceiver = new NetChangeReceiver();
        context.registerReceiver(mNetChangeReceiver,
                new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    private static class SingleTon {
        static NetWorkListenerHelp mHelp = new NetWorkListenerHelp();
    }

    private NetWorkListenerHelp() {
    }
}
