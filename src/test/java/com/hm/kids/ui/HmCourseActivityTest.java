package com.hm.kids.ui;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;

import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.utils.HmMMKVUtil;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Opening a course (the "/hm/navigator" intent): the bundled base sources are unpacked, the update chain
 * asks the server, the game starts, and once it runs it gets the base script of the unpacked sources.
 */
@RunWith(RobolectricTestRunner.class)
public class HmCourseActivityTest extends WithServer {

    @Test
    public void theCourseUnpacksChecksForUpdatesAndStartsTheGame() throws Exception {
        HmCourse course = new HmCourse();
        assertTrue(server.calls.contains("GET /v1/app/common/config"));
        assertTrue(server.calls.contains("POST /v1/app/resource/check"));

        EgretNativeAndroid game = course.game;
        assertTrue(game.getUrl(), game.getUrl().contains("version=%5B1.10.1%5D") || game.getUrl().contains("version=[1.10.1]"));
        game.jsCall("@onState", "running");
        assertTrue(waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> "excJs".equals(sent[0]) && sent[1].contains("code_egret_base"))));
        course.controller.pause().stop().destroy();
    }

    @Test
    public void aNewerBaseOnTheServerIsDownloadedBeforeTheGameStarts() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("main.js"));
            out.write("base 1.10.2".getBytes(StandardCharsets.UTF_8));
        }
        server.store.put("hm.file.code_egret_base.zip", zip.toByteArray());
        server.store.put("hm.version.code_egret_base", "1.10.2"); // the server has published a newer base
        try {
            HmCourse course = new HmCourse();
            assertTrue(server.calls.contains("GET /hm/files/code_egret_base.zip"));
            File main = new File(HmCourseHandler.getHotFixDir(), "code_egret_base/main.js");
            assertEquals("base 1.10.2", new String(Files.readAllBytes(main.toPath()), StandardCharsets.UTF_8));
            course.controller.pause().stop().destroy();
        } finally {
            server.store.remove("hm.file.code_egret_base.zip");
            server.store.remove("hm.version.code_egret_base");
        }
    }

    /** The update check sends 0.0.0 for the bundled sources, as when their unzip ends after it: the game is still made. */
    @Test
    public void aCheckBeforeTheSourcesAreUnpackedStillMakesTheGame() throws Exception {
        HmMMKVUtil.getHmAppConfig().putString("key_base_source_hm_app_version", "1.10.1"); // unpacked before (no unzip now), none on record
        new File(KlzzFileUtils.getCodeCoursePath(), "code_egret_base").mkdirs();
        new HmCourse().controller.pause().stop().destroy(); // HmCourse fails when the game is not made
    }

    @Test
    public void theGameLeavesTheCourseBehindTheCloud() throws Exception {
        HmCourse course = new HmCourse();
        course.game.jsCall("@onState", "running");

        course.game.jsCall("webCall", "{\"protocol\":100135,\"data\":{\"type\":2}}");
        for (int i = 0; i < 100 && !course.activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the cloud closes in, then the page ends
        }
        assertTrue(course.activity.isFinishing());
        course.controller.pause().stop().destroy();
    }

    @Test
    public void theGamesRequestIsAnsweredFromTheServer() throws Exception {
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100130,\"data\":{\"httpID\":7,\"requestType\":\"GET\",\"path\":\"/v1/app/common/loadingVideo\",\"param\":{},\"timeout\":5000,\"tryCount\":1}}");
        assertTrue(waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> sent[1].contains("\"protocol\":100130") && sent[1].contains("\"httpID\":7") && sent[1].contains("videoCode"))));
        assertTrue(server.calls.contains("GET /v1/app/common/loadingVideo"));
        course.controller.pause().stop().destroy();
    }
}
