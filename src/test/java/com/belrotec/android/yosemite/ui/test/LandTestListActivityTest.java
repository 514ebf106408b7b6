package com.belrotec.android.yosemite.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.belrotec.android.yosemite.EnH5;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.incourse.MEJSInterface;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The page's assessment centre: test centre -> stage tests from the server -> the chosen test's page, whose finish and report are recorded under the test's name. */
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
        // The page says the test is finished, then its report page loads: each is recorded with the test's id and name.
        List<JsonObject> records = new CopyOnWriteArrayList<>();
        server.on("/shence/addEvent", call -> {
            records.add(call.json());
            return new JsonObject();
        });
        android.webkit.WebView web = (android.webkit.WebView) ((WebView) page.findViewById(R.id.webView)).getView();
        ((MEJSInterface) shadowOf(web).getJavascriptInterface("QCefClient")).invokeMethod("SetRankState", "{\"USER_RANK_STATE\":\"FINISH\"}");
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        List<String> reportEvents = Arrays.asList("stage_test_check_report_click", "stage_test_finish"); // the list's own events may still arrive
        EnH5.await(host, () -> records.stream().filter(r -> reportEvents.contains(r.get("eventName").getAsString())).count() >= 2);
        List<String> events = new ArrayList<>();
        for (JsonObject record : records) {
            if (reportEvents.contains(record.get("eventName").getAsString())) {
                events.add(record.get("eventName").getAsString());
                assertEquals(record.toString(), "s-1", record.getAsJsonObject("data").get("testId").getAsString());
                assertEquals(record.toString(), "Stage 1", record.getAsJsonObject("data").get("testName").getAsString());
            }
        }
        Collections.sort(events); // each record is its own request, so they may arrive in either order
        assertEquals(reportEvents, events);
    }
}
