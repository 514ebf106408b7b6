/*
 * Registers group "spirit" with a single FRAGMENT entry at /spirit/spiritfragment.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.spirit.SpiritsFragment;

import java.util.Map;

public class ARouter$$Group$$spirit implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Group "spirits", spelled with an s, is loaded from a separate table, so this entry is
    // reached only through a /spirit/ path.
    atlas.put("/spirit/spiritfragment", RouteMeta.build(RouteType.FRAGMENT, SpiritsFragment.class, "/spirit/spiritfragment", "spirit", null, -1, Integer.MIN_VALUE));
  }
}
