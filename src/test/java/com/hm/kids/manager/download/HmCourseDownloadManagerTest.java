package com.hm.kids.manager.download;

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
import com.hm.kids.ui.HmCourseActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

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
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** A silent course download the game asks for (100133): the zip is fetched, unpacked into the course dir, and the game told it is complete. */
@RunWith(RobolectricTestRunner.class)
public class HmCourseDownloadManagerTest {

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
    public void aSilentDownloadUnpacksTheCourseAndTellsTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());
        ActivityController<HmCourseActivity> controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        HmCourseActivity course = controller.get();
        assertTrue(waitFor(() -> ReflectionHelpers.getField(course, "nativeAndroid") != null));
        EgretNativeAndroid game = ReflectionHelpers.getField(course, "nativeAndroid");
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100133,\"data\":{\"uid\":9,\"isQuiet\":1,\"type\":1,\"urlArray\":[{\"url\":\""
                + server.baseUrl() + "/hm/files/lesson_L2.zip\",\"type\":1,\"fileID\":\"L2\",\"md5\":\"\",\"version\":\"1\"}]}}");

        assertTrue(server.calls + " " + game.getSentToGame().stream().map(m -> m[1]).collect(java.util.stream.Collectors.toList()), waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> sent[1].contains("100133") && sent[1].contains("\"status\":3"))));
        File config = new File(HmCourseDownloadTask.getFullTargetDir("course", "L2"), "config/index.json");
        assertTrue(config.getPath(), config.exists());
        controller.pause().stop().destroy();
    }
}
