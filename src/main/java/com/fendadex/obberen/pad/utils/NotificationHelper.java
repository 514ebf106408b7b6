package com.fendadex.obberen.pad.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.Utils;
import com.fendadex.obberen.pad.R;

/**
 * The app's notifications: {@link #createSystem()} gives a builder on the system channel (the screen
 * recording services show it while they run).
 */
public class NotificationHelper {
    private static final String CHANNEL_SYSTEM = "system";
    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public NotificationCompat.Builder createSystem() {
        Context context = Utils.getApp();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_SYSTEM, "系统通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return new NotificationCompat.Builder(context, CHANNEL_SYSTEM).setSmallIcon(R.mipmap.ic_launcher_app);
    }
}
