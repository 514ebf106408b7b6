package com.i61.aicourse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.braririo.log.LogUtil;
import com.i61.I61Host;
import com.i61.aiutil.AIUtil;
import com.i61.aiutil.mars.MarsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The SDK start as the host calls it: config from the back end, and SDK logs and analytics handed to the host's bridge. */
@RunWith(RobolectricTestRunner.class)
public class AICourseManagerTest extends I61Host {
    @Test
    public void initFetchesSystemInfoAndBridgeReceivesLogs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AICourseManager.Companion.init(app, "obberenStudent", "1.0.0", false);
        List<String> events = new ArrayList<>();
        AICourseManager.Companion.registerBizBridge((event, bridge) -> events.add(event + ":" + bridge.getParams().get("content")));

        assertTrue(waitFor(10_000, () -> server.calls.contains("POST /pjx-mobile/o/system/getSystemInfo")
                && AIUtil.getSystemInfo().getAbTestExpDataList() != null));
        assertEquals("tourist_banner", AIUtil.getSystemInfo().getAbTestExpDataList().get(0).getItemName());

        LogUtil.log("AICourse", "hello host");
        assertTrue(events.contains("log:hello host"));

        MarsUtil.logAppClick("课程下载页", "美术", "下载课程"); // the SDK's analytics (StatisticManager) go to the host too
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.startsWith("track:") && e.contains("$element_content=下载课程")));
    }
}
