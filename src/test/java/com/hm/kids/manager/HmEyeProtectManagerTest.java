package com.hm.kids.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.ui.HmCourseActivity;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The game asks for eye protection (100132): the eye-shield settings open, and turning them on keeps the shield on. */
@RunWith(RobolectricTestRunner.class)
public class HmEyeProtectManagerTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean waitFor(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void theGameOpensTheEyeShieldSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app to draw over other apps
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());
        ActivityController<HmCourseActivity> controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        HmCourseActivity course = controller.get();
        assertTrue(waitFor(() -> ReflectionHelpers.getField(course, "nativeAndroid") != null));
        EgretNativeAndroid game = ReflectionHelpers.getField(course, "nativeAndroid");
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100132,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings != null && settings.isShowing());
        SwitchButton shield = settings.findViewById(com.fendadex.think.mainpage.R.id.sb_switch);
        shield.setChecked(true);
        assertTrue(KlzzSpUtils.isEyeshield());
        shield.setChecked(false); // the shield window is the app's: leave it off
        controller.pause().stop().destroy();
    }
}
