/*
 * Shared helpers for action messages: they build video-state args and send the clear-resource and
 * noticeLaya actions through LayaAction.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.google.gson.JsonObject;
import com.fendadex.common.log.LoggerWriter;

public class LayaActionGroup {

  private static final String TAG = "LayaActionGroup";

  /**
   * 用于告知laya执行视频发生的时刻状况。
   */
  public static JsonObject createVideoArgs(String act, boolean isEnd) {
    // For example, createVideoArgs("play", false) gives
    // {"type":"video","act":"play","isEnd":false}, which can be passed to sendNoticeLayaAction.
    JsonObject argsObj = new JsonObject();
    argsObj.addProperty("type", "video");
    argsObj.addProperty("act", act);
    argsObj.addProperty("isEnd", isEnd);
    return argsObj;
  }

  public static void sendClearResLayaAction() {
    LoggerWriter.i("sendClearResLayaAction == 发送释放资源通知给课件");
    // Sends {"action":"mate","args":{"mainType":2,"minorType":"clearRes"}}.
    LayaAction.create("mate")
        .addArgsProperty("mainType", 2)
        .addArgsProperty("minorType", "clearRes")
        .send();
  }


  /**
   * 发送 noticeLaya action 给laya
   */

  public static void sendNoticeLayaAction(JsonObject argsObj) {
    LayaAction action = LayaAction.create("noticeLaya");
    // args 作为嵌套对象放入 action
    action.add("args", argsObj);
    // No addArgsProperty call was made, so send keeps argsObj as the args value.
    action.send();
  }

}
