package com.fendadex.obberen.pad.http.tool.speed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.think.mainpage.splash.OnHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * With speed tests switched on in the app config, the page's device test measures each CDN of the course packages
 * with the configured probe file and keeps the ranking: the download CDN is the first of it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SpeedTestManagerTest extends OnHost {
    private final AppConfigBean config = MemoryFieldHolder.getAppConfigBean();

    private static AppConfigBean speedTest(int on) {
        return GsonUtils.fromJson("{\"module_config\":{\"test_CDN\":{\"value\":" + on + "},"
                + "\"game_oss_probe_speed\":{\"value\":[\"speed/probe.bin\"]},"
                + "\"game-oss_obberen_cn\":{\"name\":\"game.app.example\",\"value\":[\"cdn1.app.example\",\"cdn2.app.example\"]}}}", AppConfigBean.class);
    }

    @After
    public void putBack() {
        MemoryFieldHolder.setAppConfigBean(speedTest(0));
        SpeedTestManager.startTestIfChanged(); // switched off: the kept results go
        MemoryFieldHolder.setAppConfigBean(config);
    }

    @Test
    public void deviceTestRanksTheCdnsAndDownloadsUseTheFastest() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        MemoryFieldHolder.setAppConfigBean(speedTest(1));

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"5\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"device_testing\",\"param\":{\"sourceType\":2}}}"));
        host.runUntil(() -> !SpeedTestManager.getCourseDownFastCDN().isEmpty());

        assertTrue(server.calls.toString(), Arrays.asList("cdn1.app.example", "cdn2.app.example").contains(SpeedTestManager.getCourseDownFastCDN()));
        assertEquals(2, server.calls.stream().filter(c -> c.endsWith("/speed/probe.bin")).count());
        assertEquals(2, SpeedTestManager.getCourseDownloadResult().getCDNResults().size());
    }
}
