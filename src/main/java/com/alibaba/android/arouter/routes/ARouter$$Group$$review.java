/*
 * Registers group "review" with two FRAGMENT entries and one PROVIDER entry, each keyed by full
 * path and loaded into the shared map when a review path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.review.CourseReviewFragment;
import com.fendadex.think.review.KnowledgeReviewFragment;
import com.fendadex.think.review.ReviewNavigator;

import java.util.Map;

public class ARouter$$Group$$review implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The two fragment classes get separate keys, and knowledgereviewfragment and reviewfragment
    // differ only by a prefix, so callers must use the exact string.
    atlas.put("/review/knowledgereviewfragment", RouteMeta.build(RouteType.FRAGMENT, KnowledgeReviewFragment.class, "/review/knowledgereviewfragment", "review", null, -1, Integer.MIN_VALUE));
    atlas.put("/review/navigator", RouteMeta.build(RouteType.PROVIDER, ReviewNavigator.class, "/review/navigator", "review", null, -1, Integer.MIN_VALUE));
    atlas.put("/review/reviewfragment", RouteMeta.build(RouteType.FRAGMENT, CourseReviewFragment.class, "/review/reviewfragment", "review", null, -1, Integer.MIN_VALUE));
  }
}
