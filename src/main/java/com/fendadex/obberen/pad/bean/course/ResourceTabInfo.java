/*
 * Plain mutable record of one tab page's settings: its id and type, page and animation indexes,
 * two timing values, autoplay and three display flags. It has no logic beyond getters, setters and
 * toString, and the no-arg constructor leaves every field at zero or false.
 */
package com.fendadex.obberen.pad.bean.course;

/**
 * 自定义tab页面的配置
 */
public class ResourceTabInfo {
    //tab页码
  private   int tabId ;
  //tab页类型
  private   int tabType ;
  // 页码索引
  private   int pageIndex;
  //动画索引
  private   int animIndex;
  //页码相对时间偏移量
  private   int timeOffset;
  //tab页相对课件整体时间
  private   int time;
  //是否自动播放
  private   boolean autoplay;

    /** 是否是视频页面 */
    private   boolean isVideoPage;

    /** 是否显示播放按钮 */
    private   boolean showPlayBtn;
    /** 点击播放按钮 */
    private   boolean clickBtn;

    public ResourceTabInfo() {
    }

    /**
     * Arguments follow the field declaration order and get no range checks; negative indexes or
     * times are stored as given.
     */
    public ResourceTabInfo(int tabId, int tabType, int pageIndex, int animIndex, int timeOffset, int time, boolean autoplay, boolean isVideoPage, boolean showPlayBtn, boolean clickBtn) {
        this.tabId = tabId;
        this.tabType = tabType;
        this.pageIndex = pageIndex;
        this.animIndex = animIndex;
        this.timeOffset = timeOffset;
        this.time = time;
        this.autoplay = autoplay;
        this.isVideoPage = isVideoPage;
        this.showPlayBtn = showPlayBtn;
        this.clickBtn = clickBtn;
    }

    public int getAnimIndex() {
        return animIndex;
    }

    /**
     * This boolean getter uses the get prefix, while the other three boolean getters use is.
     */
    public boolean getAutoplay() {
        return autoplay;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getTabId() {
        return tabId;
    }

    public int getTabType() {
        return tabType;
    }

    public int getTime() {
        return time;
    }

    public int getTimeOffset() {
        return timeOffset;
    }

    public boolean isVideoPage() {
        return isVideoPage;
    }

    public boolean isShowPlayBtn() {
        return showPlayBtn;
    }

    public boolean isClickBtn() {
        return clickBtn;
    }

    public void setAnimIndex(int animIndex) {
        this.animIndex = animIndex;
    }

    public void setAutoplay(boolean autoplay) {
        this.autoplay = autoplay;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeOffset(int timeOffset) {
        this.timeOffset = timeOffset;
    }

    /**
     * The setter is named setVideoPage while the field is isVideoPage; the parameter name differs
     * from the field, so no this qualifier is needed.
     */
    public void setVideoPage(boolean videoPage) {
        isVideoPage = videoPage;
    }

    public void setShowPlayBtn(boolean showPlayBtn) {
        this.showPlayBtn = showPlayBtn;
    }

    public void setClickBtn(boolean clickBtn) {
        this.clickBtn = clickBtn;
    }

    @Override
    public String toString() {
        // Only the six int fields and autoplay are printed; isVideoPage, showPlayBtn and clickBtn
        // do not appear, so two logged tabs can look identical while differing in those flags.
        return "ResourceTabInfo{" +
                "tabId=" + tabId +
                ", tabType=" + tabType +
                ", pageIndex=" + pageIndex +
                ", animIndex=" + animIndex +
                ", timeOffset=" + timeOffset +
                ", time=" + time +
                ", autoplay=" + autoplay +
                '}';
    }
}
