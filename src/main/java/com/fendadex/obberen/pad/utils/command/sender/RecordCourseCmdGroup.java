/*
 * Sends record-playback commands; reset sends
 * {"cmd":"sendRecordDataToLaya","args":{"type":"playRecord","action":"reset"}}.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.fendadex.common.utils.GsonObject;

public class RecordCourseCmdGroup {

  protected static LayaCmd cmd() {
    return LayaCmd.create("sendRecordDataToLaya");
  }

  public static void reset() {
    cmd().add("args", GsonObject.create()
        .addProperty("type", "playRecord")
        .addProperty("action", "reset")
        .get())
        .send();
  }
}
