package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.braririo.util.AppConfig;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aiutil.utils.FileHelper;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The lesson family of the course player's bridge: "appNewVersionDownload" asks the server, downloads the newer package and opens its install page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class MusicH5MessageHandlerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void aNewerVersionIsDownloadedAndItsInstallPageOpened() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        LocalStorage.init(app);
        AppConfig.init("https://gateway.example", false);
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Intent course = new Intent(app, CourseVideoActivity.class)
                .putExtra("web_url", "https://h5.example/course/1001?courseId=1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}");
        CourseVideoActivity activity = Robolectric.buildActivity(CourseVideoActivity.class, course).setup().get();

        activity.provideWebInterface().h5ToNative("{\"actionName\":\"appNewVersionDownload\",\"actionPramas\":{}}");

        boolean opened = waitFor(10_000, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(server.calls.toString(), opened);
        assertTrue(server.calls.contains("POST /pjx-mobile/o/system/getAppVersion"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new FileHelper(app).getNewVersionApkFile(server.baseUrl() + "/i61/files/app-latest.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/i61/files/app-latest.apk")), Files.readAllBytes(apk.toPath()));
    }
}
