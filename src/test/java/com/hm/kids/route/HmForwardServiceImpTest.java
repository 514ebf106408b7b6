package com.hm.kids.route;

import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import eldetia.game.browser.ExportJavaFunction;

/** The H5 page's programming messages ("programme_msg_laya" → Dispatcher → codeForwardService): an HTTP request for the game (100130) reaches the server, and its answer goes back to the page. */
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
}
