package com.fendadex.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.manager.ModulesStatusManager;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import layaair.game.browser.ExportJavaFunction;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The page's native websocket (JSCommonAPI.nativeWebSocket) with the native socket's trial on for the pupil. A class of its
 * own: the switch, once read, stays with WebSocketController for the run, where JSCommonAPITest has it off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class NativeWebSocketTest extends OnHost {

    /** The page's message to the native socket. */
    private static void page(String dataType, JsonElement endpointId, String message) {
        JsonObject data = new JsonObject();
        data.add("endpointId", endpointId);
        data.addProperty("message", message);
        JsonObject args = new JsonObject();
        args.addProperty("dataType", dataType);
        args.add("data", data);
        JsonObject call = new JsonObject();
        call.add("args", args);
        JSCommonAPI.nativeWebSocket(call.toString());
    }

    /** The data of the native socket's first message of this type to the page, null while there is none. */
    private static JsonObject toPage(String dataType) {
        for (String call : ExportJavaFunction.calls) {
            if (call.startsWith("callLaya(") && call.contains("\"action\":\"nativeWebSocket\"")) {
                JsonObject args = JsonParser.parseString(call.substring(9, call.length() - 1)).getAsJsonObject().getAsJsonObject("args");
                if (dataType.equals(args.get("dataType").getAsString())) {
                    return JsonParser.parseString(args.get("data").getAsString()).getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The page makes a client for its peer's address, connects it, sends on it, hears the peer's answer and closes it. */
    @Test
    public void pageTalksWithItsPeerThroughTheNativeSocket() throws Exception {
        SdkManager.getInstance().init(); // the SDKs the splash sets up once privacy is agreed
        MainPageHost.signIn(server, "13900005151"); // a change of user fetches the modules again
        assertTrue("the native socket's trial is not on", host.runUntil(ModulesStatusManager::isLiveNativeSocket));
        MockWebServer peer = new MockWebServer();
        peer.enqueue(new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                webSocket.send("heard: " + text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, reason);
            }
        }));
        peer.start();
        try {
            new JSCommonAPI(); // the page's script object
            page("webSocketCreateClient", JsonNull.INSTANCE, "{\"fullUrl\":\"" + peer.url("/live").toString().replaceFirst("^http", "ws") + "\"}");
            assertTrue(ExportJavaFunction.calls.toString(), toPage("onNativeSocketCreate") != null);
            long id = toPage("onNativeSocketCreate").get("edpId").getAsLong();
            assertTrue("no client made: " + id, id > 0);
            page("webSocketInitConfigById", JsonNull.INSTANCE,
                    "{\"edpId\":" + id + ",\"heartInterval\":5000,\"overTime\":10000,\"reconnectInterval\":3000,\"maxRepeat\":3}");
            page("webSocketSendMessage", new JsonPrimitive(id), "{\"cmd\":\"early\"}"); // not open yet: nothing is sent, the socket stays usable
            page("webSocketConnect", JsonNull.INSTANCE, "{\"edpId\":" + id + "}");
            assertTrue("not opened", host.runUntil(() -> toPage("onNativeSocketOpen") != null));
            assertEquals(id, toPage("onNativeSocketOpen").get("clientId").getAsLong());

            page("webSocketSendMessage", new JsonPrimitive(id), "{\"cmd\":\"raiseHand\"}");
            assertTrue("no answer", host.runUntil(() -> toPage("onNativeSocketMessage") != null));
            assertEquals("heard: {\"cmd\":\"raiseHand\"}", toPage("onNativeSocketMessage").get("message").getAsString());

            page("webSocketClose", new JsonPrimitive(id), "");
            assertTrue("not closed", host.runUntil(() -> toPage("onNativeSocketClose") != null));
            assertEquals(1000, toPage("onNativeSocketClose").get("code").getAsInt());
        } finally {
            peer.shutdown();
        }
    }
}
