package com.fendadex.think.review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.pagebean.CourseReviewData;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** A course review opens through /review/navigator, reports the review done and pages through the course's resources. */
@RunWith(RobolectricTestRunner.class)
public class ReviewNavigatorTest {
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
    public void reviewReportsAndPagesThroughResources() throws Exception {
        CourseReviewData data = new CourseReviewData("认识图形", "41", "2", "1", "r41", 7, JsonParser.parseString(
                "{\"courseConfig\":{\"courseResourceList\":[{\"resourceId\":11,\"type\":1,\"pageSize\":2},{\"resourceId\":12,\"type\":1,\"pageSize\":1}]}}").getAsJsonObject());

        KlzzNavigator.getInstance(host.activity).toCourseReview(data);
        host.runUntil(() -> server.store.containsKey("review:41"));

        assertTrue(host.activity.getTopFragment() instanceof CourseReviewFragment);
        assertEquals(1, server.store.get("review:41"));
        View previous = host.activity.findViewById(R.id.iv_preview_course_review);
        View next = host.activity.findViewById(R.id.iv_next_course_review);
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());

        next.performClick();
        host.runUntil(previous::isEnabled);
        assertTrue(previous.isEnabled());
    }
}
