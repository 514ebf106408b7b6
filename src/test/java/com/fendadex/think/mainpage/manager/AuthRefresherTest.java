package com.fendadex.think.mainpage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.junit.After;
import org.junit.Before;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Token renewal: only within the renewal period before expiry, and never for the paths of the skip list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class AuthRefresherTest extends WithServer {

    private long expiry;

    @Before
    public void signIn() throws Exception {
        MainPageHost.navigator();
        MainPageHost.signIn(server, "13900006666");
        expiry = System.currentTimeMillis() / 1000 + 3600; // the token runs out in an hour
        LoginInfoManager.AuthorizationHolder.setExpiredTime(expiry);
        MainPageHost.idle(1500); // the requests the sign-in started are answered
    }

    @After
    public void clearServerTime() {
        AuthRefresher.serverTime = 0;
    }

    @Test
    public void refreshIsNeededOnlyWithinThePeriodBeforeExpiry() {
        assertTrue(AuthRefresher.isOpen);
        AuthRefresher.serverTime = expiry - AuthRefresher.refreshPeriod - 1;
        assertFalse(AuthRefresher.isNeedRefresh());
        AuthRefresher.serverTime = expiry - AuthRefresher.refreshPeriod + 1;
        assertTrue(AuthRefresher.isNeedRefresh());
    }

    @Test
    public void skipListedPathGoesOutWithoutRenewalOthersRenewFirst() throws Exception {
        AuthRefresher.serverTime = System.currentTimeMillis() / 1000;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(RouterQuickAccess.loginService().getAuthInterceptor())
                .addInterceptor(RouterQuickAccess.loginService().getAuthRefreshInterceptor())
                .build();
        String old = LoginInfoManager.AuthorizationHolder.getAuthorization();
        int refreshes = Collections.frequency(server.calls, "GET /route_student/token/refresh");
        client.newCall(new Request.Builder().url(server.baseUrl() + "/api_index.php/index/account/login").build()).execute().close();
        assertEquals(refreshes, Collections.frequency(server.calls, "GET /route_student/token/refresh"));
        assertEquals(old, LoginInfoManager.AuthorizationHolder.getAuthorization());
        client.newCall(new Request.Builder().url(server.baseUrl() + "/api-class/aic-student-core/client-api/user/info").build()).execute().close();
        assertTrue(server.calls.toString(), Collections.frequency(server.calls, "GET /route_student/token/refresh") > refreshes);
        assertFalse(old.equals(LoginInfoManager.AuthorizationHolder.getAuthorization()));
    }
}
