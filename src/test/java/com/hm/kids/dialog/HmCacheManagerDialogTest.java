package com.hm.kids.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.hm.kids.R;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.ui.HmCourseActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The game opens the cache manager (100136): confirming the clean empties the course folder and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class HmCacheManagerDialogTest {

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
    public void clearingTheCacheEmptiesTheCourseFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());
        ActivityController<HmCourseActivity> controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        HmCourseActivity course = controller.get();
        assertTrue(waitFor(() -> ReflectionHelpers.getField(course, "nativeAndroid") != null));
        EgretNativeAndroid game = ReflectionHelpers.getField(course, "nativeAndroid");
        game.jsCall("@onState", "running");
        File lesson = new File(HmCourseHandler.getCourseDir(), "L3/config/index.json");
        lesson.getParentFile().mkdirs();
        Files.write(lesson.toPath(), "{}".getBytes(StandardCharsets.UTF_8));

        game.jsCall("webCall", "{\"protocol\":100136,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask != null && ask.isShowing());
        ask.findViewById(R.id.hm_messDialogConfirmButton).performClick();

        assertTrue(waitFor(() -> !ask.isShowing()));
        assertFalse(lesson.exists());
        controller.pause().stop().destroy();
    }
}
