package com.i61.aicourse.message.handler;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.i61.I61Host;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.aiutil.utils.FileHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The lesson family of the course player's bridge: "appNewVersionDownload" asks the server, downloads the newer package and opens its install page. */
@RunWith(RobolectricTestRunner.class)
public class MusicH5MessageHandlerTest extends I61Host {
    @Test
    public void aNewerVersionIsDownloadedAndItsInstallPageOpened() throws Exception {
        Application app = app();
        CourseVideoActivity activity = openCourse().get();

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
