package com.hm.kids.route;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.think.mainpage.splash.WithServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/** The settings' tip-video switch (codeCommonService): on until the learner turns it off, then read back off. */
@RunWith(RobolectricTestRunner.class)
public class HmCommonInfoServiceImpTest extends WithServer {

    private static <T> T await(Observable<T> observable) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        for (long end = System.currentTimeMillis() + 30_000; result.get() == null && System.currentTimeMillis() < end; ) { // up to 30 s: a loaded or slower machine answers later
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer within 30 s", result.get() != null);
        if (result.get() instanceof Throwable) {
            throw new AssertionError((Throwable) result.get());
        }
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    @Test
    public void theSwitchIsOnUntilTurnedOff() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard"); // a device has shared storage (the device id lives there)
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        RouterService.IHmCodeCommonService service = RouterQuickAccess.codeCommonService();

        assertTrue(await(service.getTipVideoSwitchState()));
        await(service.setTipVideoSwitch(false));
        assertFalse(await(service.getTipVideoSwitchState()));
    }
}
