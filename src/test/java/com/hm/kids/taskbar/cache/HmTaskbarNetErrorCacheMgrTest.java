package com.hm.kids.taskbar.cache;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.think.mainpage.splash.WithServer;
import com.google.gson.JsonObject;
import com.hm.kids.taskbar.bean.LinkStatusReqEntity;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** A link status that could not be sent waits in the offline queue and is sent when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class HmTaskbarNetErrorCacheMgrTest extends WithServer {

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
