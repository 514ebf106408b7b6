package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.belrotec.android.yosemite.router.BelrotecNavigator;
import com.belrotec.android.yosemite.router.BelrotecService;
import com.belrotec.android.yosemite.ui.YoseMainActivity;

import java.util.Map;

/**
 * Route table for group "belrotec", with one screen and two provider entries, each keyed by its full
 * path.
 */
public class ARouter$$Group$$belrotec implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/belrotec/main", RouteMeta.build(RouteType.ACTIVITY, YoseMainActivity.class, "/belrotec/main", "belrotec", null, -1, Integer.MIN_VALUE));
    // "/belrotec/navigator" and "/belrotec/tools" are PROVIDER entries, so they yield instances
    // instead of opening screens.
    atlas.put("/belrotec/navigator", RouteMeta.build(RouteType.PROVIDER, BelrotecNavigator.class, "/belrotec/navigator", "belrotec", null, -1, Integer.MIN_VALUE));
    atlas.put("/belrotec/tools", RouteMeta.build(RouteType.PROVIDER, BelrotecService.class, "/belrotec/tools", "belrotec", null, -1, Integer.MIN_VALUE));
  }
}
