package com.fendadex.obberen.pad.common.event.sender;

import static org.junit.Assert.assertTrue;

import com.fendadex.think.mainpage.splash.StartHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The start's analytics events go through the sender the Application registers to the analytics SDK. */
@RunWith(RobolectricTestRunner.class)
public class SensorsDataSenderTest extends WithServer {

    @Test
    public void splashEventReachesTheSdk() throws Exception {
        StartHost.freshInstall(); // as SplashActivityTest starts
        StartHost first = new StartHost(); // the first start asks for consent, then starts the SDK
        first.launch();
        assertTrue("no consent asked", first.run(30_000, () -> first.click("btn_privacy_agree") || first.atHome()));
        assertTrue("no home after the first start", first.run(30_000, first::atHome));
        List<JSONObject> tracked = new CopyOnWriteArrayList<>();
        SAEventListener listener = new SAEventListener() {
            @Override public void trackEvent(JSONObject event) { tracked.add(event); }
            @Override public void login() { }
            @Override public void logout() { }
            @Override public void identify() { }
            @Override public void resetAnonymousId() { }
        };
        SensorsDataAPI.sharedInstance().addEventListener(listener);
        try {
            StartHost again = new StartHost();
            again.launch(); // the splash fires startup_start (SensorsDataFlowEvent 18) in onCreate
            again.run(30_000, () -> tracked.stream().anyMatch(e -> "startup_start".equals(e.optString("event"))));
            assertTrue("tracked: " + tracked, tracked.stream().anyMatch(e -> "startup_start".equals(e.optString("event"))
                    && "成功".equals(e.optJSONObject("properties").optString("Isitsuccessful"))));
            again.run(30_000, again::atHome); // the start runs to its end: its config answer doesn't land in a later test
        } finally {
            SensorsDataAPI.sharedInstance().removeEventListener(listener);
        }
    }
}
