package com.fendadex.obberen.pad.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The voice comment's playing icon steps one arc every 400 ms, however it was started. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayIconViewTest {

    @Test
    public void startedTwiceStepsOncePer400ms() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioPlayIconView icon = new AudioPlayIconView(activity);
        activity.setContentView(icon);
        shadowOf(Looper.getMainLooper()).idle();

        icon.start();
        icon.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(1, status(icon));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(2, status(icon));
    }

    @Test
    public void startedBeforeShownAnimatesOnceShown() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioPlayIconView icon = new AudioPlayIconView(activity);

        icon.start();
        activity.setContentView(icon);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));

        assertEquals(1, status(icon));
    }

    private static int status(AudioPlayIconView icon) {
        return ReflectionHelpers.getField(icon, "mStatus");
    }
}
