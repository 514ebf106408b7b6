package com.i61.graphics.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.i61.graphics.validator.listener.OnCaptchaCallback;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** The slider captcha the account screens open: the puzzle comes from the back end, a wrong drop is rejected there. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaGraphicsManagerTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
        System.setProperty("app.server.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("app.server.url");
        server.stop();
    }

    private static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    private static SeekBar findSeekBar(View view) {
        if (view instanceof SeekBar) return (SeekBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void wrongDropIsRejectedByServer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CaptchaGraphicsManager.INSTANCE.init(activity, 0, false);
        List<String> results = new ArrayList<>();
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "login", new OnCaptchaCallback() {
            @Override
            public void onCaptchaShow() {
                results.add("show");
            }

            @Override
            public void onCaptchaCheck(boolean isChecked, String result) {
                results.add("check:" + isChecked);
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = findSeekBar(dialog.getWindow().getDecorView());
        assertTrue(waitFor(10_000, seekBar::isEnabled));
        assertTrue(server.calls.contains("POST /auth/o/v1/captcha/get"));

        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(waitFor(10_000, () -> results.contains("check:false")));
        assertTrue(server.calls.contains("POST /auth/o/v1/captcha/check"));
        assertEquals("show", results.get(0));
        assertFalse(results.contains("check:true"));
    }
}
