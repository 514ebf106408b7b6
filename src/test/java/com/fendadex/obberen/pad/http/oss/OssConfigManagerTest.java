package com.fendadex.obberen.pad.http.oss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.think.mainpage.splash.OnHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page fetches the storage config the uploads read, and the server's time with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class OssConfigManagerTest extends OnHost {

    @Test
    public void homePageKeepsTheServersStorageConfig() throws Exception {
        OssConfigManager oss = OssConfigManager.getInstance();
        host.runUntil(() -> server.baseUrl().equals(oss.getDomain()) && ResourceBeanDoKV.newInstance().getTime() > 0);
        assertEquals(server.calls.toString(), server.baseUrl(), oss.getDomain());
        assertEquals("stand-in", oss.getBucket());
        assertEquals("local", oss.getRegion());
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - ResourceBeanDoKV.newInstance().getTime()) < 600);
    }
}
