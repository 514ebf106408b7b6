// Stand-in for the Aliyun push SDK: holds the push service; the device id is a UUID kept in SharedPreferences.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static final String PREFS = "alicloud_push_standin";
    private static volatile Context sContext;
    private static String sDeviceId;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public String getDeviceId() {
            return sDeviceId;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            if (sContext == null) {
                if (callback != null) {
                    callback.onFailed("10001", "PushServiceFactory.init was not called");
                }
                return;
            }
            SharedPreferences sp = sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = sp.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("deviceId", id).apply();
            }
            sDeviceId = id;
            if (callback != null) {
                callback.onSuccess(id);
            }
        }
    };

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
