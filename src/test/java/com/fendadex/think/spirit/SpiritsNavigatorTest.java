package com.fendadex.think.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The first lesson opens through /spirits/navigator and reports its start scene to the server. */
@RunWith(RobolectricTestRunner.class)
public class SpiritsNavigatorTest {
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
    public void firstLessonReportsItsStartScene() throws Exception {
        KlzzNavigator.getInstance(host.activity).toSpiritsActivity();
        host.runUntil(() -> server.store.containsKey("scene:1:1"));

        assertTrue(host.activity.getTopFragment() instanceof SpiritsFragment);
        assertEquals(1, server.store.get("scene:1:1"));
    }
}
