package com.i61.aimedia.download;

import static com.i61.I61Host.findView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.google.android.exoplayer2.offline.Download;
import com.i61.I61Host;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowStatFs;


/** A course with a video not yet cached: "download" has ExoDownloadService cache the video, and the course page opens once enough is in. */
@RunWith(RobolectricTestRunner.class)
public class ExoDownloadServiceTest extends I61Host {

    @Test
    public void theCourseVideoIsCachedBeforeThePageOpens() throws Exception {
        Application app = app();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20); // 4 GB free on every disk
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        server.store.put("i61.file.lesson_1001.mp4", new byte[64 * 1024]);
        String video = server.baseUrl() + "/i61/files/lesson_1001.mp4";
        Intent intent = new Intent(app, CourseVideoActivity.class)
                .putExtra("web_url", "https://h5.example/course/1001?courseId=1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1,\"videoUrl\":\"" + video + "\"}");
        ActivityController<CourseVideoActivity> page = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup();
        CourseVideoActivity activity = page.get();

        activity.findViewById(R.id.download_img).performClick();
        assertTrue(waitFor(10_000, () -> shadowOf(app).peekNextStartedService() != null));
        ServiceController<ExoDownloadService> service = Robolectric.buildService(ExoDownloadService.class).create();
        for (Intent sent; (sent = shadowOf(app).getNextStartedService()) != null; ) { // the tracker's requests, in order
            assertEquals(ExoDownloadService.class.getName(), sent.getComponent().getClassName());
            service.withIntent(sent).startCommand(0, 1);
        }

        assertTrue(server.calls.toString(), waitFor(10_000, () -> {
            Download download = ExoPlayerDownload.getDownload(video);
            return download != null && download.state == Download.STATE_COMPLETED;
        }));
        assertTrue(waitFor(5_000, () -> { // the page polls the cache once a second
            WebView web = findView(activity.getWindow().getDecorView(), WebView.class);
            return web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("https://h5.example/course/1001");
        }));
        page.pause().stop().destroy();
        ExoUtil.getDownloadManager().release(); // its thread ends with the test
    }
}
