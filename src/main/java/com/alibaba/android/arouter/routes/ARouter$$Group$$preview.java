/*
 * Registers group "preview" with a PROVIDER entry at /preview/navigator and a FRAGMENT entry at
 * /preview/previewfragment, each key repeated as the entry's path argument.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.preview.CoursePreviewFragment;
import com.fendadex.think.preview.PreviewNavigator;

import java.util.Map;

public class ARouter$$Group$$preview implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/preview/navigator", RouteMeta.build(RouteType.PROVIDER, PreviewNavigator.class, "/preview/navigator", "preview", null, -1, Integer.MIN_VALUE));
    // Navigating to this path yields a fragment object instead of opening a screen.
    atlas.put("/preview/previewfragment", RouteMeta.build(RouteType.FRAGMENT, CoursePreviewFragment.class, "/preview/previewfragment", "preview", null, -1, Integer.MIN_VALUE));
  }
}
