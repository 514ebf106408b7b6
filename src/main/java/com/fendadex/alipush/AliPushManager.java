/*
 * Wraps the Alibaba Cloud push SDK in static methods. init stores the Application, creates the
 * notification channel and starts the SDK; registerPush then registers the device, and getDeviceId
 * reads the SDK's device id. The stored Application is shared static state that both channel setup
 * and registration read, so init must run before setChannel is called on its own or before
 * registerPush.
 */
package com.fendadex.alipush;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Build;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public class AliPushManager {

    private static final String TAG = "AliPush";
    /**
     * Set only by init and null until then; both createNotificationChannel and registerPush read
     * it.
     */
    private static Application context;

    private static void createNotificationChannel(String CHANNEL_ID) {
        // Notification channels exist only from API 26, so below that this method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "学生端推送";
            String description = "学生端推送频道";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Android reads the pattern as alternating off and on durations in milliseconds,
            // starting with a 100 ms delay.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    public static String getDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    public static void init(Application context, String channelId) {
        // Assigned before setChannel because createNotificationChannel reads this field to get the
        // NotificationManager.
        AliPushManager.context = context;
        setChannel(channelId);
        PushServiceFactory.init(context);
    }

    public static void registerPush(CommonCallback callback) {
        PushServiceFactory.getCloudPushService().register(context, callback);
    }

    public static void setChannel(String channelId) {
        //android8.0必须设置渠道
        createNotificationChannel(channelId);
    }
}
