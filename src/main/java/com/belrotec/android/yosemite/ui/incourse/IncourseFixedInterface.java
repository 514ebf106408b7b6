/*
 * Shared update contract for the seat views: volume-bar visibility, volume level, and a refresh
 * from an IncourseUserInfoBean.
 */
package com.belrotec.android.yosemite.ui.incourse;

import com.belrotec.android.yosemite.models.beans.IncourseUserInfoBean;

public interface IncourseFixedInterface {
    //设置话语量是否可见
    void setVolumeVisibility(int visible);
    // 更新音量条
    void updateVolume(int percent,boolean isChinese);
    // 根据接收到的bean更新视图
    void updateViewWithBean(IncourseUserInfoBean bean);
}
