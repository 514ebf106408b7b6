/*
 * Receives classroom media events from a LiveSDKManager and owns view layout. Managers ask
 * getVideoView whether a uid already has a view, using 0 for the local one, and pass new views to
 * the setup methods.
 */
package com.belrotec.android.yosemite.managers.classroom;

import android.view.View;

public interface ClassroomCallBack {

    void setupLocalVideoView(View localView);

    void setupRemoteVideoView(int uid,View remoteView);

    View getVideoView(int uid);

    void audioVolumeIndication(int uid, int volume);

    void networkQuality(int uid, int txQuality, int rxQuality);

    void onFirstLocalVideoFrame(int width, int height);

    void onJoinChannelSuccess(String channel, int uid);

    void onConnectionStateChanged(int state, int reason);

    /**
     * 用户加入回调
     */
    void onUserJoined(int uid);
}
