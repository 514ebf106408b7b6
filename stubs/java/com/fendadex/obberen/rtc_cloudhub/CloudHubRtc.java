// Stand-in for the CloudHub RTC engine (cpbUse 3; its SDK is not served): a room without media or network. A join is
// reported to the listener later on the main thread, as the other engines report it; the own camera view is a plain
// SurfaceView kept under the user's uid, a shown user's view is an empty one, there is no sound to mute or music to
// mix, and the network test ends at once (nothing to measure).
package com.fendadex.obberen.rtc_cloudhub;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.fendadex.obberen.rtc_common.CheckRtcNetworkTestListener;
import com.fendadex.obberen.rtc_common.RtcVideo;

public class CloudHubRtc extends RtcVideo {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Set by initRtc, cleared when the page leaves: without it nothing joins. */
    private boolean engineReady;

    @Override
    public void initRtc(int curRole, int videoProfile) {
        engineReady = true;
        doConfigEngine(curRole);
        setVideoSize(videoProfile);
        enableVideo();
    }

    @Override
    public void doConfigEngine(int cRole) {
        setCurRole(cRole);
    }

    /** No encoder here. */
    @Override
    public void setVideoSize(int videoProfile) {
    }

    @Override
    public void deInitRtc() {
        doExitPage();
    }

    @Override
    public void joinRoomId(String roomName, int role, int liveType) {
        if (!engineReady) {
            return;
        }
        if (videoStatusListener != null) {
            videoStatusListener.initClassMateVideoView();
        }
        mChannel = roomName;
        mainHandler.post(() -> {
            if (videoStatusListener != null) {
                videoStatusListener.onJoinChannelSuccess();
            }
        });
    }

    @Override
    public void doExitPage() {
        engineReady = false;
        mChannel = null;
        mainHandler.removeCallbacksAndMessages(null);
        stopAudioMixing();
        monitorVideoSurface.clear();
        localVideoSurface.clear();
    }

    /** Shows a user's view (the teacher's or a monitored one), its sound muted or not. */
    @Override
    public void reBuildTeachVideo(boolean mute, int uid) {
        if (!engineReady) {
            return;
        }
        SurfaceView view = new SurfaceView(getBaseApp());
        rtcMuteRemoteAudioStream(uid, mute);
        monitorVideoSurface.put(uid, view);
        if (videoStatusListener != null) {
            videoStatusListener.onMonitorUserOnline(uid, view);
        }
    }

    /** No camera picture is had here, so nothing is saved and no completion is told. */
    @Override
    public void snapshot(String snapPath) {
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        return localVideoSurface.get(localUid);
    }

    @Override
    public void enableVideo() {
        if (engineReady && !localVideoSurface.containsKey(localUid)) {
            localVideoSurface.put(localUid, new SurfaceView(getBaseApp()));
        }
    }

    /** No camera runs here to stop. */
    @Override
    public void disableVideo() {
    }

    @Override
    public void startAudioMixing(String filePath, int startTimeMs) {
    }

    @Override
    public void stopAudioMixing() {
    }

    @Override
    public void pauseAudioMixing() {
    }

    @Override
    public void resumeAudioMixing() {
    }

    /** No sound here to mute. */
    @Override
    public int rtcMuteRemoteAudioStream(int uid, boolean mute) {
        return 0;
    }

    @Override
    public int rtcMuteRemoteVideoStream(int uid, boolean mute) {
        return 0;
    }

    @Override
    public void checkRtcNetworkTest(CheckRtcNetworkTestListener listener) {
        this.checkRtcNetworkTestListener = listener;
        isInitCheckLastmileFinish = true;
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onResumeAction() {
    }
}
