/*
 * Adds four provider index entries, one navigator and three services, each keyed by full interface
 * name. Every entry sets group "hm" rather than the hm_kids of the class name, and three of the
 * paths share the /hm/service/ prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.hm.kids.route.HmCodeCacheServiceImp;
import com.hm.kids.route.HmCommonInfoServiceImp;
import com.hm.kids.route.HmForwardServiceImp;
import com.hm.kids.route.HmMainNavigatorImp;

import java.util.Map;

public class ARouter$$Providers$$hm_kids implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each route path starts with /hm/, which matches the group argument, so all four entries
    // resolve through the same hm group.
    providers.put("com.fendadex.obberen.pad.arouter.RouterNavigator.HmCodePage", RouteMeta.build(RouteType.PROVIDER, HmMainNavigatorImp.class, "/hm/navigator", "hm", null, -1, Integer.MIN_VALUE));
    // Service keys and class names differ (IHmCodeCommonService maps to HmCommonInfoServiceImp,
    // for example), so renaming a class does not change its key string.
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IHmCodeCacheService", RouteMeta.build(RouteType.PROVIDER, HmCodeCacheServiceImp.class, "/hm/service/cache_pipeline", "hm", null, -1, Integer.MIN_VALUE));
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IHmCodeCommonService", RouteMeta.build(RouteType.PROVIDER, HmCommonInfoServiceImp.class, "/hm/service/common_pipeline", "hm", null, -1, Integer.MIN_VALUE));
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IHmForwardService", RouteMeta.build(RouteType.PROVIDER, HmForwardServiceImp.class, "/hm/service/forward_pipeline", "hm", null, -1, Integer.MIN_VALUE));
  }
}
