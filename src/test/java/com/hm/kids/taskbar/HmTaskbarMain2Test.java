package com.hm.kids.taskbar;

import static org.junit.Assert.assertEquals;
import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.google.gson.JsonObject;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.hm.kids.webview.HmWebViewActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The lesson taskbar on the course page: the game hands over the lesson config (100149), then opens a tag (100151);
 * its first playable node is a scratch node, so a homework is created on the server and the editor opens with its URL.
 */
@RunWith(RobolectricTestRunner.class)
public class HmTaskbarMain2Test extends WithServer {

    @Test
    public void aScratchNodeOfTheOpenedTagCreatesAHomeworkAndOpensTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30; // a device with memory enough to keep the game while the editor opens
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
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
        course.controller.pause().stop().destroy();
    }
}
