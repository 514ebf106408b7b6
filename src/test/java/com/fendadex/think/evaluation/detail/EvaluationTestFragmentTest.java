package com.fendadex.think.evaluation.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.evaluation.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** Taking a test: the H5 page's answer entry opens the test page through /evaluation/navigator, titled with the test. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTestFragmentTest {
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

    @Before
    public void setUp() throws Exception {
        host = new ContainerHost(server);
    }

    @Test
    public void testPageOpens() throws Exception {
        KlzzNavigator.getInstance(host.activity).toEvaluationAnswer("{\"evaId\":5,\"categoryId\":2,\"name\":\"数学测评\",\"remainingTime\":600,\"timeLimited\":true}", "task9", 0);
        host.runUntil(() -> host.activity.getTopFragment() instanceof EvaluationTestFragment);

        assertTrue(host.activity.getTopFragment() instanceof EvaluationTestFragment);
        assertEquals("数学测评", ((TextView) host.activity.findViewById(R.id.iv_evaluation_answer_title)).getText().toString());
    }
}
