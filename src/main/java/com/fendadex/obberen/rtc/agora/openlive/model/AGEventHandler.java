/*
 * Listener contract for RTC engine events. MyEngineEventHandler receives each callback from the
 * Agora IRtcEngineEventHandler and passes it, with the same arguments, to every registered
 * implementation of this interface. No method has a default body, so an implementation must define
 * all of them, even for events it ignores. onFirstRemoteVideoDecoded, onUserMuteVideo and
 * onWarning reach the forwarder but have no counterpart here.
 */
package com.fendadex.obberen.rtc.agora.openlive.model;

import io.agora.rtc.IRtcEngineEventHandler;

public  interface AGEventHandler {

    /*已进入房间成功*/
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    /*远端视频首帧回调*/
    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    /*远程用户加入房间*/
    void onUserJoined(int uid, int elapsed);

    /*远程用户退出房间或者掉线*/
    void onUserOffline(int uid, int reason);

    void onError(int err);

    void onFirstLocalAudioFrame(int elapsed);

    /*远端音频首帧回调*/
    void onFirstRemoteAudioFrame(int uid, int elapsed);

    /*当通信开始后，这个回调函数显示了当前频道的运营统计信息。*/
    void onRtcStats(IRtcEngineEventHandler.RtcStats stats);

    /**
     * The same speakers array is handed to every registered handler in turn, so a change made by
     * one handler is seen by the next.
     */
    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onAudioEffectFinished(int soundId);

    void onLastmileQuality(int quality);

    void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result);

    /*网络断开后重新加入频道成功*/
    void onRejoinChannelSuccess(String channel, int uid, int elapsed);

    /*网络断开回调*/
    void onConnectionLost();

    void onLocalAudioStateChanged(int state, int error);

    void onLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats);

    void onLocalVideoStateChanged(int state, int error);

    void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);

    void onNetworkQuality(int uid, int txQuality, int rxQuality);

    void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats);

    void onRemoteSubscribeFallbackToAudioOnly(int uid, boolean isFallback);

    void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapsed);

    /*远程用户视频状态改变回调*/
    void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed);

    void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats);

    void onVideoSizeChanged(int uid, int width, int height, int rotation);

    /*网络链路状态回调*/
    void onConnectionStateChanged(int state, int reason);

}
