/*
 * Checks each response after the call and reports failures to a RequestErrorCallback without
 * changing the response. A non-200 HTTP code is reported as a network error. A 200 response whose
 * JSON body parses to a BaseResponse with a non-zero code is reported as a business error with
 * that code and message. When the callback is null, responses pass straight through.
 */
package com.i61.base.network.interceptors;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.i61.base.network.response.BaseResponse;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接口失败回调
 */
public class RequestErrorInterceptor implements Interceptor {
    /**
     * A null callback turns off every check in intercept.
     */
    RequestErrorCallback requestErrorCallback;

    Gson mGson = new Gson();

    public RequestErrorInterceptor(RequestErrorCallback callback) {
        this.requestErrorCallback = callback;
    }

    /**
     * This buffers the whole body, copies the buffered bytes and leaves the original body
     * unconsumed for later readers.
     */
    private String getResponseJson(ResponseBody body) {
        try {
            body.source().request(Long.MAX_VALUE);
        } catch (IOException e) {
            // Wrapping the IOException lets intercept's catch block absorb it, so the response is
            // still returned.
            throw new RuntimeException(e);
        }
        return body.source().buffer().clone().readUtf8();
    }
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (requestErrorCallback != null) {
            try {
                if(response.code()== 200) { //业务失败的接口 http code = 200,通过返回结构体解析
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        String responseString = getResponseJson(responseBody);
                        if(TextUtils.isEmpty(responseString)) {
                            return response;
                        }
                        // Only code and msg are read. A body that is not JSON fails here, lands in
                        // the catch, and the response goes on unchanged.
                        BaseResponse baseResponse = mGson.fromJson(responseString, BaseResponse.class);
                        // Zero means success. For example, a body of {"code":1001,"msg":"x"} leads
                        // to onBusinessError(request, 1001, "x").
                        if(baseResponse.getCode() != 0) { //failed
                            requestErrorCallback.onBusinessError(request, baseResponse.getCode(), baseResponse.getMessage());
                        }
                    }

                }
                else {
                    // Any code other than 200 is reported here, including other 2xx codes such as
                    // 204.
                    requestErrorCallback.onNetworkError(request, response);  // http code != 200
                }
            }
            catch (Exception e) {
                // Exceptions thrown by the callback itself are also swallowed here.
                e.printStackTrace();
            }

        }
        return response;
    }

    public interface RequestErrorCallback {
        void onBusinessError(Request request, int code, String message);
        void onNetworkError(Request request, Response response);
    }
}
