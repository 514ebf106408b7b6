/*
 * A per-client JSON-RPC 2.0 endpoint bound to one socket ID on the shared server.
 * webSocketDidReceive sorts each incoming object by its keys. Requests with "method" go to
 * implementationDidCall, whose result is wrapped with the request's id and handed to the caller's
 * ResponseHandler. Objects with "result" or "error" are matched to an earlier outbound request
 * through the id-to-CompletionHandler table. sendToWebSocket sends session-initiated requests and
 * numbers them from mNextcallbackID when a handler is given. Subclasses override
 * implementationDidCall to add methods, and sendToWebSocket drops messages once mServer is cleared
 * or the server is not RUNNING.
 */
package com.selvolin.vipcode.scratchlinkmobile;

import android.content.Context;
import android.util.Log;

import androidx.annotation.Nullable;

import com.selvolin.vipcode.network.VTWebSocketServer;
import com.selvolin.vipcode.scratchlinkmobile.utils.LogVT;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class VTSession {
    protected int mClientSocketId;
    protected VTWebSocketServer mServer;

    protected Context mContext;
    /**
     * Counts from 0 and grows by one for each outbound request that expects a reply, so the first
     * such request gets id 0 and the next gets id 1.
     */
    private Integer mNextcallbackID = 0;
    //处理webSocket完成回调
    private Hashtable<Integer, CompletionHandler> mWebSocketCompletionHandlers = new Hashtable<Integer, CompletionHandler>();

    /**
     * Holds {"protocol":"1.2"} after the three-argument constructor; the one-argument constructor
     * leaves it empty.
     */
    private JSONObject mVersion = new JSONObject();

    //收到webSocket的回应消息
    private void didReceiveSocketResponse(JSONObject message) throws JSONRPCException {
        // A missing id is thrown to the caller; a non-integer id instead makes getInt throw, which
        // is only logged, so no reply is sent.
        if (!message.has("id")) {
            throw JSONRPCException.invalidRequest("response ID value missing or wrong type");
        }
        try {
            int responseID = message.getInt("id");
            // Removing the entry means each handler runs at most once, and a second response with
            // the same id is rejected as an invalid request.
            CompletionHandler completionHandler = mWebSocketCompletionHandlers.remove(responseID);
            if (completionHandler == null) {
                throw JSONRPCException.invalidRequest("response ID does not correspond to any open request");
            }
            completionHandler.done(message);
        } catch (JSONException e) {
            LogVT.e(e);
        }


    }

    //构造要send到webSocket的消息
    private JSONObject makeResponseToWebSocket(int id, @Nullable Object result, @Nullable JSONRPCException error) {
        JSONObject webSocketResponse = new JSONObject();
        try {
            webSocketResponse.put("jsonrpc", "2.0");
            // A negative id omits "id", which turns the message into a notification, as
            // sendErrorNotification does with -1.
            if (id >= 0) {
                webSocketResponse.put("id", id);
            }
            if (error != null) {
                webSocketResponse.put("error", error.toJSON());
            } else {
                // The error takes precedence over the result; with org.json, putting a null result
                // removes the key, so the response then has neither "result" nor "error".
                webSocketResponse.put("result", result);
            }
        } catch (JSONException e) {
            LogVT.e(e);
        }
        return webSocketResponse;
    }

    public VTSession(Context context) {
        mContext = context;
    }

    public VTSession(Context context, int clientSocketID, VTWebSocketServer server) {
        this(context);
        mServer = server;
        mClientSocketId = clientSocketID;
        try {
            mVersion.put("protocol", "1.2");
        } catch (JSONException e) {
            LogVT.e(e);
        }
    }

    /**
     * After this, sendToWebSocket and sessionDisconnect return early, because both check mServer
     * first.
     */
    public void destroy() {
        mServer = null;
    }

    public JSONObject getVersion() {
        return mVersion;
    }

    /**
     * Example: "getVersion" answers {"protocol":"1.2"} and any unknown name answers methodNotFound
     * (-32601).
     */
    protected void implementationDidCall(String method, JSONObject params, ResultCallback callback) throws JSONException {
        switch (method) {
            case "getVersion":
                callback.completed(getVersion(), null);
                break;
            case "pingMe":
                // The reply is produced before the ping request is sent, so the client gets its
                // response first; the client's answer to the ping is only logged.
                callback.completed("willPing", null);
                sendToWebSocket("ping", null, new CompletionHandler() {
                    @Override
                    public void done(JSONObject webSocketResponse) {
                        Log.d(">>>ping", "end" + String.valueOf(webSocketResponse));
                    }
                });
                break;
            default:
                callback.completed(null, JSONRPCException.methodNotFound(String.format("unrecognized method:%s", method)));
        }

    }

    public void sendErrorNotification(JSONRPCException error) {
        JSONObject webSocketResponse = makeResponseToWebSocket(-1, null, error);
        mServer.send(mClientSocketId, webSocketResponse.toString());
    }

    protected void sendToWebSocket(String method, @Nullable JSONObject params, @Nullable CompletionHandler completionHandler) {
        // Nothing is sent, and no handler is registered, unless the server is currently RUNNING.
        if (mServer == null || mServer.getState() != VTWebSocketServer.SERVER_STATE_RUNNING) {
            return;
        }
        JSONObject webSocketMsg = new JSONObject();
        try {
            webSocketMsg.put("jsonrpc", "2.0");
            webSocketMsg.put("method", method);
            if (params != null) {
                webSocketMsg.put("params", params);
            }
            if (completionHandler != null) {
                // The handler is stored under its id before the send so that the client's reply
                // carrying that id can be matched in didReceiveSocketResponse.
                int id = mNextcallbackID++;
                webSocketMsg.put("id", id);
                mWebSocketCompletionHandlers.put(id, completionHandler);
            }
            mServer.send(mClientSocketId, webSocketMsg.toString());
        } catch (JSONException e) {
            LogVT.e(e);
        }
    }

    public void sessionDisconnect() {
        if (mServer == null || mServer.getState() != VTWebSocketServer.SERVER_STATE_RUNNING) {
            return;
        }
        // Clearing mServer after disconnecting makes later sends from this session no-ops.
        mServer.disconnect(mClientSocketId);
        mServer = null;
    }

    //client消息处理
    public void webSocketDidReceive(JSONObject message, ResponseHandler responseHandler) throws JSONRPCException {
        try {
            // The id is read first, so a message without an integer id throws JSONException, which
            // is only logged, and no reply is sent even for a valid response.
            int id = message.getInt("id");
            if (!message.has("jsonrpc") || !message.getString("jsonrpc").equals("2.0")) {
                responseHandler.completed(makeResponseToWebSocket(id, null, JSONRPCException.invalidRequest("unrecognized JSON-RPC version string")));
                return;
            }
            if (message.has("method")) {
                // optJSONObject yields null when "params" is absent or is not an object.
                implementationDidCall(message.getString("method"), message.optJSONObject("params"), new ResultCallback() {
                    @Override
                    public void completed(@Nullable Object result, @Nullable JSONRPCException error) {
                        // Example: {"jsonrpc":"2.0","id":3,"method":"getVersion"} produces
                        // {"jsonrpc":"2.0","id":3,"result":{"protocol":"1.2"}}.
                        JSONObject webSocketResponse = makeResponseToWebSocket(id, result, error);
                        responseHandler.completed(webSocketResponse);
                    }
                });
            } else if (message.has("result") || message.has("error")) {
                //response消息
                didReceiveSocketResponse(message);
            } else {
                responseHandler.completed(makeResponseToWebSocket(id, null, JSONRPCException.invalidRequest("message is neither request nor response")));
            }
        } catch (JSONException e) {
            LogVT.e(e);
        }
    }

    /**
     * Receives exactly one of a result or an error from implementationDidCall.
     */
    public interface ResultCallback {
        void completed(@Nullable Object result, @Nullable JSONRPCException error);
    }

    /**
     * Receives the complete JSON-RPC response object to send back to the client.
     */
    public interface ResponseHandler {
        void completed(JSONObject webSocketResponse);
    }

    /**
     * Receives the client's whole response message, including its id and its result or error.
     */
    public interface CompletionHandler {
        void done(JSONObject webSocketResponse);
    }
}
