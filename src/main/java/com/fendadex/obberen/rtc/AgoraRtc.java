package com.fendadex.obberen.rtc;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.SurfaceView;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.obberen.rtc_common.CheckRtcNetworkTestListener;
import com.fendadex.obberen.rtc_common.RtcVideo;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.LastmileProbeConfig;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * The Agora backend of {@link RtcVideo}: a live-broadcast channel in which the local user is
 * anchor (role 1) or audience, the monitored users' videos and the class events. The app id is
 * the one the class answer gave ({@link #agoraAppId}).
 */
public class AgoraRtc extends RtcVideo {
    private static final String TAG = "AgoraRtc";

    /** Set when a class is entered (goClass), before the engine is made. */
    public static String agoraAppId;

    private RtcEngine mEngine;

    private final IRtcEngineEventHandler mHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            localUid = uid;
            if (videoStatusListener != null) {
                videoStatusListener.onJoinChannelSuccess();
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (mUidsList.containsKey(uid) || uid == teacherId) {
                reBuildTeachVideo(false, uid);
            }
            if (mUidsList.containsKey(uid) && videoStatusListener != null) {
                videoStatusListener.updateOnline(uid, true, monitorVideoSurface.get(uid)); // a classmate is in, as TXCloudRtc tells it
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            monitorVideoSurface.remove(uid);
            if (videoStatusListener != null) {
                videoStatusListener.onUserOffline(uid);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            if (videoStatusListener != null) {
                videoStatusListener.onFirstRemoteVideoFrame(uid);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            if (videoStatusListener != null) {
                videoStatusListener.onFirstLocalVideoFrame(elapsed);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (videoStatusListener != null && speakers != null) {
                Map<Integer, Integer> volumes = new HashMap<>();
                for (AudioVolumeInfo info : speakers) {
                    volumes.put(info.uid == 0 ? localUid : info.uid, info.volume);
                }
                videoStatusListener.onAudioVolumeIndication(volumes, 0);
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            if (videoStatusListener != null) {
                videoStatusListener.onNetworkQuality(uid == 0 ? localUid : uid, Math.max(txQuality, rxQuality));
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            isInitCheckLastmileFinish = true;
            if (mEngine != null) {
                mEngine.stopLastmileProbeTest();
            }
            if (checkRtcNetworkTestListener != null) {
                checkRtcNetworkTestListener.onFinish();
            }
        }
    };

    @Override
    public void initRtc(int curRole, int videoProfile) {
        setCurRole(curRole);
        try {
            mEngine = RtcEngine.create(getBaseApp(), agoraAppId, mHandler);
        } catch (Throwable e) {
            LoggerWriter.e(TAG, "create engine failed: " + e);
            mEngine = null;
            return;
        }
        doConfigEngine(curRole);
        setVideoSize(videoProfile);
    }

    @Override
    public void doConfigEngine(int cRole) {
        if (mEngine != null) {
            mEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
            mEngine.setClientRole(cRole == 1 ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
            mEngine.enableAudioVolumeIndication(300, 3, false);
            mEngine.enableVideo();
        }
    }

    @Override
    public void deInitRtc() {
        doExitPage();
    }

    /** Profile 1: the small picture of a class (320x240, 15 fps); else the engine's default. */
    @Override
    public void setVideoSize(int videoProfile) {
        if (mEngine != null && videoProfile == 1) {
            mEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_320x240, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    150, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE));
        }
    }

    @Override
    public void joinRoomId(String token, int uid, int useID) {
        if (mEngine == null) {
            return;
        }
        SurfaceView local = RtcEngine.CreateRendererView(getBaseApp());
        mEngine.setupLocalVideo(new VideoCanvas(local, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        mEngine.startPreview();
        localVideoSurface.put(localUid, local);
        if (videoStatusListener != null) {
            videoStatusListener.initClassMateVideoView(); // the own video is there to be placed, as TXCloudRtc has it from initRtc
        }
        // The caller passes the room's name first (BaseRtcFragment.joinRoomId), the name TXCloudRtc enters too.
        mChannel = token;
        mEngine.joinChannel(null, mChannel, "", localUid);
    }

    @Override
    public void doExitPage() {
        if (mEngine != null) {
            mEngine.leaveChannel();
            mEngine = null;
            RtcEngine.destroy();
        }
        monitorVideoSurface.clear();
        localVideoSurface.clear();
    }

    /** Shows a user's video (the teacher's or a monitored one), its sound muted or not. */
    @Override
    public void reBuildTeachVideo(boolean mute, int uid) {
        if (mEngine == null) {
            return;
        }
        SurfaceView view = RtcEngine.CreateRendererView(getBaseApp());
        mEngine.setupRemoteVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        mEngine.muteRemoteAudioStream(uid, mute);
        monitorVideoSurface.put(uid, view);
        if (videoStatusListener != null) {
            videoStatusListener.onMonitorUserOnline(uid, view);
        }
    }

    /** Saves the local video's current picture as a JPEG. */
    @Override
    public void snapshot(String snapPath) {
        SurfaceView view = getLocalSurfaceView();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        PixelCopy.request(view, bitmap, result -> {
            try (FileOutputStream out = new FileOutputStream(snapPath)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                LoggerWriter.e(TAG, "snapshot failed: " + e);
            }
            if (videoStatusListener != null) {
                videoStatusListener.snapshotComplete();
            }
        }, view.getHandler());
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        return localVideoSurface.isEmpty() ? null : localVideoSurface.values().iterator().next();
    }

    @Override
    public void enableVideo() {
        if (mEngine != null) {
            mEngine.enableVideo();
        }
    }

    @Override
    public void disableVideo() {
        if (mEngine != null) {
            mEngine.disableVideo();
        }
    }

    @Override
    public void startAudioMixing(String filePath, int startTimeMs) {
        if (mEngine != null) {
            mEngine.startAudioMixing(filePath, false, false, 1, startTimeMs);
        }
    }

    @Override
    public void stopAudioMixing() {
        if (mEngine != null) {
            mEngine.stopAudioMixing();
        }
    }

    @Override
    public void pauseAudioMixing() {
        if (mEngine != null) {
            mEngine.pauseAudioMixing();
        }
    }

    @Override
    public void resumeAudioMixing() {
        if (mEngine != null) {
            mEngine.resumeAudioMixing();
        }
    }

    /** true mutes, as the callers pass it (LiveClassOnAirManager.onAirDown) and TXCloudRtc takes it. */
    @Override
    public int rtcMuteRemoteAudioStream(int uid, boolean mute) {
        return mEngine == null ? -1 : mEngine.muteRemoteAudioStream(uid, mute);
    }

    @Override
    public int rtcMuteRemoteVideoStream(int uid, boolean mute) {
        return mEngine == null ? -1 : mEngine.muteRemoteVideoStream(uid, mute);
    }

    /** The up/down link test before a class; without an engine it ends at once. */
    @Override
    public void checkRtcNetworkTest(CheckRtcNetworkTestListener listener) {
        this.checkRtcNetworkTestListener = listener;
        if (mEngine == null) {
            isInitCheckLastmileFinish = true;
            if (listener != null) {
                listener.onFinish();
            }
            return;
        }
        LastmileProbeConfig config = new LastmileProbeConfig();
        config.probeUplink = true;
        config.probeDownlink = true;
        config.expectedUplinkBitrate = 1000000;
        config.expectedDownlinkBitrate = 1000000;
        mEngine.startLastmileProbeTest(config);
    }

    @Override
    public void onResumeAction() {
    }
}
