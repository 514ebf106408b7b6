package com.hm.kids.taskbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.ui.HmCourseActivity;
import com.hm.kids.webview.HmWebViewActivity;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The lesson taskbar on the course page: the game hands over the lesson config (100149), then opens a tag (100151);
 * its first playable node is a scratch node, so a homework is created on the server and the editor opens with its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HmTaskbarMain2Test {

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
    public void aScratchNodeOfTheOpenedTagCreatesAHomeworkAndOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30; // a device with memory enough to keep the game while the editor opens
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());
        ActivityController<HmCourseActivity> controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        HmCourseActivity course = controller.get();
        assertTrue(waitFor(() -> ReflectionHelpers.getField(course, "nativeAndroid") != null));
        EgretNativeAndroid game = ReflectionHelpers.getField(course, "nativeAndroid");
        game.jsCall("@onState", "running");

        File config = new File(HmCourseDownloadTask.getFullTargetDir("course", "L1"), "config/index.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"workName\":\"Cat\",\"data\":["
                + "{\"nodeId\":100,\"parentNodeId\":0,\"nodeType\":\"tag\",\"nodeName\":\"Part 1\"},"
                + "{\"nodeId\":101,\"parentNodeId\":100,\"nodeType\":\"scratch\",\"nodeName\":\"Make it move\","
                + "\"nodeData\":{\"url\":\"move.sb3\",\"workCode\":\"w1\"}}]}").getBytes(StandardCharsets.UTF_8));
        game.jsCall("webCall", "{\"protocol\":100149,\"data\":{\"type\":1,\"configRoot\":\"L1\",\"learnerId\":5,\"learnerSectionId\":77}}");
        game.jsCall("webCall", "{\"protocol\":100151,\"data\":{\"operType\":2,\"tagId\":100,\"learnerLinkId\":31}}");

        assertTrue(server.calls.toString(), waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent editor = shadowOf(app).getNextStartedActivity();
        assertEquals(HmWebViewActivity.class.getName(), editor.getComponent().getClassName());
        Uri url = Uri.parse(((HmWebViewRouteItem) editor.getSerializableExtra("KEY_ROUTE_ITEM")).getUrl());
        assertEquals("1", url.getQueryParameter("id"));
        assertTrue(url.toString(), url.getQueryParameter("file").endsWith("/L1/scratch/move.sb3"));
        assertEquals("Cat", url.getQueryParameter("workName"));
        JsonObject homework = (JsonObject) ((java.util.List<?>) server.store.get("hm.homework")).get(0);
        assertEquals(101, homework.get("childLinkId").getAsInt());
        controller.pause().stop().destroy();
    }
}
