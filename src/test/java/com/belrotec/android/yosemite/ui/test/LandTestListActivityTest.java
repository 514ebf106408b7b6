package com.belrotec.android.yosemite.ui.test;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's assessment centre: test centre -> stage tests from the server -> the chosen test's page. */
@RunWith(RobolectricTestRunner.class)
public class LandTestListActivityTest extends WithServer {
    @Test
    public void stageTestOpensItsPage() throws Exception {
        ContainerHost host = EnH5.host(server);
        LandTestMainActivity main = EnH5.open(host, "en_assessment_center", "{}", LandTestMainActivity.class);
        main.findViewById(R.id.iv_stage).performClick();
        LandTestListActivity list = EnH5.next(host, main, LandTestListActivity.class);
        RecyclerView tests = list.findViewById(R.id.recyclerview);
        EnH5.await(host, () -> tests.findViewById(R.id.tv_stage_title) != null && !tests.isLayoutRequested());
        assertTrue(tests.findViewById(R.id.tv_stage_title).getHeight() > 0); // the stage's name below its octopus
        EnH5.clickRow(host, tests, 0, R.id.iv_goto_next);
        TestWebViewActivity page = EnH5.next(host, list, TestWebViewActivity.class);

        assertTrue(page.getIntent().getStringExtra("key_web_url").startsWith(server.baseUrl() + "/belrotec/files/test.html?id="));
    }
}
