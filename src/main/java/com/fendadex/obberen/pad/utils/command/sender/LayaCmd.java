/*
 * Builds the "cmd" messages used by the command groups. create sets the name, add sets top-level
 * elements, and send passes the object to Call; unlike LayaAction, it has no separate args object.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.google.gson.JsonElement;
import com.fendadex.common.utils.GsonObject;

class LayaCmd {

  private GsonObject mCmd = new GsonObject();

  public static LayaCmd create(String cmdName) {
    LayaCmd command = new LayaCmd();
    command.mCmd.addProperty("cmd", cmdName);
    return command;
  }

  public LayaCmd add(String name, JsonElement jsonElement) {
    mCmd.add(name, jsonElement);
    return this;
  }

  public void send() {
    Call.callLaya(mCmd.get());
  }
}
