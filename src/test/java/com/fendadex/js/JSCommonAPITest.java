package com.fendadex.js;

import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.splash.OnHost;
import com.tencent.mmkv.ShadowMMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import eldetia.game.browser.ExportJavaFunction;

/** The page's disk storage: what it stores under a key it reads back later with its own type. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class, shadows = ShadowMMKV.class)
public class JSCommonAPITest extends OnHost {

    private boolean answered(String text) {
        return ExportJavaFunction.calls.stream().anyMatch(c -> c.startsWith("callLaya(") && c.contains(text));
    }

    @Test
    public void storedValueIsReadBackWithItsType() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        new JSCommonAPI().setLocalStorage("{\"key\":\"lastLesson\",\"value\":\"42\"}");
        new JSCommonAPI().getLocalStorage("{\"key\":\"lastLesson\"}");
        host.runUntil(() -> answered("\"cmd\":\"getLocalStorage\""));
        assertTrue(ExportJavaFunction.calls.toString(),
                answered("\"cmd\":\"getLocalStorage\",\"action\":\"getLocalStorage\",\"data\":{\"key\":\"lastLesson\",\"value\":\"42\"}"));
    }
}
