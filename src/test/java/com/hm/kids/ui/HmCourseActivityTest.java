package com.hm.kids.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.hm.kids.service.HmRemoteWebServer;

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
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Opening a course (the "/hm/navigator" intent): the bundled base sources are unpacked, the update chain
 * asks the server, the game starts, and once it runs it gets the base script of the unpacked sources.
 */
@RunWith(RobolectricTestRunner.class)
public class HmCourseActivityTest {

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
    public void theCourseUnpacksChecksForUpdatesAndStartsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        // The course page binds the editor's service (web process); Robolectric has no other process to bind in.
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());

        ActivityController<HmCourseActivity> controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        HmCourseActivity course = controller.get();
        assertTrue(server.calls.toString(), waitFor(() -> ReflectionHelpers.getField(course, "nativeAndroid") != null));
        assertTrue(server.calls.contains("GET /v1/app/common/config"));
        assertTrue(server.calls.contains("POST /v1/app/resource/check"));

        EgretNativeAndroid game = ReflectionHelpers.getField(course, "nativeAndroid");
        assertTrue(game.getUrl(), game.getUrl().contains("version=%5B1.10.1%5D") || game.getUrl().contains("version=[1.10.1]"));
        game.jsCall("@onState", "running");
        assertTrue(waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> "excJs".equals(sent[0]) && sent[1].contains("code_egret_base"))));
        controller.pause().stop().destroy();
    }
}
