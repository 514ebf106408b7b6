package com.belrotec.android.yosemite.ui.test;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.StartHost;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/** The page's assessment centre: test centre -> stage tests from the server -> the chosen test's page. */
@RunWith(RobolectricTestRunner.class)
public class LandTestListActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void stageTestOpensItsPage() throws Exception {
        ContainerHost host = EnH5.host(server);
        EnH5.openView(host, "en_assessment_center", "{}");
        LandTestMainActivity main = EnH5.next(host, host.activity, LandTestMainActivity.class);
        main.findViewById(R.id.iv_stage).performClick();
        LandTestListActivity list = EnH5.next(host, main, LandTestListActivity.class);
        RecyclerView tests = list.findViewById(R.id.recyclerview);
        EnH5.await(host, () -> tests.getAdapter().getItemCount() > 1);
        tests.measure(0, 0);
        tests.layout(0, 0, 1000, 600);
        tests.getChildAt(0).findViewById(R.id.iv_goto_next).performClick();
        TestWebViewActivity page = EnH5.next(host, list, TestWebViewActivity.class);

        assertTrue(page.getIntent().getStringExtra("key_web_url").startsWith(server.baseUrl() + "/belrotec/files/test.html?id="));
    }
}
