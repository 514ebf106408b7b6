package com.i61.aicourse.ui.activity;

import static com.i61.I61Host.findView;
import static com.i61.I61Host.toH5;
import static com.i61.I61Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.i61.I61Host;
import com.i61.ailesson.projector.DlnaScreenManager;
import com.i61.ailesson.projector.QRCaptureActivity;
import com.i61.dlnaforscreen.screen.service.DLNABrowserService;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The course player's "openTVLink" opens the projection guide page: it lists the TV found over DLNA, connects to it, and opens the QR scanner. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionGuideActivityTest {
    @Test
    public void theGuideListsConnectsTheTvAndOpensTheScanner() throws Exception {
        Application app = I61Host.app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        DLNABrowserService service = Robolectric.buildService(DLNABrowserService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLNABrowserService.class),
                service.onBind(new Intent(app, DLNABrowserService.class)));
        Intent course = new Intent(app, CourseVideoActivity.class).putExtra("web_url", "https://h5.example/course/1001")
                .putExtra("lesson_info", "{\"courseId\":1001,\"userCourseId\":5001,\"courseTitle\":\"T\",\"courseCategoryId\":1,\"lessonNum\":1}");
        CourseVideoActivity player = Robolectric.buildActivity(CourseVideoActivity.class, course).setup().get();

        player.provideWebInterface().h5ToNative("{\"actionName\":\"openTVLink\",\"actionPramas\":{\"url\":\"https://h5.example/projection/guide\"}}");
        assertTrue("the guide did not open", waitFor(5_000, () -> shadowOf(player).peekNextStartedActivity() != null));
        Intent guideIntent = shadowOf(player).getNextStartedActivity();
        assertEquals(ProjectionGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        ProjectionGuideActivity guide = Robolectric.buildActivity(ProjectionGuideActivity.class, guideIntent).setup().get();
        List<String> sent = toH5(guide);

        guide.provideWebInterface().h5ToNative("{\"actionName\":\"refreshTVLinkDeviceList\",\"actionPramas\":{}}");
        boolean listed = waitFor(15_000, () -> sent.stream().anyMatch(s -> s.contains("refreshTVLinkDeviceListCallBack") && s.contains("Stand-in")));
        assertTrue("no TV listed: " + sent, listed);
        String tv = DlnaScreenManager.INSTANCE.getBrowseDeviceInfoList().get(0).getDevice().getIdentity().getUdn().getIdentifierString();
        guide.provideWebInterface().h5ToNative("{\"actionName\":\"connectionTVLinkDevice\",\"actionPramas\":{\"tvUID\":\"" + tv + "\"}}");
        boolean connected = waitFor(5_000, () -> sent.stream().anyMatch(s -> s.contains("updateTVLinkConnectionStateCallBack") && s.contains("\"isConnectioned\":true")));
        assertTrue("not connected: " + sent, connected);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        guide.provideWebInterface().h5ToNative("{\"actionName\":\"openTVLinkWithScanQR\",\"actionPramas\":{}}");
        assertTrue("the scanner did not open", waitFor(5_000, () -> shadowOf(guide).peekNextStartedActivity() != null));
        Intent scan = shadowOf(guide).getNextStartedActivity();
        assertEquals(QRCaptureActivity.class.getName(), scan.getComponent().getClassName());
        Robolectric.buildActivity(QRCaptureActivity.class, scan).setup();
        DlnaScreenManager.INSTANCE.resetCurrentInfo();
    }

    @Test
    public void aClosedGuideIsNoLongerHeldByTheManager() throws Exception {
        Application app = I61Host.app();
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        DLNABrowserService service = Robolectric.buildService(DLNABrowserService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DLNABrowserService.class),
                service.onBind(new Intent(app, DLNABrowserService.class)));
        Intent guideIntent = new Intent(app, ProjectionGuideActivity.class).putExtra("web_url", "https://h5.example/projection/guide");
        ActivityController<ProjectionGuideActivity> guide = Robolectric.buildActivity(ProjectionGuideActivity.class, guideIntent).setup();
        assertNotNull(DlnaScreenManager.INSTANCE.getOnDeviceListCallback());

        guide.pause().stop().destroy();

        assertNull("the closed guide is still the manager's device-list callback", DlnaScreenManager.INSTANCE.getOnDeviceListCallback());
    }
}
