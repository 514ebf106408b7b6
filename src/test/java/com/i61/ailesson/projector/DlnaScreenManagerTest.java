package com.i61.ailesson.projector;

import static com.i61.I61Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.braririo.util.ContextHolder;
import com.i61.ailesson.projector.entity.ProjectionDevice;
import com.i61.dlnaforscreen.screen.bean.MediaInfo;
import com.i61.dlnaforscreen.screen.extension.MediaInfoExtKt;
import com.i61.dlnaforscreen.screen.service.DLNABrowserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import kotlin.Unit;

/** Projection: browsing finds the stand-in TV; pushing a video to it starts a projection request, and stop ends it.
 *  The metadata sent with a pushed video is well-formed XML, also when its name or address holds an ampersand. */
@RunWith(RobolectricTestRunner.class)
public class DlnaScreenManagerTest {
    @Test
    public void findsTvAndProjectsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ContextHolder.init(app);
        DLNABrowserService service = Robolectric.buildService(DLNABrowserService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DLNABrowserService.class),
                service.onBind(new Intent(app, DLNABrowserService.class)));

        List<ProjectionDevice> found = new ArrayList<>();
        DlnaScreenManager.INSTANCE.setOnDeviceListCallback(list -> {
            found.clear();
            found.addAll(list);
            return Unit.INSTANCE;
        });
        DlnaScreenManager.INSTANCE.startBrowse(); // first call only initialises the SDK
        shadowOf(Looper.getMainLooper()).idle();
        DlnaScreenManager.INSTANCE.startBrowse();
        assertTrue(waitFor(10_000, () -> !found.isEmpty()));
        assertEquals("Stand-in TV", found.get(0).lelinkServiceName);

        DlnaScreenManager.INSTANCE.setCurrentDeviceInfo(DlnaScreenManager.INSTANCE.getBrowseDeviceInfoList().get(0));
        String url = "http://127.0.0.1/course/video.mp4";
        DlnaScreenManager.INSTANCE.connectAndPlay(
                DlnaScreenManager.INSTANCE.getCurrentDeviceInfo(), url, 2, "lesson", false); // 2: video, as CourseVideoActivity passes
        assertTrue(DlnaScreenManager.INSTANCE.isUsingProjection());
        DlnaScreenManager.INSTANCE.stopPlay();
        assertTrue(!DlnaScreenManager.INSTANCE.isUsingProjection());
    }

    /** A name and an address with an ampersand (a query string) are pushed as well-formed metadata that keeps both as given. */
    @Test
    public void videoMetadataIsWellFormedXml() throws Exception {
        MediaInfo info = new MediaInfo();
        info.setMediaId("1");
        info.setMediaName("Tom & Jerry");
        info.setUri("http://127.0.0.1/course/video.mp4?id=1&page=2");
        info.setMediaType(2);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        String xml = MediaInfoExtKt.pushToRender(info);
        org.w3c.dom.Document doc = factory.newDocumentBuilder().parse(new java.io.ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("Tom & Jerry", doc.getElementsByTagNameNS("http://purl.org/dc/elements/1.1/", "title").item(0).getTextContent());
        assertEquals(info.getUri(), doc.getElementsByTagName("res").item(0).getTextContent());
    }
}
