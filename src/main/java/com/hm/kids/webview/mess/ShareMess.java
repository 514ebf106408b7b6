/*
 * Defines the share message as a BaseScratchMess whose payload is a DataDto of eight optional text
 * fields, so share data is read through typed accessors.
 */
package com.hm.kids.webview.mess;

public class ShareMess extends BaseScratchMess<ShareMess.DataDto> {
  /**
   * Every field starts null, and the accessors neither copy, trim nor validate, so a reader must
   * treat each value as possibly null; the mobile-prefixed fields are stored apart from their
   * plain counterparts, and neither falls back to the other.
   */
  public static class DataDto {

    /**
     * mobileContent : null
     * mobileSoundUrl : null
     * shareDetail : null
     * shareTitle : null
     * soundUrl : null
     * title : null
     * content : null
     * url : null
     */

    private String mobileContent;
    private String mobileSoundUrl;
    private String shareDetail;
    private String shareTitle;
    private String soundUrl;
    private String title;
    private String content;
    private String url;

    public String getContent() {
      return content;
    }

    public String getMobileContent() {
      return mobileContent;
    }

    public String getMobileSoundUrl() {
      return mobileSoundUrl;
    }

    public String getShareDetail() {
      return shareDetail;
    }

    public String getShareTitle() {
      return shareTitle;
    }

    public String getSoundUrl() {
      return soundUrl;
    }

    public String getTitle() {
      return title;
    }

    public String getUrl() {
      return url;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public void setMobileContent(String mobileContent) {
      this.mobileContent = mobileContent;
    }

    public void setMobileSoundUrl(String mobileSoundUrl) {
      this.mobileSoundUrl = mobileSoundUrl;
    }

    public void setShareDetail(String shareDetail) {
      this.shareDetail = shareDetail;
    }

    public void setShareTitle(String shareTitle) {
      this.shareTitle = shareTitle;
    }

    public void setSoundUrl(String soundUrl) {
      this.soundUrl = soundUrl;
    }

    public void setTitle(String title) {
      this.title = title;
    }

    public void setUrl(String url) {
      this.url = url;
    }
  }
}
