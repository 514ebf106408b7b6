package com.fendadex.think.mainpage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** Login state and token through the provider /mainpage/loginimpl: signed in, then the token is renewed at the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoginServiceTest extends WithServer {

    @Test
    public void refreshAuthReplacesTheToken() throws Exception {
        MainPageHost.navigator();
        UserBean user = MainPageHost.signIn(server, "13900007777");
        RouterService.ILogin login = (RouterService.ILogin) ARouter.getInstance().build("/mainpage/loginimpl").navigation();
        assertTrue(login.isLogin());
        assertEquals(user.getCookie().getUid(), login.getUid());
        String old = login.getAuth();
        AtomicReference<String> renewed = new AtomicReference<>();
        login.refreshAuth(new RouterService.ILogin.AuthCallback() {
            @Override
            public void onSuccess(String auth) {
                renewed.set(auth);
            }

            @Override
            public void onFailed(Throwable e) {
                renewed.set("failed: " + e);
            }
        });
        MainPageHost.waitFor(() -> renewed.get() != null);
        assertNotEquals(old, renewed.get());
        assertEquals(renewed.get(), login.getAuth());
        @SuppressWarnings("unchecked")
        Map<String, String> tokens = (Map<String, String>) server.store.get("mainpage.tokens");
        assertTrue(server.calls.toString(), tokens.containsKey(renewed.get()) && !tokens.containsKey(old));
    }
}
