package com.hm.kids.http;

import static org.junit.Assert.assertEquals;

import com.hm.kids.manager.HmHttpDnsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A call to the interactive API host that carries a retry count runs through the handler chain: when the
 * host answers with a server error (asked through HTTP DNS, then by name), the request goes to the backup host, at the same path.
 */
@RunWith(RobolectricTestRunner.class)
public class HmDnsAndRetryInterceptorTest {

    @Test
    public void aServerErrorOfTheHostMovesTheCallToTheBackupHost() throws Exception {
        HmHttpDnsManager.setHttpDnsEnable(true);
        List<String> hosts = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HmDnsAndRetryInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    hosts.add(request.url().host() + request.url().encodedPath());
                    int code = request.url().host().startsWith("api2.") ? 200 : 504;
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(code).message("")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":200}")).build();
                })
                .build();

        Response response = client.newCall(new Request.Builder().url("https://api.service.example/v1/app/common/config")
                .header("retryCount", "2").build()).execute();

        assertEquals(200, response.code());
        assertEquals(List.of("api.service.example/v1/app/common/config", "api.service.example/v1/app/common/config", // HTTP DNS (no address: the host), the host
                "api2.service.example/v1/app/common/config"), hosts);
    }

    @Test
    public void aRewrittenCallKeepsAnEncodedAmpersandInItsQuery() throws Exception {
        HmHttpDnsManager.setHttpDnsEnable(true);
        List<String> queries = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HmDnsAndRetryInterceptor())
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    queries.add(request.url().encodedQuery());
                    return new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":200}")).build();
                })
                .build();

        client.newCall(new Request.Builder().url("https://api.service.example/v1/app/common/config?name=Tom%26Jerry")
                .header("retryCount", "2").build()).execute();

        assertEquals(List.of("name=Tom%26Jerry"), queries);
    }
}
