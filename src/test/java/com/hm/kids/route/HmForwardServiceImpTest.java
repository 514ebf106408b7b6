package com.hm.kids.route;

import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The H5 page's programming messages (codeForwardService): an HTTP request for the game (100130) reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class HmForwardServiceImpTest extends WithServer {
    @Test
    public void aGameHttpRequestIsSentToTheServer() throws Exception {
        ContainerHost host = new ContainerHost(server); // the H5 page's host screen is open

        RouterQuickAccess.codeForwardService().forwardLayaMessage("{\"action\":\"programme_msg\",\"data\":{\"protocol\":100130,"
                + "\"data\":{\"httpID\":3,\"requestType\":\"GET\",\"path\":\"/v1/app/common/loadingVideo\",\"param\":{}}}}");

        host.runUntil(() -> server.calls.contains("GET /v1/app/common/loadingVideo"));
        assertTrue(server.calls.toString(), server.calls.contains("GET /v1/app/common/loadingVideo"));
    }
}
