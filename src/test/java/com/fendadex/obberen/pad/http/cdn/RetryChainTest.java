package com.fendadex.obberen.pad.http.cdn;

import static org.junit.Assert.assertEquals;

import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.HostProvider;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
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
import org.robolectric.util.ReflectionHelpers;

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

    /**
     * The program's own chain with CDN on (the config lists the origin first, then its CDN hosts): a failed origin is
     * tried on the next hosts in turn, a failed one goes to the back, and later requests start on the host that answered.
     */
    @Test
    public void cdnHostsAreTriedInTurnAndTheOneThatAnsweredIsKept() throws IOException {
        boolean cdnWasOn = CDNManager.isCDNEnable();
        String origin = HostProvider.getHost(2);
        String originHost = HttpUrl.get(origin).host();
        CDNManager.init(new Gson().fromJson("{\"module_config\":{\"cdn_enable\":{\"value\":1},\"hd_enable\":{\"value\":0},"
                + "\"fz_obberen_cn\":{\"value\":[\"" + originHost + "\",\"cdn1.app.example\",\"cdn2.app.example\"]}}}", AppConfigBean.class));
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryAndChangeIpInterceptor()).addInterceptor(chain -> {
                calls.add(chain.request().url().host());
                return answer(chain.request(), chain.request().url().host().equals("cdn2.app.example") ? 200 : 404);
            }).build();
            for (int i = 0; i < 2; i++) {
                try (Response response = client.newCall(new Request.Builder().url(origin + "/api/x").build()).execute()) {
                    assertEquals(calls.toString(), 200, response.code());
                }
            }
            assertEquals(Arrays.asList(originHost, "cdn1.app.example", "cdn2.app.example", "cdn2.app.example"), calls);
        } finally {
            ReflectionHelpers.setStaticField(CDNManager.class, "CDNEnable", cdnWasOn);
            HostStorage.getInstance().remove(origin);
        }
    }
}
