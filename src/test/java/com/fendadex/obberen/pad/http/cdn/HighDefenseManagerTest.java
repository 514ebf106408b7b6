package com.fendadex.obberen.pad.http.cdn;

import static org.junit.Assert.assertEquals;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.http.HostProvider;
import com.fendadex.think.mainpage.splash.OnHost;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * With CDN and high defense on and a pupil signed in, a request whose origin and CDN hosts all fail asks the
 * server for the high-defense host of that service and is sent there (the device as the host screen set it up).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HighDefenseManagerTest extends OnHost {

    private final boolean cdnWasOn = CDNManager.isCDNEnable();
    private final boolean hdWasOn = HighDefenseManager.isHDSwitch();

    @After
    public void putBack() {
        RouterQuickAccess.loginService().updateAccount(null);
        ReflectionHelpers.setStaticField(CDNManager.class, "CDNEnable", cdnWasOn);
        HighDefenseManager.setHDSwitch(hdWasOn);
        HighDefenseManager.resetReady(); // the host this server named is asked again next time
        HostStorage.getInstance().remove(HostProvider.getHost(2));
    }

    @Test
    public void failedCdnHostsGoOnToTheServersHighDefenseHost() throws Exception {
        RouterQuickAccess.loginService().updateAccount(new Gson().fromJson(
                "{\"klzzOlHomeAuth\":\"auth-42\",\"cookie\":{\"uid\":\"42\"},\"data\":{\"id\":\"42\"}}", UserBean.class));
        String origin = HostProvider.getHost(2);
        String originHost = HttpUrl.get(origin).host();
        CDNManager.init(new Gson().fromJson("{\"module_config\":{\"cdn_enable\":{\"value\":1},"
                + "\"fz_obberen_cn\":{\"value\":[\"" + originHost + "\",\"cdn1.app.example\"]}}}", AppConfigBean.class));
        String defense = HttpUrl.get(server.baseUrl()).host();
        List<String> calls = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new RetryAndChangeIpInterceptor()).addInterceptor(chain -> {
            calls.add(chain.request().url().host());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).message("m")
                    .code(chain.request().url().host().equals(defense) ? 200 : 404)
                    .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
        }).build();

        try (Response response = client.newCall(new Request.Builder().url(origin + "/api/x").build()).execute()) {
            assertEquals(calls.toString(), 200, response.code());
        }
        assertEquals(Arrays.asList(originHost, "cdn1.app.example", defense), calls);
        assertEquals("42", server.store.get("highDefense:FZ"));
    }
}
