package com.hm.kids.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.R;
import com.hm.kids.bean.HmScratchLinkBean;
import com.hm.kids.webview.HmWebViewActivity;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.selvolin.vipcode.network.ShadowVTWebSocketServer;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Teacher chat: the editor page of a course link asks the server whether the link's chat is open, and keeps the chat entry hidden when it is not. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowVTWebSocketServer.class}, instrumentedPackages = "com.selvolin.vipcode.network")
public class HmChatManagerTest extends WithServer {

    @Test
    public void theEditorPageAsksWhetherTheChatIsOpen() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        HmScratchLinkBean link = new HmScratchLinkBean();
        link.setLearnerLinkId(5);
        link.setMode("course");
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setUrl("file:///android_asset/index.html");
        route.setScratchLinkBean(link);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        HmWebViewActivity page = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup().get();

        for (long end = System.currentTimeMillis() + 30_000; !server.calls.contains("GET /v1/app/im/isOpen") && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(server.calls.toString(), server.calls.contains("GET /v1/app/im/isOpen"));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.ll_chat_open_chat).getVisibility());
    }
}
