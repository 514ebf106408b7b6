package com.fendadex.think.homework;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.common.dokvHolder.MmKvDoKvHolder;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "/homework/navigator" picks the little-teacher recorder by the app config's camerax_preview_switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkNavigatorTest {

    private RouterNavigator.Homework navigator;

    @Before
    public void setUp() {
        // the key-value stores and routes, as the Application sets them up
        MMKV.initialize(RuntimeEnvironment.getApplication());
        DoKVInstance.init(new MmKvDoKvHolder(RuntimeEnvironment.getApplication()));
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        navigator = (RouterNavigator.Homework) ARouter.getInstance().build("/homework/navigator").navigation();
    }

    @After
    public void tearDown() {
        MemoryFieldHolder.setAppConfigBean(null);
    }

    private void useSwitch(int value) {
        MemoryFieldHolder.setAppConfigBean(new Gson().fromJson(
                "{\"module_config\":{\"camerax_preview_switch\":{\"value\":" + value + "}}}", AppConfigBean.class));
    }

    @Test
    public void recorderFollowsTheSwitch() {
        useSwitch(2);
        assertTrue(navigator.toHomeworkLittleVideoRecord(null, null) instanceof HomeworkLittleVideoRecordRtcFragment);
        useSwitch(0);
        assertTrue(navigator.toHomeworkLittleVideoRecord(null, null) instanceof HomeworkLittleVideoRecordFragment);
    }

    @Test
    public void cameraxRecorderWithoutConfig() {
        MemoryFieldHolder.setAppConfigBean(new AppConfigBean());
        assertTrue(navigator.toHomeworkLittleVideoRecord(null, null) instanceof HomeworkLittleVideoRecordCameraxFragment);
    }
}
