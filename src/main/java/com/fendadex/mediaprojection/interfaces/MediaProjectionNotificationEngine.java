package com.fendadex.mediaprojection.interfaces;

import android.app.Notification;

/**
 * The notification the capture service shows while it runs in the foreground.
 */
public interface MediaProjectionNotificationEngine {
    Notification getNotification();
}
