package com.belrotec.android.yosemite.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.TreeSet;

/** The task card's scan light (TaskItemAdapter): once started, the card is redrawn with the band sweeping across it. */
@RunWith(RobolectricTestRunner.class)
public class ScanDrawableTest {

    @Test
    public void theBandSweepsAcrossTheCardOnceStarted() {
        ColorDrawable band = new ColorDrawable(Color.WHITE);
        ScanDrawable scan = new ScanDrawable(new ColorDrawable(Color.BLUE), band);
        Canvas canvas = new Canvas(Bitmap.createBitmap(600, 60, Bitmap.Config.ARGB_8888));
        TreeSet<Integer> bandPlaces = new TreeSet<>();
        Drawable.Callback card = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(@NonNull Drawable who) {
                who.draw(canvas);
                bandPlaces.add(band.getBounds().left);
            }

            @Override
            public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            }
        };
        scan.setCallback(card);
        scan.setBounds(0, 0, 300, 60);

        scan.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));

        assertTrue("the card is redrawn with the band at " + bandPlaces,
                bandPlaces.size() > 10 && bandPlaces.first() < 0 && bandPlaces.last() > 300);
    }
}
