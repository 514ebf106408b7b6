/*
 * Adds two provider index entries for group evaluation, mapping a service interface and a
 * navigator interface by full name to their implementing classes and route paths.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.fendadex.think.evaluation.EvaluationNavigator;
import com.fendadex.think.evaluation.EvaluationService;

import java.util.Map;

public class ARouter$$Providers$$evaluation implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.fendadex.obberen.pad.arouter.RouterService.IEvaluation", RouteMeta.build(RouteType.PROVIDER, EvaluationService.class, "/evaluation/chineseimp", "evaluation", null, -1, Integer.MIN_VALUE));
    // The service entry's path ends in chineseimp while its key names IEvaluation, and lookups by
    // type match the key, not the path.
    providers.put("com.fendadex.obberen.pad.arouter.RouterNavigator.Evaluation", RouteMeta.build(RouteType.PROVIDER, EvaluationNavigator.class, "/evaluation/navigator", "evaluation", null, -1, Integer.MIN_VALUE));
  }
}
