/*
 * Forwards each received broadcast to the listener given at construction. onReceive first reports
 * the broadcast to the analytics push helper and logs its action. It then passes the action and
 * the intent to the listener, but only when both the listener and the action are non-null.
 */
package com.belrotec.android.yosemite.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fendadex.common.log.LoggerWriter;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 广播接收者基类
 */
public class BelrotecBroadcastReceiver extends BroadcastReceiver {

    private static String TAG = "BelrotecBroadcastReceiver";
    public interface OnClassNameListener{
        void className(String action, Intent intent);
    }
    private OnClassNameListener onClassNameListener;
    public BelrotecBroadcastReceiver(OnClassNameListener onClassNameListener){
        this.onClassNameListener = onClassNameListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        LoggerWriter.i(TAG, "receive broadcast " + intent.getAction());
        if(onClassNameListener != null){
            String action = intent.getAction();
            // Broadcasts without an action are still logged, but they never reach the listener.
            if (action != null) {
                onClassNameListener.className(action, intent);
            }
        }
    }
}
