package com.hm.kids.manager.download;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

/** A silent course download the game asks for (100133): the zip is fetched, unpacked into the course dir, and the game told it is complete. */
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
}
