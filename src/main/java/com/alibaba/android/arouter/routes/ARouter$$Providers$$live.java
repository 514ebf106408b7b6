/*
 * Adds two provider index entries for group live, mapping a service interface and a navigator
 * interface by full name to implementing classes at /live/liveclassimpl and /live/navigator.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fendadex.think.live.LiveClassViewModel;
import com.fendadex.think.live.LiveNavigator;

import java.util.Map;

public class ARouter$$Providers$$live implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Both entries are PROVIDER routes, so each yields a cached instance rather than opening a
    // screen.
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.ILive", RouteMeta.build(RouteType.PROVIDER, LiveClassViewModel.class, "/live/liveclassimpl", "live", null, -1, Integer.MIN_VALUE));
    providers.put("com.fendadex.obberen.pad.arouter.RouterNavigator.Live", RouteMeta.build(RouteType.PROVIDER, LiveNavigator.class, "/live/navigator", "live", null, -1, Integer.MIN_VALUE));
  }
}
