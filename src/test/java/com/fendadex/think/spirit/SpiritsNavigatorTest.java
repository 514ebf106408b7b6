package com.fendadex.think.spirit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.think.mainpage.splash.OnHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first lesson opens through /spirits/navigator and reports its start scene to the server. */
@RunWith(RobolectricTestRunner.class)
public class SpiritsNavigatorTest extends OnHost {
    @Test
    public void firstLessonReportsItsStartScene() throws Exception {
        KlzzNavigator.getInstance(host.activity).toSpiritsActivity();
        host.runUntil(() -> server.store.containsKey("scene:1:1"));

        assertTrue(host.activity.getTopFragment() instanceof SpiritsFragment);
        assertEquals(1, server.store.get("scene:1:1"));
    }
}
