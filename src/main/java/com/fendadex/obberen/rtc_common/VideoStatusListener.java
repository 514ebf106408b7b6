package com.fendadex.obberen.rtc_common;

import android.view.SurfaceView;

import com.fendadex.obberen.rtc_common.model.RemoteAudioStats;
import com.fendadex.obberen.rtc_common.model.RemoteVideoStats;
import com.fendadex.obberen.rtc_common.model.RtcStats;

import java.util.Map;

/**
 * What an {@link RtcVideo} backend reports of the room: users and their video views, first
 * frames, volumes, network quality and statistics. A page implements the events it shows.
 */
public interface VideoStatusListener {
    default void onJoinChannelSuccess() {
    }

    default void initClassMateVideoView() {
    }

    default void onMonitorUserOnline(int uid, SurfaceView surfaceView) {
    }

    default void onCloudCoursewareOnline(int uid, SurfaceView surfaceView) {
    }

    default void updateOnline(int uid, boolean online, SurfaceView surfaceView) {
    }

    default void onUserOffline(int uid) {
    }

    default void onRemoteVideoStateChanged(int uid, int state, int streamType, int elapsed) {
    }

    default void onFirstRemoteVideoFrame(int uid) {
    }

    default void onFirstLocalVideoFrame(int elapsed) {
    }

    default void onFirstRemoteAudioFrame(int uid) {
    }

    default void onFirstLocalAudioFrame(int elapsed) {
    }

    /** Volume per uid (0..255) and the volume of the background music. */
    default void onAudioVolumeIndication(Map<Integer, Integer> volumes, int musicVolume) {
    }

    default void onNetworkQuality(int uid, int quality) {
    }

    default void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    default void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    default void onRtcStats(RtcStats stats) {
    }

    default void snapshotComplete() {
    }
}
