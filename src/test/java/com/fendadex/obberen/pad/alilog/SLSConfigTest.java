package com.fendadex.obberen.pad.alilog;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.OnHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/**
 * With the log switch of the app config on, the page's log events (alilogdata_statistics) of a signed-in pupil go to
 * the log service once the server has given its credentials, which the first event asks for; the events that came
 * before them are kept and go first. An error the app logs goes there too.
 */
@RunWith(RobolectricTestRunner.class)
public class SLSConfigTest extends OnHost {
    private final AppConfigBean config = MemoryFieldHolder.getAppConfigBean();

    @After
    public void putBack() {
        MemoryFieldHolder.setAppConfigBean(config);
    }

    private static void pageLogs(String event) throws Exception {
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"alilogdata_statistics\",\"msgid\":\"3\",\"data\":{\"param\":"
                + "{\"event\":\"" + event + "\",\"page\":\"home\"}}}"));
    }

    @Test
    public void eventsBeforeTheCredentialsAreKeptAndGoFirst() throws Exception {
        MemoryFieldHolder.setAppConfigBean(GsonUtils.fromJson("{\"module_config\":{\"ali_arms_log_switch\":{\"value\":1}}}", AppConfigBean.class));
        SdkManager.getInstance().init(); // as the start does once privacy is agreed
        UserBean pupil = MainPageHost.signIn(server, "13900006161");
        ArkApiMapManager.checkArkState().blockingFirst();
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        File written = new File(Utils.getApp().getFilesDir(), "log.dat"); // where the log producer keeps what it sends

        pageLogs("banner_click");
        assertTrue(server.calls.toString(), host.runUntil(() -> server.store.containsKey("logSts")));
        // the page goes on logging; the first event after the credentials are in sends the kept one before itself
        assertTrue(host.runUntil(() -> {
            try {
                pageLogs("page_show");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return written.exists() && indexOf(FileIOUtils.readFile2List(written), "page_show") >= 0;
        }));

        List<String> lines = FileIOUtils.readFile2List(written);
        int kept = indexOf(lines, "banner_click");
        assertTrue(lines.toString(), kept >= 0 && kept < indexOf(lines, "page_show"));
        assertTrue(lines.get(kept), lines.get(kept).contains("\"distinct_id\":\"" + pupil.getData().getId() + "\"")); // whose event it is

        KlzzLogWriter.e("course", "a step failed");
        assertTrue(FileIOUtils.readFile2List(written).stream()
                .anyMatch(line -> line.contains("\"log_error_level\":\"error\"") && line.contains("\"msg\":\"course a step failed")));
    }

    private static int indexOf(List<String> lines, String event) {
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).contains("\"event\":\"" + event + "\"")) {
                return i;
            }
        }
        return -1;
    }
}
