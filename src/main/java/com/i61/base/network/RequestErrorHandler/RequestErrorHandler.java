/*
 * Declares the single callback that receives a failed request with its error code and message.
 */
package com.i61.base.network.RequestErrorHandler;

import okhttp3.Request;

public interface RequestErrorHandler {

    void handlerRequestError(Request request, int errorCode, String errorMsg);
}
