/*
 * Registers group "playback" with one PROVIDER entry and two FRAGMENT entries keyed by full path,
 * which are loaded into the shared route map when a /playback/ path is first resolved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.fendadex.think.playback.PlaybackFragment;
import com.fendadex.think.playback.PlaybackNavigator;
import com.fendadex.think.playback.PlaybackV2Fragment;

import java.util.Map;

public class ARouter$$Group$$playback implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/playback/navigator", RouteMeta.build(RouteType.PROVIDER, PlaybackNavigator.class, "/playback/navigator", "playback", null, -1, Integer.MIN_VALUE));
    // FRAGMENT routes make navigation return a new fragment object for the caller to place, rather
    // than starting an activity. The v2 fragment and the other fragment sit under distinct keys.
    atlas.put("/playback/playback_v2_fragment", RouteMeta.build(RouteType.FRAGMENT, PlaybackV2Fragment.class, "/playback/playback_v2_fragment", "playback", null, -1, Integer.MIN_VALUE));
    atlas.put("/playback/playbackfragment", RouteMeta.build(RouteType.FRAGMENT, PlaybackFragment.class, "/playback/playbackfragment", "playback", null, -1, Integer.MIN_VALUE));
  }
}
