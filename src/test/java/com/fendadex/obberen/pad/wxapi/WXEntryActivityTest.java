package com.fendadex.obberen.pad.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.login.WechatLoginPhoneActivity;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat's login answer reaches the H5 home through RxBus "wechat_login_key", which opens the phone step with the code. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest extends WithServer {
    @Test
    public void loginAnswerOpensPhoneStepWithCode() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "wx-code-5";

        entry.onResp(resp); // what WeChat hands back through handleIntent
        Intent[] started = new Intent[1];
        host.runUntil(() -> (started[0] = shadowOf(host.activity).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(WechatLoginPhoneActivity.class.getName()));

        assertTrue(entry.isFinishing());
        assertEquals(WechatLoginPhoneActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("wx-code-5", started[0].getStringExtra("code"));
    }
}
