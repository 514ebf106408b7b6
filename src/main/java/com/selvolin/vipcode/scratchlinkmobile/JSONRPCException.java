package com.selvolin.vipcode.scratchlinkmobile;

import com.selvolin.vipcode.scratchlinkmobile.utils.LogVT;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONRPCException extends Throwable {
    private int mErrorCode;

    /**
     * This extends Throwable, so a catch (Exception) does not catch it; callers must catch it by
     * name.
     */
    public JSONRPCException(int code, String msg) {
        super(msg);
        mErrorCode = code;
    }

    /**
     * Create a <i>JSON-RPC 2.0 parse error</i> object with the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException parseError(String msg) {
        return new JSONRPCException(-32700, msg);
    }

    /**
     * Create a <i>JSON-RPC 2.0 invalid request</i> object with the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException invalidRequest(String msg) {
        return new JSONRPCException(-32600, msg);
    }

    /**
     * Create a <i>JSON-RPC 2.0 method not found</i> object with the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException methodNotFound(String msg) {
        return new JSONRPCException(-32601, msg);
    }

    /**
     * Create a <i>JSON-RPC 2.0 invalid parameters</i> object with the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException invalidParams(String msg) {
        return new JSONRPCException(-32602, msg);
    }

    /**
     * Create a <i>JSON-RPC 2.0 internal error</i> object with the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException internalError(String msg) {
        return new JSONRPCException(-32603, msg);
    }

    /**
     * Create a <i>JSON-RPC 2.0 server error</i> object with the given code and message.
     *
     * @param code the error code.
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException serverError(int code, String msg) {
        // There is no range check here; the caller chooses the code.
        return new JSONRPCException(code, msg);
    }

    /**
     * Create an application error object with code {@code -32500} and the given message.
     *
     * @param msg the error message returned to the peer.
     */
    public static JSONRPCException applicationError(String msg) {
        return new JSONRPCException(-32500, msg);
    }

    /**
     * This constructor leaves the code at 0.
     */
    public JSONRPCException(String msg) {
        super(msg);
    }

    /**
     * Create an {@link org.json.JSONObject JSONObject} representing this {@link JSONRPCException},
     * holding its code and message.
     *
     * @return the {@link org.json.JSONObject JSONObject} representation.
     */
    public JSONObject toJSON() {
        // Yields {"code": ..., "message": ...}. With a null message, org.json leaves the "message"
        // key out.
        JSONObject error = new JSONObject();
        try {
            error.put("code", mErrorCode);
            error.put("message", getMessage());
        } catch (JSONException e) {
            // On failure the partly filled object is still returned, so callers never get null.
            LogVT.e(e);
        }
        return error;
    }
}
