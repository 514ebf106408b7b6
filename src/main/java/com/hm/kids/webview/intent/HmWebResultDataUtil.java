/*
 * Converts an HmWebResultData to and from an Intent by delegating both directions to
 * IntentBeanUtil, so getResultData is the read counterpart of inflateJsonIntent.
 */
package com.hm.kids.webview.intent;

import android.content.Intent;

import com.hm.kids.utils.intent.IntentBeanUtil;
import com.hm.kids.webview.bean.HmWebResultData;

/**
 * @describe: 返回给web去的数据
 */
public class HmWebResultDataUtil {
  public static HmWebResultData getResultData(Intent scratchIntent) {
    return IntentBeanUtil.getFromIntent(scratchIntent, HmWebResultData.class);
  }

  public static Intent inflateJsonIntent(
      HmWebResultData scratchIntentData) {
    // Starts from a new empty Intent, so the result holds only what IntentBeanUtil adds.
    return inflateJsonIntent(new Intent(), scratchIntentData);
  }

  public static Intent inflateJsonIntent(Intent intent,
      HmWebResultData scratchIntentData) {
    return IntentBeanUtil.inflateJsonIntent(intent, scratchIntentData);
  }
}
