package com.fendadex.think.mainpage.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fendadex.think.mainpage.manager.LoginInfoManager;

import android.content.Intent;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Settings (/mainpage/setting): signing out after the confirm dialog clears the login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class SettingActivityTest extends WithServer {

    @Test
    public void signOutAfterConfirmClearsLogin() throws Exception {
        Intent intent = MainPageHost.route("/mainpage/setting");
        MainPageHost.signIn(server, "13900004444");
        SettingActivity activity = MainPageHost.open(SettingActivity.class, intent);
        MainPageHost.idle(500);
        assertTrue(LoginInfoManager.isLogin());
        activity.findViewById(R.id.fl_setting_exit).performClick();
        MainPageHost.idle(300);
        assertTrue(MainPageHost.clickInDialog(R.id.tv_message_confirm));
        MainPageHost.idle(1000);
        assertFalse(LoginInfoManager.isLogin());
    }
}
