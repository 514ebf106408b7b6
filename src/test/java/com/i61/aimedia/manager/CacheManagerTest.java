package com.i61.aimedia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import com.i61.I61Host;
import com.i61.aicourse.R;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aimedia.widget.LackSpaceHintDialog;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The storage check before a course video download: a device without room even after the video cache is emptied is sent to its storage settings, and nothing downloads. */
@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest extends I61Host {

    @Test
    public void aFullDeviceIsSentToItsStorageSettings() throws Exception {
        Application app = app();
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 10, 1 << 10); // 4 MB free of 4 GB on every disk
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        server.store.put("i61.file.lesson_1001.mp4", new byte[64 * 1024]);
        Intent intent = new Intent(app, CourseVideoActivity.class)
                .putExtra("web_url", "https://h5.example/course/1001?courseId=1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"认识节奏\",\"courseCategoryId\":1,\"lessonNum\":1,"
                        + "\"videoUrl\":\"" + server.baseUrl() + "/i61/files/lesson_1001.mp4\"}");
        ActivityController<CourseVideoActivity> page = Robolectric.buildActivity(CourseVideoActivity.class, intent).setup();

        page.get().findViewById(R.id.download_img).performClick();
        assertTrue(waitFor(10_000, () -> ShadowDialog.getLatestDialog() instanceof LackSpaceHintDialog));
        Dialog hint = ShadowDialog.getLatestDialog();
        hint.findViewById(R.id.tv_positive).performClick();

        assertEquals(Settings.ACTION_INTERNAL_STORAGE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(shadowOf(app).getNextStartedService());
        page.pause().stop().destroy();
    }
}
