package com.belrotec.android.yosemite.ui.incourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The page's "look at a learnt lesson": the classroom opens in preview mode on the lesson's courseware. */
@RunWith(RobolectricTestRunner.class)
public class InCourseActivityTest extends WithServer {
    @Test
    public void learntLessonOpensItsCourseware() throws Exception {
        ContainerHost host = EnH5.host(server);
        InCourseActivity room = EnH5.open(host, "en_open_lookCourse", "{\"data\":{\"classroomId\":\"c-1\",\"courseType\":1,\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,"
                + "\"topic\":\"Colors\",\"startTime\":1,\"endTime\":2}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);

        // The lesson's package was fetched, unzipped and its page opened: course type-level-unit-lesson.
        assertTrue(courseware.getUrl().endsWith("/1-1-2-3/demo.html"));
        assertTrue(new File(courseware.getUrl().substring("file://".length())).isFile());
    }

    @Test
    public void liveClassDownloadsAndEntersTheClassroom() throws Exception {
        ContainerHost host = EnH5.host(server);
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        long now = System.currentTimeMillis();
        InCourseActivity room = EnH5.open(host, "en_open_liveClass", "{\"current_timestamp\":" + now + ",\"prepare_time\":600000,\"data\":{\"classroomId\":\"c-1\","
                + "\"courseType\":1,\"level\":1,\"unit\":2,\"real_unit\":2,\"lesson\":3,\"topic\":\"Colors\",\"startTime\":" + (now + 600_000) + "}}", InCourseActivity.class);
        WebView courseware = room.findViewById(R.id.incourseWebView);
        EnH5.await(host, () -> courseware.getUrl() != null);
        // The courseware page asks its host for the classroom, then starts the class, through the QCefClient bridge.
        MEJSInterface bridge = (MEJSInterface) shadowOf((android.webkit.WebView) courseware.getView()).getJavascriptInterface("QCefClient");
        bridge.invokeMethod("GetClassInfo");
        EnH5.await(host, () -> server.calls.contains("GET /client/classroom/token/v2"));
        bridge.invokeMethod("InitClass");
        View loading = room.findViewById(R.id.loadingView);
        EnH5.await(host, () -> loading.getVisibility() != View.VISIBLE);

        assertEquals(View.INVISIBLE, loading.getVisibility()); // the class's channel was joined
        bridge.invokeMethod("Close", "1"); // the page ends the class: leave the channel and the room
        EnH5.await(host, room::isFinishing);
        assertTrue(room.isFinishing());
    }
}
