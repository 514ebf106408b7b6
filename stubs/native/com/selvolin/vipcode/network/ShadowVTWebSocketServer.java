// Stand-in for the Scratch Link native websocket server (libwebsocketserver, not shipped) under Robolectric: it goes up
// and down at once, keeps what the app sends, and lets a test play the browser side (connect, send a message).
package com.selvolin.vipcode.network;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@Implements(VTWebSocketServer.class)
public class ShadowVTWebSocketServer {

    @RealObject
    private VTWebSocketServer realObject;

    /** What the app sent, in order, as "socketID message". */
    public final List<String> sent = new ArrayList<>();
    public int port;

    /** No native library to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected void jniStartListening(int port) {
        this.port = port;
        ReflectionHelpers.callInstanceMethod(realObject, "onServerUp");
    }

    @Implementation
    protected void jniStop() {
        ReflectionHelpers.callInstanceMethod(realObject, "onServerDown");
    }

    @Implementation
    protected void send(int socketID, String message) {
        sent.add(socketID + " " + message);
    }

    @Implementation
    protected void disconnect(int socketID) {
        ReflectionHelpers.callInstanceMethod(realObject, "onDisconnection", ClassParameter.from(int.class, socketID));
    }

    /** A browser page opens a socket on a path. */
    public void connect(int socketID, String urlPath) {
        ReflectionHelpers.callInstanceMethod(realObject, "onConnection",
                ClassParameter.from(int.class, socketID), ClassParameter.from(String.class, urlPath));
    }

    /** The page sends a text message on its socket. */
    public void receive(int socketID, String message) {
        ReflectionHelpers.callInstanceMethod(realObject, "onMessage",
                ClassParameter.from(int.class, socketID), ClassParameter.from(String.class, message));
    }
}
