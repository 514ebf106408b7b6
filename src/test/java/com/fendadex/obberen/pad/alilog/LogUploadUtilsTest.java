package com.fendadex.obberen.pad.alilog;

import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.FileIOUtils;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.think.mainpage.splash.OnHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * The page's closing for a class (action_shutdown_h5_ui_success) is a step of entering the class: its record, with the
 * device's details, goes to the app's monitor log store through the log SDK the start sets up.
 */
@RunWith(RobolectricTestRunner.class)
public class LogUploadUtilsTest extends OnHost {

    @Test
    public void classEntryStepGoesToTheMonitorStore() throws Exception {
        // as in a fresh process: the start sets up the log SDK once privacy is agreed, the first record makes its client
        SdkManager.isInit = false;
        SdkManager.getInstance().init();
        ReflectionHelpers.setStaticField(LogUploadUtils.class, "logUploadLog", null);
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));

        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"action_shutdown_h5_ui_success\",\"msgid\":\"7\",\"data\":{}}"));
        File store = new File(RuntimeEnvironment.getApplication().getFilesDir(), "onelog_wandou-student.dat"); // where the log producer keeps what it sends
        assertTrue(host.runUntil(() -> store.exists() && FileIOUtils.readFile2String(store).contains("\"enterStep\":\"4\"")));

        String sent = FileIOUtils.readFile2List(store).stream().filter(l -> l.contains("\"enterStep\":\"4\"")).findFirst().get();
        assertTrue(sent, sent.contains("\"event\":\"AppEnterClass\"") && sent.contains("\"enterResult\":\"1\""));
        assertTrue(sent, sent.contains("\"appId\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\"")); // the device details it carries
    }
}
