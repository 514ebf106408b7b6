package com.fendadex.think.mainpage.other;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.webset.CustomWebView;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Web page (/mainpage/web) with the JS bridge: the page asks for the system info, then opens a class (the page closes). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class WebActivityTest extends WithServer {

    @Test
    public void bridgeAnswersSystemInfoAndOpenPageClosesTheWebPage() throws Exception {
        WebActivity activity = MainPageHost.open(WebActivity.class, MainPageHost.navigator()
                .toWeb(server.baseUrl() + "/mainpage/agreement?title=x", false, null, 0, null, 0));
        BridgeWebView web = ((CustomWebView) activity.findViewById(R.id.wb_web)).getWebView();
        // What the page's WebViewJavascriptBridge.callHandler hands to the native side.
        web.handleMessage("GetSystemEnvInfo", "{}", "cb_1");
        MainPageHost.idle(600);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("cb_1") && js.contains("Android"));
        web.handleMessage("OpenPage", "{\"pageType\":\"class\"}", "");
        MainPageHost.idle(500);
        assertTrue(activity.isFinishing());
    }
}
