/*
 * Adds one provider index entry that maps the IApp service interface name to its implementing
 * class at path /app/mainImpl in group app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fendadex.obberen.pad.arouter.IAppServiceImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keys and paths are matched as exact strings, so the mixed case in mainImpl must be kept.
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IApp", RouteMeta.build(RouteType.PROVIDER, IAppServiceImpl.class, "/app/mainImpl", "app", null, -1, Integer.MIN_VALUE));
  }
}
