/*
 * Common contract for classroom media back ends, implemented by an Agora channel client and by an
 * offline manager that plays recorded teacher video. Callers register a ClassroomCallBack first,
 * since both implementations read it when setting up video.
 */
package com.belrotec.android.yosemite.managers.classroom;

import android.content.Context;
import android.view.View;

import com.belrotec.android.yosemite.models.beans.IncourseClassroomInfoBean;

public interface LiveSDKManager {

    void enableAudio(boolean enable);

    void enableLocalAudio(boolean enable);

    void joinChannel(String channelId, int uid);

    void leaveChannel();

    void muteLocalAudio(boolean mute);

    void muteRemoteAudio(int uid, boolean mute);

    void muteRemoteVideo(int uid, boolean mute);

    void registerCallback(Context baseContext, ClassroomCallBack callBack);

    void restartChannel();

    void setManagerProfile();

    void setVideoEncoderConfiguration(IncourseClassroomInfoBean.VideoProfileBean videoProfileBean);

    void setupLocalVideo();

    void setupRemoteVideo(int uid, View remoteView);
}
