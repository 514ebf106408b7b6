package com.fendadex.obberen.pad.arouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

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

    /** Every path of every Group table is found through the registered Root tables (providers are not started). */
    @Test
    public void everyPathOfTheGroupTablesResolves() throws Exception {
        RouteTables.register();
        ARouter.init(RuntimeEnvironment.getApplication());
        Field index = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("groupsIndex");
        index.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>((Map<String, Class<? extends IRouteGroup>>) index.get(null));
        Map<String, RouteMeta> routes = new HashMap<>();
        for (Class<? extends IRouteGroup> group : groups.values()) {
            group.getConstructor().newInstance().loadInto(routes);
        }
        assertEquals(16 + 1, groups.size()); // the Group tables in com/alibaba/android/arouter/routes, and ARouter's own
        for (Map.Entry<String, RouteMeta> route : routes.entrySet()) {
            if (route.getValue().getType() == RouteType.PROVIDER) {
                continue;
            }
            Postcard postcard = ARouter.getInstance().build(route.getKey());
            LogisticsCenter.completion(postcard);
            assertEquals(route.getKey(), route.getValue().getDestination(), postcard.getDestination());
        }
    }
}
