package com.fendadex.think.mainpage.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.think.mainpage.R;

import org.junit.After;
import org.junit.Before;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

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

    /** Each test starts from a fresh install. */
    @Before
    public void freshInstall() {
        StartHost.freshInstall();
    }

    @After
    public void pointBack() {
        System.setProperty("app.server.url", serverUrl);
    }

    @Test
    public void freshStartAgreesAndReachesHome() throws Exception {
        host.launch();
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
        assertTrue(host.run(30_000, host::atHome));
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
        assertFalse(host.atHome());
        assertFalse(server.calls.contains("GET /api_index.php/index/publics/appInit"));
    }

    /** On a pad the privacy dialog is a panel (the splash doesn't show through its text) wide enough to read: 不同意 and 同意 on one line each. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void privacyDialogIsAPanelWideEnoughToRead() throws Exception {
        host.launch();
        assertTrue(host.run(30_000, () -> inDialog(R.id.btn_privacy_disagree) != null));
        host.run(200, null);
        View text = inDialog(R.id.tv_privacy_agreement);
        assertNotNull(((View) inDialog(R.id.iv_dialog_title).getParent()).getBackground());
        assertTrue(text.getWidth() + " px", text.getWidth() >= 480 * text.getResources().getDisplayMetrics().density);
        assertEquals(1, ((TextView) inDialog(R.id.btn_privacy_disagree)).getLineCount());
    }

    private static View inDialog(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog.findViewById(id);
            }
        }
        return null;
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

    /** A config answer after the consent without its data object (a code only) offers the retry instead of ending the start. */
    @Test
    public void configWithoutDataShowsRetry() throws Exception {
        String path = "/api-class/aic-student-core/publics/appConfig";
        StandInServer.Handler real = server.handler(path);
        server.on(path, call -> KlzzSpUtils.isAgreePrivacy()
                ? StandInServer.Reply.json(new com.google.gson.JsonParser().parse("{\"code\":200,\"msg\":\"ok\"}")) : real.handle(call));
        try {
            host.launch();
            assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
            assertTrue(host.screen(), host.run(30_000, () -> host.screen().contains(host.app().getString(R.string.network_anomaly_retry))));
        } finally {
            server.on(path, real);
        }
    }

    @Test
    public void configFallsBackToAsset() throws Exception {
        StandInServer gone = StandInServer.start();
        System.setProperty("app.server.url", gone.baseUrl());
        gone.stop();
        host.launch();
        assertTrue(host.run(30_000, () -> host.click("btn_privacy_agree")));
        assertTrue(host.run(30_000, host::atHome));
        assertEquals(200, new org.json.JSONObject(KlzzSpUtils.getAppConfig()).getInt("code"));
        assertTrue(KlzzSpUtils.getAppConfig().contains("student_h5_script_1_0"));
    }
}
