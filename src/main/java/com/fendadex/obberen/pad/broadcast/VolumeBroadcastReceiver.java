package com.fendadex.obberen.pad.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fendadex.common.rx.bus.RxBus;

/**
 * Hears the system's volume changes and posts a {@link VolumeChangeEvent} on the RxBus for the
 * pages that show a volume bar.
 */
public class VolumeBroadcastReceiver extends BroadcastReceiver {
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private static final String KEY = "volume_change_event";

    public static class VolumeChangeEvent {
    }

    public static void observeVolumeChangeEvent(Object owner, RxBus.Callback<VolumeChangeEvent> callback) {
        RxBus.getDefault().subscribe(owner, KEY, callback);
    }

    public static void unObserveVolumeChangeEvent(Object owner) {
        RxBus.getDefault().unregister(owner);
    }

    public void registerReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(VOLUME_CHANGED_ACTION));
    }

    public void unRegister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (VOLUME_CHANGED_ACTION.equals(intent.getAction())) {
            RxBus.getDefault().post(new VolumeChangeEvent(), KEY);
        }
    }
}
