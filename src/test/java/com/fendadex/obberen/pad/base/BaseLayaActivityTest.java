package com.fendadex.obberen.pad.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layaair.game.browser.ExportJavaFunction;

/** The courseware's requestData goes through the RxBus key of the host screen to the server, and the answer back to the courseware. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayaActivityTest extends WithServer {
    private static final String PATH = "/api-class/aic-student-course/student/lang/save";

    @Test
    public void requestDataIsSentToTheServerAndAnsweredToTheCourseware() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);

        new JSCommonAPI().requestData("{\"path\":\"" + PATH + "\",\"param\":{\"langType\":3},\"headers\":{}}");
        host.runUntil(() -> answer() != null);

        assertEquals(3, server.store.get("classLanguage"));
        String answer = answer();
        assertTrue(String.valueOf(ExportJavaFunction.calls), answer != null && answer.contains("\"code\":200"));
    }

    @Test
    public void appConfigRequestIsAnsweredFromTheStoredConfig() throws Exception {
        ContainerHost host = new ContainerHost(server);
        host.runUntil(host.activity::isLayaEnable);
        KlzzSpUtils.setAppConfig("{\"code\":200,\"data\":{\"stored\":1}}"); // the start kept the config it fetched
        String path = "/api-class/aic-student-core/publics/appConfig";

        new JSCommonAPI().requestData("{\"path\":\"" + path + "\",\"param\":{\"arkKey\":\"appConfig\"},\"headers\":{}}");
        host.runUntil(() -> answer(path) != null);

        assertTrue(String.valueOf(ExportJavaFunction.calls), String.valueOf(answer(path)).contains("\"stored\":1")); // not the server's
    }

    private static String answer() {
        return answer(PATH);
    }

    private static String answer(String path) {
        return ExportJavaFunction.calls.stream()
                .filter(c -> c.startsWith("callLaya(") && c.contains("responseData") && c.contains(path))
                .findFirst().orElse(null);
    }
}
