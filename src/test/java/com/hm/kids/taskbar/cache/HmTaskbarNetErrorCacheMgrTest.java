package com.hm.kids.taskbar.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.google.gson.JsonObject;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** A link status that could not be sent waits in the offline queue and is sent when the network is back. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMMKV.class)
public class HmTaskbarNetErrorCacheMgrTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static boolean waitFor(BooleanSupplier until) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    @Test
    public void aQueuedStatusIsSentWhenTheNetworkIsBack() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        MMKV.initialize(RuntimeEnvironment.getApplication());
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        HmTaskbarNetErrorCacheMgr queue = HmTaskbarNetErrorCacheMgr.getInstance();
        LinkStatusReqEntity status = new LinkStatusReqEntity();
        status.setLearnerLinkId(31);
        status.setNodeId(6014294);
        status.setLinkStatus(2);
        queue.addLinkStatusCache(status);

        queue.onNetNormal(null);

        assertTrue(waitFor(() -> server.store.get("hm.linkStatus") != null));
        JsonObject sent = (JsonObject) ((List<?>) server.store.get("hm.linkStatus")).get(0);
        assertEquals(6014294, sent.get("nodeId").getAsInt());
        SetCache waiting = ReflectionHelpers.getField(queue, "mSetCache");
        assertTrue(waiting.getCache().isEmpty());
    }
}
