package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.think.mainpage.splash.OnHost;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import layaair.game.browser.ExportJavaFunction;

/** Sign-in by WeChat QR code (the home page's toWechatLogin): the code WeChat gives once the phone confirms is signed in, the WeChat ids go to the home page and the screen closes with OK. */
@RunWith(RobolectricTestRunner.class)
public class WechatLoginActivityTest extends OnHost {

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void scannedCodeReachesTheHomePage() throws Exception {
        new JSCommonAPI(); // the home page's script creates the bridge object it is called back on
        ArkApiMapManager.init(); // the API map the splash screen loads
        host.runUntil(() -> host.activity.isLayaEnable() && ArkApiMapManager.getMap() != null);
        KlzzNavigator.getInstance(host.activity).toWechatLogin(798);
        Activity activity = openStarted();
        // WeChat's QR service answers the dialog's listener once the phone confirms.
        ((OAuthListener) field(field(activity, "mWxqrCodeDialog"), "listener")).onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-code-8");
        host.runUntil(activity::isFinishing);
        assertTrue(server.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("nativeCallJSB64(") && new String(Base64.getDecoder()
                .decode(c.substring(16, c.length() - 1)), StandardCharsets.UTF_8).matches("(?s).*wechat_loginSuccess.*union-wx-code-8.*")));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }
}
