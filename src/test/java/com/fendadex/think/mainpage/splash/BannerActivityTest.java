package com.fendadex.think.mainpage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fendadex.obberen.pad.bean.DataWrap;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start's ad (/mainpage/banner): a tap opens the ad's link; back from it the ad closes with RESULT_OK. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class BannerActivityTest extends WithServer {

    @Test
    public void tapOpensTheLinkAndReturnClosesTheAd() throws Exception {
        String link = server.baseUrl() + "/mainpage/agreement?title=ad";
        Intent intent = MainPageHost.navigator().toBanner(new DataWrap(server.baseUrl() + "/files/ad.png", link, "ad", true, 5));
        ActivityController<BannerActivity> controller = Robolectric.buildActivity(BannerActivity.class, intent).setup();
        BannerActivity activity = controller.get();
        activity.findViewById(R.id.btn_ad).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
        controller.pause().stop().restart().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
