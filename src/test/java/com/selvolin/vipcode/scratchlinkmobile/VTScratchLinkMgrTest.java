package com.selvolin.vipcode.scratchlinkmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.selvolin.vipcode.network.ShadowVTWebSocketServer;
import com.selvolin.vipcode.network.VTWebSocketServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** Scratch Link: the editor's page connects to the local server on 20220 and talks JSON-RPC with a session. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowVTWebSocketServer.class, instrumentedPackages = "com.selvolin.vipcode.network")
public class VTScratchLinkMgrTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        VTScratchLinkMgr.getInstance(app).destory();
    }

    @Test
    public void aConnectedPageGetsTheVersionAndAnUnknownSocketAnError() throws Exception {
        VTScratchLinkMgr.getInstance(app).start();
        VTWebSocketServer server = VTWebSocketServer.getInstance(app);
        ShadowVTWebSocketServer socket = Shadow.extract(server);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20220, socket.port);
        assertEquals(VTWebSocketServer.SERVER_STATE_RUNNING, server.getState());

        socket.connect(1, "/scratch/link");
        socket.receive(1, "{\"jsonrpc\":\"2.0\",\"id\":5,\"method\":\"getVersion\"}");
        socket.receive(2, "{\"jsonrpc\":\"2.0\",\"id\":6,\"method\":\"getVersion\"}");
        shadowOf(Looper.getMainLooper()).idle();

        JSONObject reply = new JSONObject(socket.sent.get(0).substring(2));
        assertTrue(socket.sent.get(0).startsWith("1 "));
        assertEquals(5, reply.getInt("id"));
        assertEquals("1.2", reply.getJSONObject("result").getString("protocol"));
        assertTrue(socket.sent.get(1).startsWith("2 ") && socket.sent.get(1).contains("\"error\""));
    }
}
