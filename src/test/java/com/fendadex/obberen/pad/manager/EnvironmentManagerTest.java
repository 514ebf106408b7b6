package com.fendadex.obberen.pad.manager;

import static org.junit.Assert.assertEquals;

import com.fendadex.obberen.pad.config.KLConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The environment chosen in the debug dialog counts in debug builds only; release builds stay on release. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentManagerTest {

    @Test
    public void switchedEnvironmentOnlyCountsInDebugBuilds() {
        KLConfigs.Config config = KLConfigs.getStaticConfig();
        boolean debug = config.isDebug;
        try {
            EnvironmentManager.switchEnvironment(2);

            config.isDebug = false;
            assertEquals(0, EnvironmentManager.getEnvironment());
            assertEquals(4, EnvironmentManager.getEnvironmentType());

            config.isDebug = true;
            assertEquals(2, EnvironmentManager.getEnvironment());
            assertEquals(1, EnvironmentManager.getEnvironmentType());
        } finally {
            config.isDebug = debug;
            EnvironmentManager.switchEnvironment(0);
        }
    }
}
