/*
 * A singleton that registers itself as the listener of the VTWebSocketServer singleton and maps
 * each connected socket ID to a session chosen by the connection's URL path. Incoming text or
 * binary frames are parsed as JSON and passed to that socket's session. The session's reply goes
 * back on the same socket, as text for text frames and as UTF-8 bytes for binary frames, and
 * failures become JSON-RPC 2.0 error objects. start and stop only forward to the server on a fixed
 * port, while destory also tears the server down and clears both singletons.
 */
package com.selvolin.vipcode.scratchlinkmobile;

import android.content.Context;
import android.content.pm.PackageManager;

import com.selvolin.vipcode.network.VTWebSocketServer;
import com.selvolin.vipcode.scratchlinkmobile.utils.LogVT;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class VTScratchLinkMgr implements VTWebSocketServer.SocketServerListener {

    private static VTScratchLinkMgr mInstance;


    private Context mContext;
    //连接的所有客户端socket
    Hashtable<Integer, VTSession> mSessionMgr = new Hashtable<Integer, VTSession>();

    /**
     * The first caller's context is kept, and building the instance is what hooks this manager up
     * as the server's listener.
     */
    public static VTScratchLinkMgr getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VTScratchLinkMgr.class) {
                if (mInstance == null) {
                    mInstance = new VTScratchLinkMgr(context);
                }
            }
        }
        return mInstance;
    }

    private VTScratchLinkMgr(Context context) {
        mContext = context;
        VTWebSocketServer server = VTWebSocketServer.getInstance(mContext);
        server.setSocketServerListener(this);
    }

    /**
     * Builds {"jsonrpc":"2.0","error":{"code":...,"message":...}} with no "id"; if a put fails,
     * the exception is logged and the partly built object is still returned.
     */
    private JSONObject makeErrorMsg(int errorCode, String errorMsg) {
        JSONObject error = new JSONObject();
        try {        //构造返回消息
            error.put("jsonrpc", "2.0");
            JSONObject errDesc = new JSONObject();
            errDesc.put("code", errorCode);
            errDesc.put("message", errorMsg);
            error.put("error", errDesc);
        } catch (JSONException e) {
            LogVT.e(e);
        }
        return error;
    }

    /**
     * The server is fetched through mContext, so this must run before mContext is cleared.
     */
    public void destory() {
        VTWebSocketServer.getInstance(mContext).destory();
        mContext = null;
        mInstance = null;
    }

    @Override
    public void didServerUp(VTWebSocketServer server) {

    }

    @Override
    public void didServerDown(VTWebSocketServer server) {

    }

    @Override
    public void didConnect(VTWebSocketServer server, int socketID, String urlPath) {
        VTSession session;
        // "/scratch/ble" needs the BLE system feature and "/scratch/bt" needs classic Bluetooth;
        // without the feature no session is stored, so that socket's later messages get the "Not
        // session" error. Any other path gets a plain VTSession.
        if (urlPath.equals("/scratch/ble")) {
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                return;
            }
            session = new VTBLESession(mContext, socketID, server);
        } else if (urlPath.equals("/scratch/bt")) {
            if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
                return;
            }
            session = new VTBTSession(mContext, socketID, server);
        } else {
            session = new VTSession(mContext, socketID, server);
        }
        // put replaces any session already stored under the same socket ID.
        mSessionMgr.put(socketID, session);
    }


    @Override
    public void didDisconnect(VTWebSocketServer server, int socketID) {
        // Removing the session first stops further messages from reaching it, and destroy then
        // clears its server reference.
        VTSession session = mSessionMgr.remove(socketID);
        if (session != null) {
            session.destroy();
        }
    }

    @Override
    public void didFailWithError(VTWebSocketServer server, int errorCode) {

    }

    @Override
    public void didReceiveMessage(VTWebSocketServer server, int socketID, String message) {
        VTSession session = mSessionMgr.get(socketID);
        if (session == null) {
            // Sent without an id and with code -32500 from applicationError.
            server.send(socketID, makeErrorMsg(JSONRPCException.applicationError("Not session or not support BT/BLE")).toString());
            return;
        }
        try {
            // The handler sends whatever response the session builds; for the methods VTSession
            // itself handles, it is called before webSocketDidReceive returns.
            session.webSocketDidReceive(new JSONObject(message), new VTSession.ResponseHandler() {
                @Override
                public void completed(JSONObject result) {
                    server.send(socketID, result.toString());
                }

            });
        } catch (JSONRPCException e) {
            // JSONRPCException extends Throwable rather than Exception, so it needs its own catch.
            // The catch below handles other failures, such as malformed message text, as code
            // -32500 carrying the exception's message.
            server.send(socketID, makeErrorMsg(e).toString());
            LogVT.e(e);
        } catch (Exception e) {
            server.send(socketID, makeErrorMsg(-32500, e.getMessage()).toString());
            LogVT.e(e);
        }

    }


    /**
     * Keeps the exception's own code, for example -32601 for methodNotFound, by nesting its toJSON
     * output under "error".
     */
    private JSONObject makeErrorMsg(JSONRPCException e) {
        JSONObject error = new JSONObject();
        try {
            //构造返回消息
            error.put("jsonrpc", "2.0");
            error.put("error", e.toJSON());
        } catch (JSONException ex) {
            LogVT.e(ex);
        }
        return error;

    }

    @Override
    public void didReceiveMessage(VTWebSocketServer server, int socketID, byte[] message) {
        VTSession session = mSessionMgr.get(socketID);
        if (session == null) {
            server.send(socketID, makeErrorMsg(JSONRPCException.applicationError("Not session or not support BT/BLE")).toString());
            return;
        }
        try {
            // Decodes with the platform default charset, which on Android is UTF-8.
            String messageStr = new String(message);
            session.webSocketDidReceive(new JSONObject(messageStr), new VTSession.ResponseHandler() {
                @Override
                public void completed(JSONObject result) {
                    // Replies to binary frames are sent as UTF-8 bytes, but the error replies
                    // below are still sent as text.
                    server.send(socketID, result.toString().getBytes(StandardCharsets.UTF_8));
                }
            });
        } catch (JSONRPCException e) {
            server.send(socketID, makeErrorMsg(e).toString());
        } catch (Exception e) {
            server.send(socketID, makeErrorMsg(-32500, e.getMessage()).toString());
            LogVT.e(e);
        }

    }

    public void start() {
        // The server always listens on port 20220.
        VTWebSocketServer.getInstance(mContext).startListening(20220);
    }

    public void stop() {
        VTWebSocketServer.getInstance(mContext).stop();
    }
}
