package com.fendadex.obberen.pad.arouter;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host has no dex files to scan: a path resolves only through the tables that RouteTables registers. */
@RunWith(RobolectricTestRunner.class)
public class RouteTablesTest {

    @Test
    public void registeredTablesResolveAProviderRoute() {
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());

        Object service = ARouter.getInstance().build("/arouter/service/autowired").navigation();

        assertTrue(service instanceof AutowiredService);
    }
}
