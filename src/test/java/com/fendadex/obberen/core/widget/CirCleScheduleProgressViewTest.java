package com.fendadex.obberen.core.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.time.Duration;
import java.util.function.Consumer;

/** A report's rate ring set again (a page shown anew, a list item bound again) counts up to the new rate. */
@RunWith(RobolectricTestRunner.class)
public class CirCleScheduleProgressViewTest {

    @Test
    public void progressSetAgainIsTheOneShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        CirCleScheduleProgressView core = new CirCleScheduleProgressView(activity);
        assertEquals("80%", shownAfter(activity, core, v -> { core.setProgress(30f); core.setProgress(80f); core.show(); }));

        com.fendadex.common.widget.CirCleScheduleProgressView common = new com.fendadex.common.widget.CirCleScheduleProgressView(activity);
        assertEquals("80%", shownAfter(activity, common, v -> { common.setProgress(30f); common.setProgress(80f); common.show(); }));

        com.fendadex.widget.CirCleScheduleProgressView pad = new com.fendadex.widget.CirCleScheduleProgressView(activity);
        assertEquals("80%", shownAfter(activity, pad, v -> { pad.setProgress(30); pad.setProgress(80); pad.playProgressAnimation(); }));
    }

    /** Lays the ring out on the screen, runs the steps and the animation, and gives the value text it draws. */
    private static String shownAfter(Activity activity, View ring, Consumer<View> steps) {
        FrameLayout root = new FrameLayout(activity);
        root.addView(ring, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        steps.accept(ring);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        String value = null;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            String text = drawn.getDrawnTextEvent(i).text;
            if (text.endsWith("%")) {
                value = text;
            }
        }
        return value;
    }
}
