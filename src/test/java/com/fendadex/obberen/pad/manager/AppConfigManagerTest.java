package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.think.mainpage.splash.OnHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The courseware asks for the app config (requestData "appConfig", the API map's app_config): its switches reach AppConfigManager; a switch it lacks keeps its default. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigManagerTest extends OnHost {
    private static int sensorsSwitch() {
        return AppConfigManager.getConfig(AppConfigBean.ModuleConfigBean::getSennors_Switch, () -> 0);
    }

    @Test
    public void switchesComeFromTheFetchedConfig() throws Exception {
        ArkApiMapManager.checkArkState().blockingFirst(); // the launcher fetched the API map
        host.runUntil(host.activity::isLayaEnable);
        MemoryFieldHolder.setAppConfigBean(new AppConfigBean()); // a config without switches
        assertEquals(0, sensorsSwitch());

        new JSCommonAPI().requestData("{\"path\":\"/api-class/aic-student-core/publics/appConfig\",\"param\":{\"arkKey\":\"appConfig\"},\"headers\":{}}");
        host.runUntil(() -> sensorsSwitch() == 1);

        assertTrue(server.calls.toString(), server.calls.stream().anyMatch(c -> c.endsWith("/api_index.php/index/publics/app_config")));
        assertEquals(1, sensorsSwitch());
        assertFalse(AppConfigManager.getHotFixSwitch()); // hot_fix_switch is not in the server's config
    }
}
