/*
 * Adds two entries to the provider index, keyed by fully qualified interface name, so that a
 * lookup by type finds the implementing class and its route path.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fendadex.think.airecord.AiRecordNavigator;
import com.fendadex.think.airecord.lesson.CourseModel;

import java.util.Map;

public class ARouter$$Providers$$airecord implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key names one type and the value names another class, and the path /airecord/courseimpl
    // ties the entry to group airecord.
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IVipCourse", RouteMeta.build(RouteType.PROVIDER, CourseModel.class, "/airecord/courseimpl", "airecord", null, -1, Integer.MIN_VALUE));
    providers.put("com.fendadex.obberen.pad.arouter.RouterNavigator.AiRecord", RouteMeta.build(RouteType.PROVIDER, AiRecordNavigator.class, "/airecord/navigator", "airecord", null, -1, Integer.MIN_VALUE));
  }
}
