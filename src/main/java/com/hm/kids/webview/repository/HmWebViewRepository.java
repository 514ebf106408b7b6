/*
 * Reads the route item carried by the starting Intent, falling back to a default
 * HmWebViewRouteItem, so callers never get null.
 */
package com.hm.kids.webview.repository;

import android.content.Intent;

import com.hm.kids.utils.HmLog;
import com.hm.kids.webview.HmWebViewRouteItem;

import java.io.Serializable;

/**
 * @describe: web页面的数据仓库,用于组装一些数据
 */
public class HmWebViewRepository {
  private static final String TAG = "HmWebViewRepository";

  public HmWebViewRouteItem loadRouteItem(Intent intent) {
    Serializable serializableExtra = intent.getSerializableExtra("KEY_ROUTE_ITEM");
    // instanceof is false for null, so a missing extra also takes the logged fallback path.
    if (serializableExtra instanceof HmWebViewRouteItem) {
      return (HmWebViewRouteItem) serializableExtra;
    }

    HmLog.w(TAG, "routeData不是期望的数据：" + serializableExtra);

    return new HmWebViewRouteItem();
  }
}
