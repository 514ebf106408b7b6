package com.fendadex.obberen.pad.http.cdn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Request;

/** A host cools down once it failed ten times within a minute; other hosts are not affected. */
@RunWith(RobolectricTestRunner.class)
public class RetryManagerTest {

    @Test
    public void tenFailuresOfAHostWithinAMinuteStartItsCoolDown() {
        RetryManager manager = new RetryManager();
        Request edu = new Request.Builder().url("https://edu.app.example/api").build();
        Request gw = new Request.Builder().url("https://gw.app.example/api").build();

        for (int i = 0; i < 9; i++) {
            manager.updateFailureCount("edu.app.example");
        }
        assertFalse(manager.isInCoolDownPeriod(edu, null));

        manager.updateFailureCount("edu.app.example");
        assertTrue(manager.isInCoolDownPeriod(edu, null));
        assertFalse(manager.isInCoolDownPeriod(gw, null));
    }
}
