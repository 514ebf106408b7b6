/*
 * Represents one message exchanged with the web page: an action name, a protocol number, a code
 * and a Gson JSON payload. The nested Action class holds the action names as string constants, so
 * senders and receivers compare against the same values.
 */
package com.hm.kids.webview.mess;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class HmScratchMessage {
  private String action = "";
  private int protocol;
  /**
   * Defaults to an empty JsonObject, so a message built with only an action still carries an
   * object payload instead of null.
   */
  private JsonElement data = new JsonObject();
  private String code;

  public HmScratchMessage(String action) {
    this.action = action;
  }

  /**
   * This constructor accepts only a JsonObject, while setData takes any JsonElement, so an array
   * or primitive payload can only be set afterwards.
   */
  public HmScratchMessage(String action, JsonObject data) {
    this.action = action;
    this.data = data;
  }

  public String getAction() {
    return action;
  }

  public String getCode() {
    return code;
  }

  public JsonElement getData() {
    return data;
  }

  public int getProtocol() {
    return protocol;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setData(JsonElement data) {
    this.data = data;
  }


  public void setProtocol(int protocol) {
    this.protocol = protocol;
  }

  public static class Action {
    public static final String ready = "ready";
    public static final String requireProjectMsg = "requireProjectMsg";

    public static final String requestData = "requestData";
    public static final String share = "share";

    public static final String requireExitEditor = "requireExitEditor";
    public static final String exitEditor = "exitEditor";

    public static final String bi = "bi";

    public static final String startWDCodeLink = "startWDCodeLink";

    /**
     * The three local actions share a dotted prefix, unlike the other names.
     */
    public static final String localGet = "local.get";
    public static final String localSave = "local.save";
    public static final String localDelete = "local.delete";

    // 微课操作
    public static final String showVideoModal = "showVideoModal";// 显示视频弹窗
    public static final String closeVideoModal = "closeVideoModal";// 关闭视频弹窗
    public static final String showCourseSidebar = "showCourseSidebar";

    public static final String resume = "resume";
    public static final String pause = "pause";
  }
}
