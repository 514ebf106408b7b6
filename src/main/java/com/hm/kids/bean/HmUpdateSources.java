/*
 * Holds the result of loading update resources in one of two shapes. The one-argument constructor
 * records only the Throwable of a failed load, leaving every list and the video path null and the
 * transition flag false. The five-argument constructor records a successful load with its lists,
 * transition video path and flag. A non-null getThrowable() is what tells the failure shape apart,
 * unless a setter changes the fields later.
 */
package com.hm.kids.bean;

import com.fendadex.common.download.ResourceConfigBean;

import java.util.List;

public class HmUpdateSources {
    /**
     * 更新列表
     */
    List<ResourceConfigBean> updateList;
    /**
     * Has no setter, so only the five-argument constructor fills it; it stays null in a failure
     * result.
     */
    List<ResourceConfigBean> courseList;
    /**
     * 资源信息列表
     */
    List<HmSourceInfo> resourceInfoList;
    /**
     * 转场视频路径
     */
    private String videoPath;
    /**
     * 是否有转场视频
     */
    boolean hasTransitionVideo;
    /**
     * 加载失败时的异常
     */
    private Throwable throwable;

    public HmUpdateSources(Throwable throwable) {
        this.throwable = throwable;
    }

    /**
     * courseList is the last parameter, after the transition flag, not next to updateList, so
     * check the order when adding arguments.
     */
    public HmUpdateSources(List<ResourceConfigBean> updateList, List<HmSourceInfo> resourceInfoList, String videoPath, boolean hasTransitionVideo, List<ResourceConfigBean> courseList) {
        this.updateList = updateList;
        this.resourceInfoList = resourceInfoList;
        this.videoPath = videoPath;
        this.hasTransitionVideo = hasTransitionVideo;
        this.courseList = courseList;
    }

    public List<ResourceConfigBean> getCourseList() {
        return courseList;
    }

    public List<HmSourceInfo> getResourceInfoList() {
        return resourceInfoList;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public List<ResourceConfigBean> getUpdateList() {
        return updateList;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public boolean isHasTransitionVideo() {
        return hasTransitionVideo;
    }

    public void setHasTransitionVideo(boolean hasTransitionVideo) {
        this.hasTransitionVideo = hasTransitionVideo;
    }

    public void setResourceInfoList(List<HmSourceInfo> resourceInfoList) {
        this.resourceInfoList = resourceInfoList;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }

    public void setUpdateList(List<ResourceConfigBean> updateList) {
        this.updateList = updateList;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
