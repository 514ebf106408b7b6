package com.hm.kids.dialog;

import static com.hm.kids.HmCourse.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.fendadex.think.mainpage.splash.WithServer;
import com.hm.kids.HmCourse;
import com.hm.kids.R;
import com.hm.kids.egret.HmCourseHandler;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The game opens the cache manager (100136), its size readable on the panel: confirming the clean empties the course folder and closes the dialog. */
@RunWith(RobolectricTestRunner.class)
public class HmCacheManagerDialogTest extends WithServer {

    @Test
    public void clearingTheCacheEmptiesTheCourseFolder() throws Exception {
        HmCourse course = new HmCourse();
        EgretNativeAndroid game = course.game;
        game.jsCall("@onState", "running");
        File lesson = new File(HmCourseHandler.getCourseDir(), "L3/config/index.json");
        lesson.getParentFile().mkdirs();
        Files.write(lesson.toPath(), "{}".getBytes(StandardCharsets.UTF_8));

        game.jsCall("webCall", "{\"protocol\":100136,\"data\":{}}");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog found = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) { // the cache manager's, not one a page of an earlier test shows
            ArrayList<View> confirm = new ArrayList<>();
            shown.getWindow().getDecorView().findViewsWithText(confirm, "确认清理", View.FIND_VIEWS_WITH_TEXT);
            if (shown.isShowing() && !confirm.isEmpty()) found = shown;
        }
        Dialog ask = found;
        assertTrue(ask != null);
        TextView message = ask.findViewById(R.id.hm_messDialogText); // 已缓存, the size, 编程课程资源
        int panel = ((ColorDrawable) ((View) message.getParent()).getBackground()).getColor();
        int size = ((Spanned) message.getText()).getSpans(0, message.length(), ForegroundColorSpan.class)[0].getForegroundColor();
        assertTrue("the size or its words do not read on the panel", ColorUtils.calculateContrast(size, panel) >= 4.5
                && ColorUtils.calculateContrast(message.getCurrentTextColor(), panel) >= 4.5);
        ask.findViewById(R.id.hm_messDialogConfirmButton).performClick();

        assertTrue(waitFor(() -> !ask.isShowing()));
        assertTrue("the course folder was not emptied", waitFor(() -> !lesson.exists())); // the clean runs on the I/O thread
        course.controller.pause().stop().destroy();
    }
}
