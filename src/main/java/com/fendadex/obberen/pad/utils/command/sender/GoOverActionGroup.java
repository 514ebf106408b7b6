/*
 * Sends noticeLaya notices.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.google.gson.JsonObject;

public class GoOverActionGroup extends LayaActionGroup {

  public static void noticeVideoFinish() {
    // Sends {"action":"noticeLaya","args":{"type":"allVideoOver"}}.
    LayaAction.create("noticeLaya")
        .addArgsProperty("type", "allVideoOver")
        .send();
  }

  @Deprecated
  public static void sendNoticeLaya(String type) {

    // Unlike noticeVideoFinish, this puts the name under "cmd" rather than "action".
    JsonObject createObj = new JsonObject();
    createObj.addProperty("cmd", "noticeLaya");

    JsonObject argsObj = new JsonObject();
    argsObj.addProperty("type", type);

    createObj.add("args", argsObj);

    Call.callLaya(createObj);
  }

}
