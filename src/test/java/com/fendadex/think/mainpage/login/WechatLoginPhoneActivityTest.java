package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.think.mainpage.splash.OnHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import layaair.game.browser.ExportJavaFunction;

/** The code WeChat hands back (the home page opens toWechatLoginPhone(code)) is signed in at the server, and the WeChat ids go to the home page. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginPhoneActivityTest extends OnHost {

    @Test
    public void codeFromWechatReachesTheHomePage() throws Exception {
        new JSCommonAPI(); // the home page's script creates the bridge object it is called back on
        ArkApiMapManager.init(); // the API map the splash screen loads
        host.runUntil(() -> host.activity.isLayaEnable() && ArkApiMapManager.getMap() != null);
        KlzzNavigator.getInstance(host.activity).toWechatLoginPhone("wx-code-7");
        Activity activity = openStarted();
        host.runUntil(activity::isFinishing);
        assertTrue(server.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("nativeCallJSB64(") && new String(Base64.getDecoder()
                .decode(c.substring(16, c.length() - 1)), StandardCharsets.UTF_8).matches("(?s).*wechat_loginSuccess.*union-wx-code-7.*")));
        assertTrue(activity.isFinishing());
    }
}
