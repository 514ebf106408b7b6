/*
 * Delivers JSON commands to the Laya JavaScript side by serializing each command to a string and
 * posting it to the UI thread, where it is logged and passed to the script callback "callLaya" on
 * the object registered under the JSCommonAPI class name.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonElement;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

import layaair.game.browser.ExportJavaFunction;

public class Call {

  private static final String TAG = "Call";

  private static void _callLaya(String cmd) {
    KlzzLogWriter.i(TAG, "js.laya.send--->" +
        "callLaya>> " + cmd);
    ExportJavaFunction.
        CallBackToJS(JSInterface._apiMap
                .get(JSCommonAPI.class.getName()),
            "callLaya",
            cmd);
  }

  public static void callLaya(JsonElement cmd) {
    callLaya(cmd.toString());
  }

  public static void callLaya(String cmd) {
    // The bridge call runs on the UI thread, so callers may use any thread, but the message may go
    // out after this method returns.
    ViewUtils.runOnUiThread(() -> {
      _callLaya(cmd);
    });
  }

}
