package com.hm.kids.manager.download;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;

/**
 * A course download the game asks for (100133). Silent: the zip is fetched, unpacked into the course dir, and the game told it is complete.
 * In the foreground: the download dialog shows until the course is there, then the game is told to open it.
 */
@RunWith(RobolectricTestRunner.class)
public class HmCourseDownloadManagerTest extends WithServer {

    @Test
    public void aSilentDownloadUnpacksTheCourseAndTellsTheGame() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100133,\"data\":{\"uid\":9,\"isQuiet\":1,\"type\":1,\"urlArray\":[{\"url\":\""
                + server.baseUrl() + "/hm/files/lesson_L2.zip\",\"type\":1,\"fileID\":\"L2\",\"md5\":\"\",\"version\":\"1\"}]}}");

        assertTrue(server.calls + " " + game.getSentToGame().stream().map(m -> m[1]).collect(java.util.stream.Collectors.toList()), waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> sent[1].contains("100133") && sent[1].contains("\"status\":3"))));
        File config = new File(HmCourseDownloadTask.getFullTargetDir("course", "L2"), "config/index.json");
        assertTrue(config.getPath(), config.exists());
        course.controller.pause().stop().destroy();
    }

    @Test
    public void aForegroundDownloadShowsItsDialogUntilTheCourseIsThereAndOpensIt() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18);
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        game.jsCall("webCall", "{\"protocol\":100139,\"data\":{\"aniType\":1,\"operType\":2}}"); // the game opens the cloud
        Dialog cloud = ReflectionHelpers.getField(course.activity, "mCoverDialog");
        for (int i = 0; i < 50 && cloud.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // its animation
        }
        assertFalse("the cloud stayed", cloud.isShowing());

        game.jsCall("webCall", "{\"protocol\":100133,\"data\":{\"uid\":10,\"isQuiet\":2,\"type\":1,\"urlArray\":[{\"url\":\""
                + server.baseUrl() + "/hm/files/lesson_L2.zip\",\"type\":1,\"fileID\":\"L3\",\"md5\":\"\",\"version\":\"1\"}]}}");

        assertTrue("the game was not told the course is open", waitFor(() -> game.getSentToGame().stream()
                .anyMatch(sent -> sent[1].contains("100133") && sent[1].contains("\"result\":1"))));
        assertNotNull("no download dialog was shown", ShadowDialog.getLatestDialog().findViewById(R.id.hm_layout_progress));
        assertFalse("the download dialog stayed", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(new File(HmCourseDownloadTask.getFullTargetDir("course", "L3"), "config/index.json").exists());
        course.controller.pause().stop().destroy();
    }

    /** Past four courses kept the oldest is cleaned, and the downloads no longer list it. */
    @Test
    public void theCleanedCourseLeavesTheDownloads() {
        HashMap<String, ResourceConfigBean> downloads = new HashMap<>();
        for (int i = 1; i <= 5; i++) {
            ResourceConfigBean lesson = new ResourceConfigBean(); // as a finished course download records it
            lesson.setUrl("http://127.0.0.1/course/c" + i + ".zip");
            lesson.setTagetDir("kids/course/c" + i);
            downloads.put("c" + i, lesson);
            HmLocalCourseManager.execute(new HmStrategyCourse.Record(Collections.singletonList(lesson)));
        }
        ResourceBean config = new ResourceBean();
        config.setPublicLiveConfigMap(downloads);
        ResourceBeanDoKV.newInstance().setResourceBean(config);

        HmLocalCourseManager.execute(new HmStrategyCourse.Clean(Collections.emptyList()));

        assertEquals(new TreeSet<>(Arrays.asList("c2", "c3", "c4", "c5")),
                new TreeSet<>(ResourceBeanDoKV.newInstance().getResourceBean().getPublicLiveConfigMap().keySet()));
    }
}
