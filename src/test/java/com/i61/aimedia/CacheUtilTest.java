package com.i61.aimedia;

import static com.i61.I61Host.waitFor;
import static com.i61.I61Host.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.base.application.file.FileManager;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import server.StandInServer;

/** The course page asks for a zip of its game files ("customLoadZip"): it is cached and unpacked, and the page's game files are then served from the cache. */
@RunWith(RobolectricTestRunner.class)
public class CacheUtilTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aLoadedZipServesThePagesGameFiles() throws Exception {
        Application app = I61Host.app();
        FileManager.init(app); // as the SDK start does
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        Intent course = new Intent(app, CourseVideoActivity.class)
                .putExtra("web_url", "https://h5.example/course/1001?courseId=1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1}");
        ActivityController<CourseVideoActivity> page = Robolectric.buildActivity(CourseVideoActivity.class, course).setup();
        CourseVideoActivity activity = page.get();
        WebView webView = findView(activity.getWindow().getDecorView(), WebView.class);

        String zip = server.baseUrl() + "/i61/files/h5game_lesson.zip";
        activity.provideWebInterface().h5ToNative("{\"actionName\":\"customLoadZip\",\"actionPramas\":{\"url\":\"" + zip + "\"}}");

        boolean done = waitFor(10_000, () -> String.valueOf(Uri.decode(shadowOf(webView).getLastEvaluatedJavascript())).contains("completeLoadZip"));
        assertTrue(server.calls + " " + shadowOf(webView).getLastEvaluatedJavascript(), done);
        String reply = Uri.decode(shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(reply, reply.contains("\"success\":true"));
        WebResourceResponse served = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, get("https://cdn.example/course/h5game/lesson/main.js"));
        assertEquals("application/javascript", served.getMimeType());
        assertEquals("window.lesson = 1;\n", new String(served.getData().readAllBytes(), StandardCharsets.UTF_8));
        page.pause().stop().destroy();
    }
}
