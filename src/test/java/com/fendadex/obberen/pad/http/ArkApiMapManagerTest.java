package com.fendadex.obberen.pad.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fendadex.obberen.pad.base.BaseApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The API map is loaded once, kept (bean in the key-value store, routes in memory) and marked
 * ready; reset drops both, so the next check loads it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class ArkApiMapManagerTest {

    @After
    public void tearDown() {
        ArkApiMapManager.reset();
    }

    @Test
    public void loadedMapIsKeptUntilReset() {
        assertTrue(ArkApiMapManager.checkArkState().blockingFirst());

        assertTrue(ArkApiMapManager.isReady());
        assertEquals("/api_index.php/index/account/login", ArkApiMapManager.getApis().getLogin());
        assertEquals("/api_admin.php/api/live/goClass", ArkApiMapManager.getMap().get("goClass"));

        ArkApiMapManager.reset();
        assertFalse(ArkApiMapManager.isReady());
        assertNull(ArkApiMapManager.getApis());
    }
}
