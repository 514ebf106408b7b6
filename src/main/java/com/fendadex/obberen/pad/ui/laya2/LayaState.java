/*
 * Lists the lifecycle states of a Laya instance; each state's desc is its name without the STATE_
 * prefix, for example STATE_SDK_READY has desc "SDK_READY".
 */
package com.fendadex.obberen.pad.ui.laya2;

public enum LayaState {
  STATE_UNINIT("UNINIT"),// 未启动
  STATE_START("START"),// 启动中
  STATE_STARTED("STARTED"),// 已启动
  STATE_CALL_LAYA("CALL_LAYA"),// 已请求接主机（云端）
  STATE_SDK_READY("SDK_READY"),// 课件加载完毕
  STATE_PAUSE("PAUSE"),// 暂停
  STATE_STOP("STOP"),// 停止
  STATE_RELEASED("RELEASED"),// 释放
  STATE_QUEST_RELOAD("QUEST_RELOAD"),
  STATE_QUEST_RELOAD_RELEASED("QUEST_RELOAD_RELEASED");
  public static final String TAG = "LayaState";
  public final String desc;

  LayaState(String desc) {
    this.desc = desc;
  }
}
