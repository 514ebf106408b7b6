package com.hm.kids;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.google.gson.JsonObject;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.ui.HmCourseActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** A course opened as the "/hm/navigator" intent opens it, on a device with shared storage, run until its game is made. */
public final class HmCourse {
    public final ActivityController<HmCourseActivity> controller;
    public final HmCourseActivity activity;
    public final EgretNativeAndroid game;

    public HmCourse() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        // The course page binds the editor's service (web process); Robolectric has no other process to bind in.
        HmRemoteWebServer web = Robolectric.buildService(HmRemoteWebServer.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HmRemoteWebServer.class), web.onBind(null));
        Intent intent = ((RouterNavigator.HmCodePage) ARouter.getInstance().build("/hm/navigator").navigation()).buildIntent(new JsonObject());
        controller = Robolectric.buildActivity(HmCourseActivity.class, intent).setup();
        activity = controller.get();
        assertTrue("the game was not made", waitFor(() -> ReflectionHelpers.getField(activity, "nativeAndroid") != null));
        game = ReflectionHelpers.getField(activity, "nativeAndroid");
    }

    /** The game hands over lesson L1's config (100149), whose tag 100 holds {@code node}, and opens that tag (100151). */
    public void openTag(String node) throws Exception {
        File config = new File(HmCourseDownloadTask.getFullTargetDir("course", "L1"), "config/index.json");
        config.getParentFile().mkdirs();
        Files.write(config.toPath(), ("{\"workName\":\"Cat\",\"data\":["
                + "{\"nodeId\":100,\"parentNodeId\":0,\"nodeType\":\"tag\",\"nodeName\":\"Part 1\"}," + node + "]}")
                .getBytes(StandardCharsets.UTF_8));
        game.jsCall("webCall", "{\"protocol\":100149,\"data\":{\"type\":1,\"configRoot\":\"L1\",\"learnerId\":5,\"learnerSectionId\":77}}");
        game.jsCall("webCall", "{\"protocol\":100151,\"data\":{\"operType\":2,\"tagId\":100,\"learnerLinkId\":31}}");
    }

    /** Runs the main looper until {@code until} holds, for up to 30 s of real time (a loaded or slower machine answers later). */
    public static boolean waitFor(BooleanSupplier until) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; System.nanoTime() - end < 0; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }
}
