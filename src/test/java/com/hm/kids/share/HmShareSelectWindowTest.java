package com.hm.kids.share;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The game shares the child's work (100160): a phone offers the share window (here: copy the link), a tablet shows the link as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class HmShareSelectWindowTest extends WithServer {
    private static final String SHARE = "{\"protocol\":100160,\"data\":{\"url\":\"https://share.example/work/42\",\"themename\":\"小猫\",\"contentname\":\"跳舞\"}}";

    private static HmCourse sharing() throws Exception {
        HmCourse course = new HmCourse();
        course.game.jsCall("@onState", "running");
        course.game.jsCall("webCall", SHARE);
        return course;
    }

    @Test
    public void aPhoneCopiesTheWorksLink() throws Exception {
        HmCourse course = sharing();
        HmShareSelectWindow window = ReflectionHelpers.getField(course.activity, "shareWxSelectWindow");
        assertTrue(window.isShowing());

        window.getContentView().findViewById(R.id.hm_layout_copy_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) course.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://share.example/work/42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(!window.isShowing());
        course.controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "sw800dp")
    public void aTabletShowsTheLinkAsQrCode() throws Exception {
        HmCourse course = sharing();
        HmShareQRCodeWindow window = ReflectionHelpers.getField(course.activity, "shareQRCodeWindow");
        assertTrue(window.isShowing());
        ImageView qr = window.getContentView().findViewById(R.id.hm_ivShareDialogQRCode);
        assertTrue(waitFor(() -> qr.getDrawable() instanceof BitmapDrawable));
        course.controller.pause().stop().destroy();
    }
}
