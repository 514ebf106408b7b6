package com.fendadex.obberen.pad.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.ui.activity.CommonVideoActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The H5 page's requestOpenView reaches the home fragment, which opens the native screen through KlzzNavigator. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class H5FragmentTest {
    @After
    public void closeHost() {
        ContainerHost.closeAll();
    }

    @Test
    public void requestOpenViewOpensTheVideoScreen() throws Exception {
        ContainerActivity activity = ContainerHost.open();
        for (int i = 0; i < 100 && !activity.isLayaEnable(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        RxBus.getDefault().post(new JSONObject("{\"action\":\"requestOpenView\",\"msgid\":\"7\",\"data\":{\"module\":\"\","
                + "\"subModule\":\"open_video\",\"param\":{\"videoUrl\":\"https://127.0.0.1/v.mp4\"}}}"), "laya_js_subject_call_key");
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonVideoActivity.class.getName(), started.getComponent().getClassName());
    }
}
