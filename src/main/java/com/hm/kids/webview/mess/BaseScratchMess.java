/*
 * Generic message envelope pairing an action string with a payload of type E, which subclasses
 * such as ShareMess fix to their own data class.
 */
package com.hm.kids.webview.mess;

public class BaseScratchMess<E> {
  private String action;
  private int protocol;
  private E data;
  private String code;

  public String getAction() {
    return action;
  }

  public E getData() {
    return data;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setData(E data) {
    this.data = data;
  }
}
