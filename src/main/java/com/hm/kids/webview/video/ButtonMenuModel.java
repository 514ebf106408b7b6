/*
 * Wraps a VideosDto as one entry of the button menu; the label, title, url and lock accessors read
 * and write straight through to that object, so changes show in both.
 */
package com.hm.kids.webview.video;

import com.hm.kids.webview.mess.VideoModalMess;

public class ButtonMenuModel  {
  private VideoModalMess.DataDto.VideosDto videosDto;

  public ButtonMenuModel(VideoModalMess.DataDto.VideosDto videosDto) {
    this.videosDto = videosDto;
  }


  /**
   * Leaves videosDto null, so setVideosDto must run before any delegating accessor, each of which
   * dereferences it.
   */
  public ButtonMenuModel() {
  }

  public String getLabel() {
    return videosDto.getLabel();
  }

  public String getTitle() {
    return videosDto.getTitle();
  }

  public String getUrl() {
    return videosDto.getUrl();
  }

  public VideoModalMess.DataDto.VideosDto getVideosDto() {
    return videosDto;
  }

  public boolean isLock() {
    return videosDto.isLock();
  }

  public void setLabel(String label) {
    videosDto.setLabel(label);
  }

  public void setLock(boolean lock) {
    videosDto.setLock(lock);
  }

  public void setTitle(String title) {
    videosDto.setTitle(title);
  }

  public void setUrl(String url) {
    videosDto.setUrl(url);
  }

  public void setVideosDto(
      VideoModalMess.DataDto.VideosDto videosDto) {
    this.videosDto = videosDto;
  }

  @Override
  public String toString() {
    return "ButtonMenuModel{" +
        "videoBean=" + videosDto +
        '}';
  }
}
