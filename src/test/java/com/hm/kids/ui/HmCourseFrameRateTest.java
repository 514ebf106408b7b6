package com.hm.kids.ui;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.think.mainpage.MainPageHost;
import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Frame-rate recovery (100148): the game reports a black screen; the course drops to 30 fps, keeps it, and on "OK" reloads the game. */
@RunWith(RobolectricTestRunner.class)
public class HmCourseFrameRateTest extends WithServer {

    @Test
    public void aBlackScreenDropsTo30FpsAndReloadsTheGame() throws Exception {
        MainPageHost.navigator(); // the program has started (its SDKs are set up)
        MainPageHost.signIn(server, "13900001480");
        ShadowChoreographer.setPaused(false); // the course page draws as it runs (navigator() paused frames for the home screens)
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        game.jsCall("webCall", "{\"protocol\":100001,\"data\":{}}");
        assertTrue(sentToGame(game, "100001").contains("\"frameRate\":60"));

        game.jsCall("webCall", "{\"protocol\":100148,\"data\":{\"operType\":1,\"frameRate\":60}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sentToGame(game, "100148").contains("\"frameRate\":30"));
        game.jsCall("webCall", "{\"protocol\":100001,\"data\":{}}");
        assertTrue(sentToGame(game, "100001").contains("\"frameRate\":30"));

        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.hm_messDialogConfirmButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(waitFor(() -> ReflectionHelpers.getField(course.activity, "nativeAndroid") != game));
        assertNotSame(game, ReflectionHelpers.getField(course.activity, "nativeAndroid"));
        course.controller.pause().stop().destroy();
        RouterQuickAccess.loginService().loginOut();
    }

    /** The last message of this protocol sent to the game. */
    private static String sentToGame(EgretNativeAndroid game, String protocol) {
        List<String[]> sent = game.getSentToGame();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (sent.get(i)[1].contains("\"protocol\":" + protocol)) return sent.get(i)[1];
        }
        return "";
    }
}
