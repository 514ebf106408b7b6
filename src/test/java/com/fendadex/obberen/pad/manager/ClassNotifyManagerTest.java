package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.think.mainpage.splash.OnHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page hands over the countdown to the next class (class_time_off); ten minutes before it the reminder
 * checks the lesson at the server and shows the 15-minute notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ClassNotifyManagerTest extends OnHost {

    @After
    public void stopCountdown() {
        ClassNotifyManager.getInstance().exit();
        MemoryFieldHolder.getAppConfigBean().getModule_config().setGlobal_class_reminder(new AppConfigBean.IntValueConfig(0));
    }

    private static String notice() {
        return ShadowDialog.getShownDialogs().stream().map(d -> (TextView) d.findViewById(R.id.tv_notice))
                .filter(v -> v != null).map(v -> v.getText().toString()).findFirst().orElse(null);
    }

    @Test
    public void classTenMinutesAwayShowsTheReminder() throws Exception {
        MemoryFieldHolder.getAppConfigBean().getModule_config().setGlobal_class_reminder(new AppConfigBean.IntValueConfig(1)); // the server's reminder switch
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        new JSCommonAPI().msgH5(new JSONObject("{\"action\":\"class_time_off\",\"msgid\":\"6\",\"data\":{\"time\":600000,"
                + "\"cardData\":{\"liveId\":42,\"liveCnListId\":7},\"publicConfig\":{},\"studyInfoData\":{}}}"));
        host.runUntil(() -> notice() != null);
        assertEquals(host.activity.getString(R.string.waiting_class_5_15_min), notice());
        assertTrue(server.calls.toString(), server.calls.contains("POST /api_index.php/index/my/getCourseDetail"));
    }
}
