/*
 * Logs failed requests as one info line holding the request, its body text, headers, error code
 * and message.
 */
package com.i61.base.network.RequestErrorHandler;

import com.braririo.log.LogUtil;

import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;

public class ServerRequestErrorHandler implements RequestErrorHandler {

    /**
     * Copies the body into an okio Buffer and reads it as UTF-8; returns an empty string when
     * there is no body or writing it fails.
     */
    private String getRequestParams(Request request) {
        String params = "";
        RequestBody body = request.body();
        Buffer buffer = null;
        if (body != null) {
            try {
                buffer = new Buffer();
                body.writeTo(buffer);
                params = buffer.clone().readUtf8();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return params;
    }

    @Override
    public void handlerRequestError(Request request, int errorCode, String errorMsg) {
        // Any exception while building or writing the log line is caught, so reporting an error
        // never throws back into the network call.
        try {
            LogUtil.info("出错请求的信息：" + request.toString() + "请求参数："
                    + getRequestParams(request) + "请求头：" + request.headers().toString() +
                    "错误码：" + errorCode + "错误信息：" + errorMsg);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
