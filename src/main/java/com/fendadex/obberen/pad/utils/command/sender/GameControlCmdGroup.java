/*
 * Sends course paging and reset commands as bare cmd objects, for example {"cmd":"nextPage"}, with
 * no args.
 */
package com.fendadex.obberen.pad.utils.command.sender;

/**
 * 用于控制游戏课程播放
 */
public class GameControlCmdGroup {

  protected static LayaCmd cmd(String cmdName) {
    return LayaCmd.create(cmdName);
  }

  public static void nextPage() {
    cmd("nextPage").send();
  }

  public static void prePage() {
    cmd("prevPage").send();
  }

  public static void reset() {
    cmd("reset").send();
  }
}
