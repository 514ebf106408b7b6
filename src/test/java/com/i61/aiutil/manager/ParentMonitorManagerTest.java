package com.i61.aiutil.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.i61.I61Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

/** Parent monitoring: the daily limit and today's time come from the back end; study time is reported every 300 s. */
@RunWith(RobolectricTestRunner.class)
public class ParentMonitorManagerTest extends I61Host {
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void readsLimitAndReportsEveryFiveMinutes() throws Exception {
        app();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        server.store.put("i61.studyTime." + today, 100);

        ParentMonitorManager.INSTANCE.getConfig();
        assertTrue(waitFor(10_000, () -> ParentMonitorManager.INSTANCE.getStudyDurationToday() == 100
                && ParentMonitorManager.INSTANCE.getStudyDurationSetting() == 30));
        assertEquals(30, ParentMonitorManager.INSTANCE.getStudyDurationSetting());

        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        server.store.remove("i61.studyTime." + today);
        ParentMonitorManager.INSTANCE.startStudy();
        clock.advanceTimeBy(298, TimeUnit.SECONDS);
        waitFor(300, () -> false);
        assertNull(server.store.get("i61.studyTime." + today));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertTrue(waitFor(10_000, () -> server.store.get("i61.studyTime." + today) != null));
        assertEquals(400, server.store.get("i61.studyTime." + today));
        ParentMonitorManager.INSTANCE.stopStudy();
    }
}
