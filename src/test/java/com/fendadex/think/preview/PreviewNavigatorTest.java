package com.fendadex.think.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.R;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.PreviewPageData;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A chapter's warm-up opens through /preview/navigator and shows the page the server holds for it. */
@RunWith(RobolectricTestRunner.class)
public class PreviewNavigatorTest {
    private static StandInServer server;
    private ContainerHost host;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void closeHost() {
        ContainerHost.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        host = new ContainerHost(server);
    }

    @Test
    public void warmUpPageShowsTheChapterPreview() throws Exception {
        PreviewPageData data = new PreviewPageData("认识图形", "1", "2", "1", "101", "0", 0, 0, "31", new JsonObject());

        KlzzNavigator.getInstance(host.activity).toCoursePreview(data);
        host.runUntil(() -> {
            TextView title = host.activity.findViewById(R.id.tv_des);
            return title != null && title.getText().length() > 0;
        });

        assertTrue(host.activity.getTopFragment() instanceof CoursePreviewFragment);
        assertTrue(server.calls.contains("POST /api_index.php/index/my/getCoursewarePreview"));
        assertEquals("课前热身：认识图形", ((TextView) host.activity.findViewById(R.id.tv_des)).getText().toString());
    }
}
