package com.fendadex.obberen.pad.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fendadex.obberen.pad.ui.laya2.ContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
