package com.hm.kids.route;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.liulishuo.okdownload.OkDownloadProvider;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import layaair.game.browser.ExportJavaFunction;

/** The H5 page's programming messages ("programme_msg_laya" → Dispatcher → codeForwardService): an HTTP request for the game (100130) reaches the server, and its answer goes back to the page; a download (100170) fetches the course under a progress dialog and tells the page; an analytics event (100143) is sent on and echoed back. */
@RunWith(RobolectricTestRunner.class)
public class HmForwardServiceImpTest extends WithServer {
    @Test
    public void aGameHttpRequestIsSentToTheServerAndAnsweredToThePage() throws Exception {
        ContainerHost host = new ContainerHost(server); // the H5 page's host screen is open
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        int before = ExportJavaFunction.calls.size();

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"programme_msg_laya\",\"data\":{\"protocol\":100130,"
                + "\"data\":{\"httpID\":3,\"requestType\":\"GET\",\"path\":\"/v1/app/common/loadingVideo\",\"param\":{}}}}"));

        assertTrue(server.calls.toString(), host.runUntil(() -> server.calls.contains("GET /v1/app/common/loadingVideo")));
        assertTrue("the page got no answer", host.runUntil(() -> ExportJavaFunction.calls.subList(before, ExportJavaFunction.calls.size())
                .stream().anyMatch(c -> ContainerHost.sent(c, "programme_msg_native") && ContainerHost.sent(c, "videoCode"))));
    }

    @Test
    public void aGameHttpRequestThatFailsIsAnsweredAsAFailure() throws Exception {
        ContainerHost host = new ContainerHost(server);
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        int before = ExportJavaFunction.calls.size();

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"programme_msg_laya\",\"data\":{\"protocol\":100130,"
                + "\"data\":{\"httpID\":5,\"requestType\":\"GET\",\"path\":\"/v1/app/common/none\",\"param\":{},\"tryCount\":0}}}"));

        assertTrue("the page got no answer", host.runUntil(() -> ExportJavaFunction.calls.subList(before, ExportJavaFunction.calls.size())
                .stream().anyMatch(c -> ContainerHost.sent(c, "programme_msg_native") && ContainerHost.sent(c, "/v1/app/common/none"))));
        assertTrue("the failure was answered as a success", ExportJavaFunction.calls.subList(before, ExportJavaFunction.calls.size()).stream()
                .filter(c -> ContainerHost.sent(c, "/v1/app/common/none")).noneMatch(c -> ContainerHost.sent(c, "errorCode\":\"00")
                        || ContainerHost.sent(c, "errorCode\\\":\\\"00")));
    }

    @Test
    public void theGamesDownloadFetchesTheCourseUnderItsProgressDialogAndTellsThePage() throws Exception {
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.fendadex.obberen.pad.com.liulishuo.okdownload");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 18, 1 << 18); // 1 GB free of 4 GB on every disk
        ContainerHost host = new ContainerHost(server);
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        int before = ExportJavaFunction.calls.size();

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"programme_msg_laya\",\"data\":{\"protocol\":100170,\"data\":{\"mode\":1,"
                + "\"storeJsonStr\":\"{}\",\"courseData\":{\"courseID\":\"7\",\"courseCategory\":\"2\"},\"resLists\":[{\"url\":\""
                + server.baseUrl() + "/hm/files/lesson_L2.zip\",\"type\":1,\"fileID\":\"L4\",\"md5\":\"\",\"version\":\"1\"}]}}}"));

        assertTrue("the page was not told the download is done " + server.calls, host.runUntil(() -> ExportJavaFunction.calls.subList(before, ExportJavaFunction.calls.size())
                .stream().anyMatch(c -> ContainerHost.sent(c, "programme_msg_native") && ContainerHost.sent(c, "\"isSuccess\":1"))));
        assertTrue(server.calls.toString(), server.calls.contains("GET /hm/files/lesson_L2.zip"));
        assertTrue(new File(HmCourseDownloadTask.getFullTargetDir("course", "L4"), "config/index.json").exists());
        assertNotNull("no progress dialog was shown", ShadowDialog.getLatestDialog().findViewById(com.fendadex.obberen.pad.R.id.pb_progress));
        assertFalse("the progress dialog stayed", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aGameAnalyticsEventIsEchoedToThePage() throws Exception {
        ContainerHost host = new ContainerHost(server);
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        int before = ExportJavaFunction.calls.size();

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"programme_msg_laya\",\"data\":{\"protocol\":100143,"
                + "\"data\":{\"eventID\":\"code_lesson_click\",\"jsonData\":{\"lesson\":\"L1\"}}}}"));

        assertTrue("the page got no echo", host.runUntil(() -> ExportJavaFunction.calls.subList(before, ExportJavaFunction.calls.size())
                .stream().anyMatch(c -> ContainerHost.sent(c, "programme_msg_native") && ContainerHost.sent(c, "code_lesson_click"))));
    }
}
