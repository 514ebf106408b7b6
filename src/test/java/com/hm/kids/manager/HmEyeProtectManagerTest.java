package com.hm.kids.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.fendadex.obberen.pad.ui.view.SwitchButton;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/** The game asks for eye protection (100132): the eye-shield settings open, and turning them on keeps the shield on. */
@RunWith(RobolectricTestRunner.class)
public class HmEyeProtectManagerTest extends WithServer {

    @Test
    public void theGameOpensTheEyeShieldSettings() throws Exception {
        ShadowSettings.setCanDrawOverlays(true); // the user allowed the app to draw over other apps
        MainPageHost.navigator(); // the program has started (its SDKs are set up)
        MainPageHost.signIn(server, "13900001320"); // the settings fetch the signed-in pupil's own; signed out, the server's 401 opens the sign-in dialog over them
        ShadowChoreographer.setPaused(false); // the course page draws as it runs (navigator() paused frames for the home screens)
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");

        game.jsCall("webCall", "{\"protocol\":100132,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings != null && settings.isShowing());
        SwitchButton shield = settings.findViewById(com.fendadex.think.mainpage.R.id.sb_switch);
        shield.setChecked(true);
        assertTrue(KlzzSpUtils.isEyeshield());
        shield.setChecked(false); // the shield window is the app's: leave it off
        course.controller.pause().stop().destroy();
    }
}
