package com.fendadex.obberen.pad.http.cdn;

import static org.junit.Assert.assertEquals;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chain tries the origin host first; only a failed answer (here a 404) passes the request on to
 * the next handler (the CDN step), a good answer is returned as it is.
 */
@RunWith(RobolectricTestRunner.class)
public class RetryChainTest {

    private final List<String> calls = new ArrayList<>();

    private OkHttpClient client(int originCode) {
        RetryManager retryManager = new RetryManager();
        ResponseHandler cdnStep = new ResponseHandler() {
            @Override
            public Response handle(Interceptor.Chain chain, Request originRequest, @Nullable Request newRequest,
                                   @Nullable ResponseState responseState) throws IOException {
                calls.add("cdn");
                return answer(originRequest, 200);
            }
        };
        return new OkHttpClient.Builder()
                .addInterceptor(new RetryAndChangeIpInterceptor(() -> new StartHandler(retryManager).setNext(cdnStep)))
                .addInterceptor(chain -> {
                    calls.add("origin " + chain.request().url().host());
                    return answer(chain.request(), originCode);
                })
                .build();
    }

    private static Response answer(Request request, int code) {
        return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("m")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
    }

    @Test
    public void failedOriginGoesOnToTheCdnStep() throws IOException {
        Request request = new Request.Builder().url("https://chain.app.example/api/x").build();
        try (Response response = client(404).newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(Arrays.asList("origin chain.app.example", "cdn"), calls);
    }

    @Test
    public void goodOriginAnswerEndsTheChain() throws IOException {
        Request request = new Request.Builder().url("https://chain2.app.example/api/x").build();
        try (Response response = client(200).newCall(request).execute()) {
            assertEquals(200, response.code());
        }
        assertEquals(Arrays.asList("origin chain2.app.example"), calls);
    }
}
