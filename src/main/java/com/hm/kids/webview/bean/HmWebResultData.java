/*
 * Bundles a lesson NodeItem and an HmScratchMessage into one Serializable result object, which
 * HmWebResultDataUtil writes to and reads from an Intent. Both fields start null, so a reader must
 * allow for either being unset.
 */
package com.hm.kids.webview.bean;

import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.webview.mess.HmScratchMessage;

import java.io.Serializable;

/**
 * @describe: 返回给web去的数据
 */
public class HmWebResultData implements Serializable {
  private LocalLessonConfig.NodeItem playNodeItem;
  private HmScratchMessage scratchMessage;

  public LocalLessonConfig.NodeItem getPlayNodeItem() {
    return playNodeItem;
  }

  public HmScratchMessage getScratchMessage() {
    return scratchMessage;
  }

  public void setPlayNodeItem(LocalLessonConfig.NodeItem playNodeItem) {
    this.playNodeItem = playNodeItem;
  }

  public void setScratchMessage(HmScratchMessage scratchMessage) {
    this.scratchMessage = scratchMessage;
  }
}
