package com.hm.kids.webview;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import com.selvolin.vipcode.network.ShadowVTWebSocketServer;

/**
 * The editor page ("/hm/webpage-x5", opened by the course page for result 700) loads the route's address and
 * leaves with the page's answer when the page says exitEditor (the page calls the "native" bridge).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMMKV.class, ShadowVTWebSocketServer.class}, instrumentedPackages = "com.selvolin.vipcode.network")
public class HmWebViewActivityTest {

    @Test
    public void thePageLoadsAndItsSubmittedResultGoesBackToTheCourse() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        HmWebViewRouteItem route = new HmWebViewRouteItem();
        route.setPosition("上课页面");
        route.setUrl("file:///android_asset/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HmWebViewActivity.class).putExtra("KEY_ROUTE_ITEM", route);
        ActivityController<HmWebViewActivity> controller = Robolectric.buildActivity(HmWebViewActivity.class, intent).setup();
        HmWebViewActivity page = controller.get();

        page.getScratchBridge().call("{\"action\":\"ready\",\"data\":{}}");
        page.getScratchBridge().call("{\"action\":\"exitEditor\",\"data\":{\"type\":\"submit\",\"interaction_passOrNot\":1}}");

        ShadowActivity shadow = shadowOf((Activity) page);
        assertTrue(waitFor(() -> shadow.getResultIntent() != null));
        assertEquals(700, shadow.getResultCode());
        assertEquals(1, shadow.getResultIntent().getIntExtra("interaction_passOrNot", -1));
    }
}
