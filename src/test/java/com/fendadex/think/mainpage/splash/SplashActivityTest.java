package com.fendadex.think.mainpage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.blankj.utilcode.util.SPUtils;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import server.StandInServer;

/** The start path, launcher to home screen, through the program's own classes and the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static StandInServer server;
    private static String serverUrl;
    private final StartHost host = new StartHost();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StartHost.startServer();
        serverUrl = server.baseUrl();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The program's stores outlive one test's Application (SPUtils keeps its instance): each test starts fresh. So do
     * the API map and its init debounce, whose clock Robolectric sets back at each test (a device's never goes back).
     * Its subject is made at once: a request that an earlier test class left
     * running may call getMap, whose init would otherwise emit to no subject and hold the splash's init in its debounce.
     */
    @Before
    public void freshInstall() {
        SPUtils.getInstance().clear(true);
        ArkApiMapManager.reset();
        ShadowMMKV.reset();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(),
                "com.fendadex.obberen.pad.http.ArkApiMapManager$Executor"), "mInitDebouncing", null);
        ArkApiMapManager.getApiObserver();
    }

    @After
    public void pointBack() {
        System.setProperty("app.server.url", serverUrl);
    }

    private boolean home() {
        return host.top() != null && host.top().getClass().getSimpleName().equals("ContainerActivity");
    }

    @Test
    public void freshStartAgreesAndReachesHome() throws Exception {
        host.launch();
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
        assertTrue(host.run(30_000, this::home));
        assertTrue(host.screen(), host.screen().contains("H5Fragment"));
        assertTrue(KlzzSpUtils.isAgreePrivacy());
        assertTrue(server.calls.contains("POST /api-class/aic-student-core/publics/appConfig"));
        assertTrue(host.screens.stream().anyMatch(s -> s.startsWith("UpdateResourcesActivity")));
    }

    @Test
    public void refusedPrivacyLeavesWithoutConfig() throws Exception {
        server.calls.clear();
        host.launch();
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_disagree")));
        host.run(1_000, null);
        assertFalse(KlzzSpUtils.isAgreePrivacy());
        assertFalse(home());
        assertFalse(server.calls.contains("GET /api_index.php/index/publics/appInit"));
    }

    @Test
    public void offlineShowsRetryAndRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch();
        assertTrue(host.run(30_000, () -> host.screen().contains(host.app().getString(com.fendadex.think.mainpage.R.string.network_anomaly_retry))));
        shadowOf(cm).setActiveNetworkInfo(connected);
        assertTrue(host.click("tv_message_confirm"));
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
    }

    @Test
    public void configFallsBackToAsset() throws Exception {
        StandInServer gone = StandInServer.start();
        System.setProperty("app.server.url", gone.baseUrl());
        gone.stop();
        host.launch();
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
        assertTrue(host.run(30_000, this::home));
        assertEquals(200, new org.json.JSONObject(KlzzSpUtils.getAppConfig()).getInt("code"));
        assertTrue(KlzzSpUtils.getAppConfig().contains("student_h5_script_1_0"));
    }
}
