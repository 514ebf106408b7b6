/*
 * Last handler of the retry chain: it sends the original request once more and returns or throws
 * its result.
 */
package com.fendadex.obberen.pad.http.cdn;

import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LastHandler extends ResponseHandler {
    @Override
    public Response handle(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest, @Nullable ResponseState responseState) throws IOException {
        // The incoming newRequest and state are ignored.
        ResponseState responseState1 = doRequest(chain, originRequest);
        return responseState1.responseOrThrow();
    }
}
