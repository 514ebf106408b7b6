package com.i61.base.network.interceptors;

import static org.junit.Assert.assertEquals;

import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.i61.base.manager.UserInfoManager;
import com.i61.base.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The user token goes out as "user-auth"; a "reset-auth" header on a 200 answer replaces the stored token. */
@RunWith(RobolectricTestRunner.class)
public class HeaderInterceptorTest {

    @Test
    public void sendsTokenAndTakesResetTokenFromResponse() throws Exception {
        List<String> sent = new ArrayList<>();
        send("old-token", sent, "new-token").close();

        assertEquals("old-token", sent.get(0));
        assertEquals("new-token", UserInfoManager.getInstance().getUserInfo().getAccessToken());
        assertEquals("42", UserInfoManager.getInstance().getUserInfo().getUserId());
    }

    @Test
    public void aStoredUserWithoutTokenStillGetsItsAnswer() throws Exception {
        List<String> sent = new ArrayList<>();
        Response response = send(null, sent, null);
        response.close();

        assertEquals(200, response.code());
        assertEquals("", sent.get(0));
    }

    /** One request of user 42 with the stored token; its "user-auth" header goes to sent, and a 200 answer carries resetAuth when not null. */
    private static Response send(String token, List<String> sent, String resetAuth) throws Exception {
        ContextHolder.init(RuntimeEnvironment.getApplication());
        LocalStorage.init(RuntimeEnvironment.getApplication());
        SharedPreferencesUtil.init(RuntimeEnvironment.getApplication(), "i61_test", 0);
        UserInfoManager.getInstance().saveToken(token, "42");

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request().header("user-auth"));
                    Response.Builder answer = new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}"));
                    return resetAuth == null ? answer.build() : answer.header("reset-auth", resetAuth).build();
                })
                .build();
        return client.newCall(new Request.Builder().url("http://gateway.example/pjx-mobile/o/x").build()).execute();
    }
}
