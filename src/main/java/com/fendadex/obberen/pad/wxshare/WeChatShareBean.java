/*
 * Mutable holder of share options that WeChatManagerUtils.weChatShare reads. isImgShare selects
 * the image branch, which uses imgPath and the Bitmap thumbnail. Otherwise the webpage branch uses
 * mainUrl, title and decribe. isTimeLineCb selects the timeline scene instead of a chat session.
 */
package com.fendadex.obberen.pad.wxshare;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

@Keep
public class WeChatShareBean {

  private boolean isTimeLineCb;
  private boolean isImgShare;
  private Bitmap thumbData;
  private String mainUrl;
  private String title;
  private String decribe;
  /**
   * weChatShare reads this only in the webpage branch, and only when thumbData is null.
   */
  private byte[] thumbByteData;
  private String imgPath;

  public String getImgPath() {
    return imgPath;
  }

  public void setImgPath(String imgPath) {
    this.imgPath = imgPath;
  }

  public void setThumbByteData(byte[] thumbData) {
    this.thumbByteData = thumbData;
  }

  public byte[] getThumbByteData() {
    return thumbByteData;
  }

  public boolean getIsImgShare() {
    return isImgShare;
  }

  public void setImgShare(boolean imgShare) {
    isImgShare = imgShare;
  }

  public boolean isTimeLineCb() {
    return isTimeLineCb;
  }

  public void setTimeLineCb(boolean timeLineCb) {
    isTimeLineCb = timeLineCb;
  }

  public Bitmap getThumbData() {
    return thumbData;
  }

  public void setThumbData(Bitmap thumbData) {
    this.thumbData = thumbData;
  }

  public String getMainUrl() {
    return mainUrl;
  }

  public void setMainUrl(String mainUrl) {
    this.mainUrl = mainUrl;
  }

  public String getDecribe() {
    return decribe;
  }

  public void setDecribe(String decribe) {
    this.decribe = decribe;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
