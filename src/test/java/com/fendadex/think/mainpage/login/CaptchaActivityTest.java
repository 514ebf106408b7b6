package com.fendadex.think.mainpage.login;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.fendadex.obberen.pad.arouter.RouterNavigator;
import com.fendadex.obberen.pad.base.BaseApp;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** The captcha before a voice code (the password page's toCaptchaActivity(1, phone)): once passed, the voice code is asked for that phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class CaptchaActivityTest extends WithServer {

    @Test
    public void passedCaptchaAsksForTheVoiceCode() throws Exception {
        RouterNavigator.MainPage navigator = MainPageHost.navigator();
        CaptchaActivity activity = MainPageHost.open(CaptchaActivity.class, navigator.toCaptchaActivity(1, "13900006666"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Map<?, ?> sms = (Map<?, ?>) server.store.get("mainpage.sms");
        MainPageHost.waitFor(() -> sms.containsKey("13900006666"));
        assertTrue(server.calls.toString(), sms.containsKey("13900006666"));
        assertTrue(activity.isFinishing());
    }
}
