/*
 * Registers group "spirits" with one PROVIDER entry at /spirits/navigator.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.spirit.SpiritsNavigator;

import java.util.Map;

public class ARouter$$Group$$spirits implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This provider sits in group "spirits" while the spirit fragment sits in group "spirit", so
    // each path must keep its own prefix.
    atlas.put("/spirits/navigator", RouteMeta.build(RouteType.PROVIDER, SpiritsNavigator.class, "/spirits/navigator", "spirits", null, -1, Integer.MIN_VALUE));
  }
}
