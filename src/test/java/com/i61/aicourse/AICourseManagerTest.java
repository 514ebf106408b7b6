package com.i61.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.braririo.log.LogUtil;
import com.i61.aiutil.AIUtil;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The SDK start as the host calls it: config from the back end, and SDK logs handed to the host's bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class AICourseManagerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void initFetchesSystemInfoAndBridgeReceivesLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AICourseManager.Companion.init(app, "obberenStudent", "1.0.0", false);
        List<String> events = new ArrayList<>();
        AICourseManager.Companion.registerBizBridge((event, bridge) -> events.add(event + ":" + bridge.getParams().get("content")));

        assertTrue(waitFor(10_000, () -> AIUtil.getSystemInfo().getAbTestExpDataList() != null));
        assertTrue(server.calls.contains("POST /pjx-mobile/o/system/getSystemInfo"));
        assertEquals("tourist_banner", AIUtil.getSystemInfo().getAbTestExpDataList().get(0).getItemName());

        LogUtil.log("AICourse", "hello host");
        assertTrue(events.contains("log:hello host"));
    }
}
