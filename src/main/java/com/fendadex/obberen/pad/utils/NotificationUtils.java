/*
 * Reports whether notifications are enabled for the app, using the application context from
 * Utils.getApp so no Activity is needed.
 */
package com.fendadex.obberen.pad.utils;

import androidx.core.app.NotificationManagerCompat;

import com.blankj.utilcode.util.Utils;

/**
 * 描述：通知消息工具类
 */
public class NotificationUtils {

    public static boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(Utils.getApp()).areNotificationsEnabled();
    }
}
