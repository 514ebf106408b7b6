package com.i61.aiutil.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aiutil.widgets.GuideOpenNotificationDialog;
import com.i61.kv.KeyValueManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The page asks to guide the user to turn notifications on: with them off the guide shows and leads to the app's settings, and not again soon after. */
@RunWith(RobolectricTestRunner.class)
public class NotificationAIUtilTest extends I61Host {
    @Test
    public void theGuideShowsOnceAndOpensTheAppSettings() throws Exception {
        Application app = app();
        KeyValueManager.INSTANCE.init(); // the terminal config (its guide settings) as the SDK start loads it
        for (long end = System.currentTimeMillis() + 30_000; KeyValueManager.INSTANCE.getValueWithKey("projection-guide-url") == null && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.InstalledAppDetails"); // the device's settings app
        IntentFilter details = new IntentFilter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("package");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, details);
        Intent intent = new Intent(app, CommonWebViewActivity.class).putExtra("web_url", "https://h5.example/page");
        CommonWebViewActivity<?> activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        String ask = "{\"actionName\":\"openNotification\",\"actionPramas\":{\"pageSource\":\"home\",\"pageTitle\":\"Home\"}}";
        Dialog before = ShadowDialog.getLatestDialog();

        activity.provideWebInterface().h5ToNative(ask);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotSame(before, guide);
        assertTrue(guide instanceof GuideOpenNotificationDialog);
        guide.findViewById(com.i61.aiutil.R.id.tv_open).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        activity.provideWebInterface().h5ToNative(ask);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(guide, ShadowDialog.getLatestDialog());
    }
}
