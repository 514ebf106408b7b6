package com.i61.graphics.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.SeekBar;

import com.i61.I61Host;
import com.i61.graphics.validator.listener.OnCaptchaCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The slider captcha the account screens open: the puzzle comes from the back end, a wrong drop is rejected there. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaGraphicsManagerTest extends I61Host {
    @Test
    public void wrongDropIsRejectedByServer() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CaptchaGraphicsManager.INSTANCE.init(activity, 0, false);
        List<String> results = new ArrayList<>();
        OnCaptchaCallback callback = new OnCaptchaCallback() {
            @Override
            public void onCaptchaShow() {
                results.add("show");
            }

            @Override
            public void onCaptchaCheck(boolean isChecked, String result) {
                results.add("check:" + isChecked);
            }
        };
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "login", callback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = findView(dialog.getWindow().getDecorView(), SeekBar.class);
        assertTrue(waitFor(10_000, seekBar::isEnabled));
        assertTrue(server.calls.contains("POST /auth/o/v1/captcha/get"));

        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertTrue(waitFor(10_000, () -> results.contains("check:false")));
        assertTrue(server.calls.contains("POST /auth/o/v1/captcha/check"));
        assertEquals("show", results.get(0));
        assertFalse(results.contains("check:true"));

        results.clear(); // a puzzle closed while its picture loads: no check was made, so none is reported
        CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "login", callback);
        ShadowDialog.getLatestDialog().dismiss(); // on the main thread, the picture is asked for before the dialog's close is handled, and answered after
        waitFor(1_000, () -> false);
        assertEquals("[show]", results.toString());
    }

    /** A check that fails on the way (a Wi-Fi login page answers instead of the back end) is reported, and a new puzzle comes to try again. */
    @Test
    public void aCheckFailedOnTheWayBringsANewPuzzle() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        CaptchaGraphicsManager.INSTANCE.init(activity, 0, false);
        List<String> results = new ArrayList<>();
        String path = "/auth/o/v1/captcha/check";
        StandInServer.Handler real = server.handler(path);
        server.on(path, call -> StandInServer.Reply.bytes("text/html", "<html><body>Wi-Fi login</body></html>".getBytes(StandardCharsets.UTF_8)));
        try {
            CaptchaGraphicsManager.INSTANCE.showCaptchaDialog(activity, "login", new OnCaptchaCallback() {
                @Override
                public void onCaptchaShow() {
                }

                @Override
                public void onCaptchaCheck(boolean isChecked, String result) {
                    results.add("check:" + isChecked);
                }
            });
            SeekBar seekBar = findView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), SeekBar.class);
            assertTrue(waitFor(10_000, seekBar::isEnabled));
            long gets = server.calls.stream().filter("POST /auth/o/v1/captcha/get"::equals).count();

            shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
            assertTrue(waitFor(10_000, () -> results.contains("check:false")));
            assertTrue(waitFor(10_000, seekBar::isEnabled));
            assertEquals(gets + 1, server.calls.stream().filter("POST /auth/o/v1/captcha/get"::equals).count());
        } finally {
            server.on(path, real);
        }
    }
}
