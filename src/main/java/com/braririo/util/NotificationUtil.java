/*
 * Reports whether the user allows this app to post notifications, using
 * NotificationManagerCompat.areNotificationsEnabled; it only checks the permission and never
 * requests it.
 */
package com.braririo.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * description : 通知消息的工具类
 */
public class NotificationUtil {

    /**
     * 获取通知权限
     *
     * @param context
     * @return
     */
    public static boolean isOpen(Context context) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        boolean isOpened = manager.areNotificationsEnabled();

        return isOpened;
    }

}
