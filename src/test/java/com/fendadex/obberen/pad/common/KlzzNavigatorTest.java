package com.fendadex.obberen.pad.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fendadex.common.base.CommonImageViewerActivity;
import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The navigator of a screen opens the host screen (the H5/Laya container) from that screen. */
@RunWith(RobolectricTestRunner.class)
public class KlzzNavigatorTest {

    @Test
    public void toH5LayaActivityOpensTheContainer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KlzzNavigator.getInstance(activity).toH5LayaActivity();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The feedback screens' photos open in the image viewer at the tapped one. */
    @Test
    public void toCommonImageViewerOpensTheViewerAtTheTappedPhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KlzzNavigator.getInstance(activity).toCommonImageViewer(new ArrayList<>(Arrays.asList("a.png", "b.png")), 1);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonImageViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("params_index", -1));
    }
}
