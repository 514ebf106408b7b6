package com.fendadex.obberen.pad.utils.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.js.JSCommonAPI;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.obberen.pad.ui.laya2.ContainerHost;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.manager.LoginInfoManager;
import com.fendadex.think.mainpage.setting.SettingActivity;
import com.fendadex.think.mainpage.splash.OnHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import layaair.game.browser.ExportJavaFunction;

/** Signing out in the settings on top of the home page closes the settings, brings the home page back and tells it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LayaPopAssistorTest extends OnHost {

    @Test
    public void signingOutReturnsToTheHomePageAndTellsIt() throws Exception {
        assertTrue("the page's courseware view is not up", host.runUntil(host.activity::isLayaEnable));
        SdkManager.getInstance().init(); // the SDKs the splash sets up once privacy is agreed
        MainPageHost.signIn(server, "13900005555");
        SettingActivity settings = MainPageHost.open(SettingActivity.class, MainPageHost.route("/mainpage/setting"));
        new JSCommonAPI(); // the home page's script object
        settings.findViewById(R.id.fl_setting_exit).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_message_confirm));
        host.runUntil(() -> ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "login_logoutSuccess")));
        assertTrue(ExportJavaFunction.calls.toString(), ExportJavaFunction.calls.stream().anyMatch(c -> ContainerHost.sent(c, "login_logoutSuccess")));
        assertTrue(settings.isFinishing());
        assertFalse(host.activity.isFinishing());
        assertFalse(LoginInfoManager.isLogin());
    }
}
