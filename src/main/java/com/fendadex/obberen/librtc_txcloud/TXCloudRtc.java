/*
 * Adapts the TRTC SDK's shared TRTCCloud engine to the RtcVideo contract. initRtc obtains the
 * engine and calls doConfigEngine, which builds the room-entry parameters and installs the event
 * listener. joinRoomId then fills in the room and enters it, and doExitPage tears the session down
 * and destroys the shared instance. SDK callbacks arrive in the inner listener, which parses
 * string user ids into ints and forwards events to the inherited videoStatusListener. Remote users
 * are sorted into the inherited surface maps by doRenderRemoteUi. The static txAppId and
 * tencentSig must be assigned before doConfigEngine or checkRtcNetworkTest reads them.
 */
package com.fendadex.obberen.librtc_txcloud;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.rtc_common.CheckRtcNetworkTestListener;
import com.fendadex.obberen.rtc_common.RtcVideo;
import com.fendadex.obberen.rtc_common.model.RemoteAudioStats;
import com.fendadex.obberen.rtc_common.model.RemoteVideoStats;
import com.fendadex.obberen.rtc_common.model.RtcStats;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.tencent.trtc.TRTCStatistics;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TXCloudRtc extends RtcVideo {
    private static String TAG = TXCloudRtc.class.getSimpleName();
    /**
     * Static, so it is shared by every instance; it is copied into both the room-entry parameters
     * and the speed-test parameters at the moment they are built.
     */
    public static String tencentSig;
    /**
     * Replaced by initRtc and by enableVideo; joinRoomId starts the preview on whichever view was
     * stored last.
     */
    private TXCloudVideoView mLocalPreviewView;

    private boolean mIsFrontCamera = true;

    /**
     * Stays null until doConfigEngine runs with a non-null engine, and joinRoomId dereferences it
     * without a check, so initRtc must come first.
     */
    private TRTCCloudDef.TRTCParams trtcParams;
    private TRTCCloud mTRTCCloud;
    boolean isShow = true;
    /**
     * Defaults to 0 until assigned; like tencentSig, it is read when the parameters are built, not
     * when the room is entered.
     */
    public static int txAppId = 0;

    public TXCloudRtc(String logPath) {
        this.logPath = logPath;
    }

    private String logPath;
    /**
     * Field initializers run before the constructor body, so the application is fetched through
     * the inherited getBaseApp() when the object is created.
     */
    private Application application = getBaseApp();

    @Override
    @Log(tag = "txcloud")
    public void setVideoSize(int sizeConfig) {
        // Only sizeConfig 1 changes the encoder: same fps, bitrate lowered from the 250 set in
        // doConfigEngine to 150. Any other value leaves the earlier encoder settings in place.
        if (sizeConfig == 1) {
            if (mTRTCCloud != null) {
                TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
                encParam.videoResolution = 52;
                encParam.videoFps = 15;
                encParam.videoBitrate = 150;
                encParam.videoResolutionMode = 0;
                mTRTCCloud.setVideoEncoderParam(encParam);
            }
        }
    }


    @Override
    public void initRtc(int players, int maxPlayerNum) {
        // 初始化TR引擎
        mTRTCCloud = TRTCCloud.sharedInstance(application);
        // The brand is compared case-insensitively, so "Seewo" and "SEEWO" also take the manual
        // 240x180 capture branch.
        if (Build.BRAND.equalsIgnoreCase("seewo")) {
            // seewo 设备手动指定摄像头采集分辨率
            TXDeviceManager.TXCameraCaptureParam param = new TXDeviceManager.TXCameraCaptureParam();
            param.mode = TXDeviceManager.TXCameraCaptureMode.TXCameraCaptureManual;
            param.width = 240;
            param.height = 180;
            mTRTCCloud.getDeviceManager().setCameraCapturerParam(param);
        } else {
            //  腾讯  默认的重力感应模式模式（这里是待设置的模式），即App能自动检测到横竖屏的切换
            mTRTCCloud.setGSensorMode(1);
        }
        // Two players select role 21 and any other count selects role 20. This must follow
        // sharedInstance, because doConfigEngine skips all engine setup when mTRTCCloud is null.
        doConfigEngine(players == 2 ? 21 : 20);
        // The preview view wraps a fresh SurfaceView, and that surface is stored under localUid so
        // getLocalSurfaceView can hand it out before any preview has started.
        mLocalPreviewView = new TXCloudVideoView(new SurfaceView(application));
        SurfaceView surfaceView = mLocalPreviewView.getSurfaceView();
        localVideoSurface.put(localUid, surfaceView);
        if (mTRTCCloud != null) {
            // audio effect manager
            txAudioEffectManager = mTRTCCloud.getAudioEffectManager();
        }
    }

    @Override
    public void disableVideo() {
        // 关闭摄像头
        if (mTRTCCloud != null) {
            // Only the preview is stopped; the localUid entry in localVideoSurface and
            // mLocalPreviewView are left as they were.
            mTRTCCloud.stopLocalPreview();
        }
    }

    @Override
    public void enableVideo() {
        if (mTRTCCloud != null) {
            // A new view is built on every call, so the surface under localUid is overwritten and
            // any surface handed out earlier is no longer the one being rendered.
            mLocalPreviewView = new TXCloudVideoView(new SurfaceView(application));
            SurfaceView surfaceView = mLocalPreviewView.getSurfaceView();
            localVideoSurface.put(localUid, surfaceView);
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
        }
    }


    @Override
    public void checkRtcNetworkTest(CheckRtcNetworkTestListener checkRtcNetworkTestListener) {
        LoggerWriter.i(TAG, "checkRtcNetworkTest");
        // The listener is stored before the test starts because completion is reported later, from
        // onSpeedTest or onSpeedTestResult, not from this method.
        this.checkRtcNetworkTestListener = checkRtcNetworkTestListener;
        if (mTRTCCloud != null) {
            TRTCCloudDef.TRTCSpeedTestParams params = new TRTCCloudDef.TRTCSpeedTestParams();
            params.sdkAppId = txAppId;
            params.userId = localUid+ "";
            params.userSig = tencentSig;
            params.expectedDownBandwidth = 1000;
            params.expectedUpBandwidth = 1000;
            // Both expected bandwidths are set to 1000 before starting; the app id and signature
            // come from the static fields.
            mTRTCCloud.startSpeedTest(params);
        } else {
            if (checkRtcNetworkTestListener != null) {
                // With no engine there is nothing to test, so the listener is finished at once
                // instead of waiting for a callback.
                checkRtcNetworkTestListener.onFinish();
            }

        }
    }


    @Override
    public void deInitRtc() {
        // The maps and videoStatusListener are cleared before doExitPage, so no event raised
        // during the exit reaches the UI listener.
        localVideoSurface.clear();
        monitorVideoSurface.clear();
        mUidsList.clear();
        otherUsersList.clear();
        mCoursewareSteamList.clear();
        videoStatusListener = null;
        //腾讯  背景音乐释放
        txAudioEffectManager = null;
        doExitPage();
    }

    @Override
    public SurfaceView getLocalSurfaceView() {
        // Returns the value of whichever entry the map's iterator yields first, or null when the
        // map is empty. In this class only localUid is put into it.
        return localVideoSurface != null && localVideoSurface.size() > 0 ? localVideoSurface.entrySet().iterator().next().getValue() : null;
    }

    @Override
    public void joinRoomId(String channelName, int videoSize, int maxPlayers) {
        if (videoStatusListener != null) {
            videoStatusListener.initClassMateVideoView();
        }
        // -1 goes into the numeric room id and the channel name into strRoomId, so the string id
        // is the one the room is identified by.
        trtcParams.roomId = -1;
        trtcParams.strRoomId = channelName;
        String formatDay = DateUtils.getFormatDay();
        // For example, localUid 7 and channel "math" give "stream_7_math_single_" followed by
        // DateUtils.getFormatDay().
        String streamId = "stream_" + localUid + "_" + channelName + "_single_" + formatDay;
        trtcParams.streamId = streamId;

        // Builds {"Str_uc_params":{"strGroupId":channelName}}. If put throws, the exception is
        // only printed and businessInfo gets whatever the outer object holds.
        JSONObject object = new JSONObject();
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("strGroupId", channelName);
            object.put("Str_uc_params", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        trtcParams.businessInfo = object.toString();
        if (mTRTCCloud != null) {
            mTRTCCloud.enterRoom(trtcParams, 1);

            // Turns on volume callbacks at 300; doExitPage turns them off again with 0. The
            // results arrive in onUserVoiceVolume.
            mTRTCCloud.enableAudioVolumeEvaluation(300);
            mTRTCCloud.startLocalAudio();

            // Audio and preview start right after enterRoom is requested; the join outcome is
            // reported later through onEnterRoom.
            mTRTCCloud.startLocalPreview(mIsFrontCamera, mLocalPreviewView);
        }

    }


    /**
     * Each call builds a new trtcParams, discarding any room id, stream id or business info that
     * joinRoomId set earlier. It must therefore run before joinRoomId, not after.
     */
    @Override
    public void doConfigEngine(int cRole) {

        if (mTRTCCloud != null) {
            //设置日志目录
            TRTCCloud.setLogDirPath(logPath);

            //准备进房参数
            trtcParams = new TRTCCloudDef.TRTCParams();
            trtcParams.sdkAppId = txAppId;
            trtcParams.userId = localUid+ "";
            trtcParams.role = cRole;
            trtcParams.userSig = tencentSig;

            TRTCCloudDef.TRTCVideoEncParam encParam = new TRTCCloudDef.TRTCVideoEncParam();
            encParam.videoResolution = 56;
            encParam.videoFps = 15;
            encParam.videoBitrate = 250;
            encParam.videoResolutionMode = 0;
            // 设置视频编码参数
            mTRTCCloud.setVideoEncoderParam(encParam);
            //设置事件回调
            mTRTCCloud.setListener(new TRTCCloudImplListener());
        }
        // setCurRole runs even when the engine is null, so the inherited role is recorded although
        // nothing was configured.
        setCurRole(cRole);
    }


    @Override
    public void doExitPage() {
        // The order is: stop volume evaluation, speed test, local audio and preview; leave the
        // room; detach the listener; then drop and destroy the shared engine. Afterwards every
        // null-guarded method in this class does nothing until initRtc runs again.
        if (mTRTCCloud != null) {
            mTRTCCloud.enableAudioVolumeEvaluation(0);
            mTRTCCloud.stopSpeedTest();
            mTRTCCloud.stopLocalAudio();
            mTRTCCloud.stopLocalPreview();
            mTRTCCloud.exitRoom();
            if (mTRTCCloud != null) {
                mTRTCCloud.setListener(null);
            }
            mTRTCCloud = null;
            //此为单例模式,destroy时释放实例
            TRTCCloud.destroySharedInstance();
        }
    }

    /**
     * Receives TRTC callbacks and translates them for videoStatusListener. Every non-empty user id
     * is turned into an int with Integer.parseInt, so ids must be decimal integers.
     */
    private class TRTCCloudImplListener extends TRTCCloudListener {

        //远端用户退出
        @Override
        @Log(tag = "txcloud")
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            super.onRemoteUserLeaveRoom(userId, reason);
            // The UI is updated first (the view is stopped and the monitor entry removed); then
            // the listener gets a state change with all zeros, followed by the offline notice.
            doRenderRemoteUi(Integer.parseInt(userId), false);
            if (videoStatusListener != null) {
                videoStatusListener.onRemoteVideoStateChanged(Integer.parseInt(userId), 0, 0, 0);
                videoStatusListener.onUserOffline(Integer.parseInt(userId));
            }
        }

        //远端用户进入
        @Override
        @Log(tag = "txcloud")
        public void onRemoteUserEnterRoom(String userId) {
            super.onRemoteUserEnterRoom(userId);
            // Entering users are classified and given a view by doRenderRemoteUi; no listener
            // event is sent from here directly.
            doRenderRemoteUi(Integer.parseInt(userId), true);
        }


        //进入房间回调
        @Override
        @Log(tag = "txcloud")
        public void onEnterRoom(long l) {
            super.onEnterRoom(l);
            // The success notice is sent whatever value l holds; the value is passed only to
            // super.
            if (videoStatusListener != null) {
                videoStatusListener.onJoinChannelSuccess();
            }
        }

        //退出房间回调
        @Override
        @Log(tag = "txcloud")
        public void onExitRoom(int reason) {
            super.onExitRoom(reason);
        }


        @Override
        @Log(tag = "txcloud")
        public void onUserVideoAvailable(String uid, boolean available) {
            super.onUserVideoAvailable(uid, available);
            // Availability is only logged; remote video state reaches the listener through
            // onRemoteVideoStatusUpdated instead.
            LoggerWriter.i(TAG + " onUserVideoAvailable: userId" + uid + " available:" + available);
        }

        @Override
        @Log(tag = "txcloud")
        public void onUserAudioAvailable(String s, boolean b) {
            super.onUserAudioAvailable(s, b);

        }


        @Override
        @Log(tag = "txcloud")
        public void onConnectionLost() {
            // This handler and the nearby onError, onTryToReconnect and onConnectionRecovery add
            // nothing beyond super and the @Log annotation; no event reaches videoStatusListener.
            super.onConnectionLost();
        }

        @Override
        @Log(tag = "txcloud")
        public void onError(int i, String s, Bundle bundle) {
            super.onError(i, s, bundle);
        }


        @Override
        @Log(tag = "txcloud")
        public void onTryToReconnect() {
            super.onTryToReconnect();
        }

        @Override
        @Log(tag = "txcloud")
        public void onConnectionRecovery() {
            super.onConnectionRecovery();
        }


        @Override
        @Log(tag = "txcloud")
        public void onFirstVideoFrame(String uid, int streamType, int width, int height) {
            super.onFirstVideoFrame(uid, streamType, width, height);
            // An empty uid marks the local stream, which is reported with 0 instead of a parsed
            // id; any other uid is parsed and reported as remote.
            if (!TextUtils.isEmpty(uid)) {
                if (videoStatusListener != null) {
                    videoStatusListener.onFirstRemoteVideoFrame(Integer.parseInt(uid));
                }
            } else {
                if (videoStatusListener != null) {
                    videoStatusListener.onFirstLocalVideoFrame(0);
                }
            }
        }

        @Override
        @Log(tag = "txcloud")
        public void onFirstAudioFrame(String uid) {
            super.onFirstAudioFrame(uid);
            // Same split as onFirstVideoFrame: an empty uid is local and reported as 0.
            if (!TextUtils.isEmpty(uid)) {
                if (videoStatusListener != null) {
                    videoStatusListener.onFirstRemoteAudioFrame(Integer.parseInt(uid));
                }
            } else {
                if (videoStatusListener != null) {
                    videoStatusListener.onFirstLocalAudioFrame(0);
                }
            }
        }


        @Override
        @Log(tag = "txcloud")
        public void onSendFirstLocalVideoFrame(int streamType) {
            super.onSendFirstLocalVideoFrame(streamType);
        }

        @Override
        @Log(tag = "txcloud")
        public void onSendFirstLocalAudioFrame() {
            super.onSendFirstLocalAudioFrame();
        }

        @Override
        public void onUserVoiceVolume(ArrayList<TRTCCloudDef.TRTCVolumeInfo> userVolumes, int totalVolume) {
            super.onUserVoiceVolume(userVolumes, totalVolume);

            //当前背景音乐 音量
            int bgMusicVolume = 0;
            // Keyed by the int user id, so if two entries give the same id the later volume
            // overwrites the earlier one. A local entry and an entry equal to localUid write the
            // same key.
            Map<Integer, Integer> map = new HashMap<>();
            for (TRTCCloudDef.TRTCVolumeInfo info : userVolumes) {
                // An entry with an empty user id is the local one: it is kept under localUid and
                // sets bgMusicVolume. Every other id must be a decimal integer, or parseInt throws
                // out of the callback.
                // bgMusicVolume stays 0 unless an entry is local or matches localUid.
                // The volume is scaled by 225/100 and truncated. For example, 40 becomes 40 /
                // 100 * 225 = 90, and 33 becomes 74.25, which truncates to 74.
                int volume = (int) ((Double.parseDouble(String.valueOf(info.volume)) / 100.0) * 225.0);
                if (info.userId.isEmpty()) {
                    map.put(localUid, volume);
                    bgMusicVolume = volume;
                } else {
                    map.put(Integer.parseInt(info.userId), volume);
                    if (Integer.parseInt(info.userId) == localUid) {
                        bgMusicVolume = volume;
                    }
                }
            }
            if (videoStatusListener != null) {
                videoStatusListener.onAudioVolumeIndication(map, bgMusicVolume);
            }


        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            super.onNetworkQuality(trtcQuality, arrayList);
            // UNKNOWN maps to 3, Excellent and Good to 1, Poor, Bad and Vbad to 2; any other value
            // keeps the initial 3. Only the local quality is forwarded, and the per-user list goes
            // only to super.
            int quality = trtcQuality.quality;
            int localNetworkLevel = 3;
            switch (quality) {
                case TRTCCloudDef.TRTC_QUALITY_UNKNOWN:
                    localNetworkLevel = 3;
                    break;
                case TRTCCloudDef.TRTC_QUALITY_Excellent:
                    localNetworkLevel = 1;
                    break;
                case TRTCCloudDef.TRTC_QUALITY_Good:
                    localNetworkLevel = 1;
                    break;
                case TRTCCloudDef.TRTC_QUALITY_Poor:
                    localNetworkLevel = 2;
                    break;
                case TRTCCloudDef.TRTC_QUALITY_Bad:
                    localNetworkLevel = 2;
                    break;
                case TRTCCloudDef.TRTC_QUALITY_Vbad:
                    localNetworkLevel = 2;
                    break;
            }
            if (videoStatusListener != null) {
                videoStatusListener.onNetworkQuality(localUid, localNetworkLevel);
            }
        }

        @Override
        public void onStatistics(TRTCStatistics statistics) {
            super.onStatistics(statistics);
            //有远端用户进入房间后，statistics.remoteArray 内会包含远端用户的信息，列表内每个成员均包含当前的耗时和延迟情况

            //当在房间中除自己之外还有其他用户时，若StatisticList.size > 0，那么下列为list[0]是第一个人的信息
            ArrayList<TRTCStatistics.TRTCRemoteStatistics> remoteArray = statistics.remoteArray;
            if (remoteArray != null && remoteArray.size() > 0) {
                // Only the first remote entry is forwarded, so with several remote users the
                // others are not reported on this tick.
                TRTCStatistics.TRTCRemoteStatistics trtcRemoteStatistics = statistics.remoteArray.get(0);
                if (videoStatusListener != null) {
                    RemoteAudioStats remoteAudioStats = new RemoteAudioStats();
                    remoteAudioStats.setUid(Integer.parseInt(trtcRemoteStatistics.userId));
                    //音频卡顿总时长（毫秒）
                    remoteAudioStats.setTotalFrozenTime(trtcRemoteStatistics.audioTotalBlockTime);
                    videoStatusListener.onRemoteAudioStats(remoteAudioStats);
                }
                if (videoStatusListener != null) {
                    RemoteVideoStats remoteVideoStats = new RemoteVideoStats();
                    remoteVideoStats.setUid(Integer.parseInt(trtcRemoteStatistics.userId));
                    //视频卡顿总时长（毫秒）
                    remoteVideoStats.setTotalFrozenTime(trtcRemoteStatistics.videoTotalBlockTime);

                    // finalLoss is passed through unchanged as the packet loss rate.
                    remoteVideoStats.setPacketLossRate(trtcRemoteStatistics.finalLoss);

                    videoStatusListener.onRemoteVideoStats(remoteVideoStats);
                }
            }

            //本地用户信息
            if (videoStatusListener != null) {
                // Local stats are sent on every call, whether or not remote users are present:
                // appCpu, systemCpu, and rtt as the last-mile delay.
                RtcStats rtcStats = new RtcStats();
                rtcStats.setCpuAppUsage(statistics.appCpu);
                rtcStats.setCpuTotalUsage(statistics.systemCpu);
                rtcStats.setLastmileDelay(statistics.rtt);
                videoStatusListener.onRtcStats(rtcStats);
            }
        }

        @Override
        public void onSpeedTest(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult, int currentCount, int totalCount) {
            super.onSpeedTest(trtcSpeedTestResult, currentCount, totalCount);
            LoggerWriter.i(TAG, "onSpeedTest:" + trtcSpeedTestResult.toString());

            // This handler and onSpeedTestResult share isInitCheckLastmileFinish, so whichever
            // fires first stops the test and calls onFinish once, and later results are only
            // logged. Nothing in this class resets the flag.
            if (!isInitCheckLastmileFinish) {
                isInitCheckLastmileFinish = true;
                if (mTRTCCloud != null) {
                    mTRTCCloud.stopSpeedTest();
                }
                if (checkRtcNetworkTestListener != null) {
                    checkRtcNetworkTestListener.onFinish();
                }
            }
        }

        @Override
        public void onSpeedTestResult(TRTCCloudDef.TRTCSpeedTestResult trtcSpeedTestResult) {
            super.onSpeedTestResult(trtcSpeedTestResult);
            LoggerWriter.i(TAG, "onSpeedTestResult:" + trtcSpeedTestResult.toString());

            if (!isInitCheckLastmileFinish) {
                isInitCheckLastmileFinish = true;
                if (mTRTCCloud != null) {
                    mTRTCCloud.stopSpeedTest();
                }
                if (checkRtcNetworkTestListener != null) {
                    checkRtcNetworkTestListener.onFinish();
                }
            }
        }

        @Override
        public void onRemoteVideoStatusUpdated(String userId, int streamType, int streamStatus, int reason, Bundle extraInfo) {
            super.onRemoteVideoStatusUpdated(userId, streamType, streamStatus, reason, extraInfo);
            LoggerWriter.i(TAG + " onRemoteVideoStatusUpdated: userId" + userId + " status:" + streamStatus);
            if (videoStatusListener != null) {
                // Only a small or big stream type is forwarded. Any other stream type is logged
                // and dropped.
                if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL) {
                    // The SDK's reason argument is not passed on; 0 is sent in its place for both
                    // stream types.
                    videoStatusListener.onRemoteVideoStateChanged(Integer.parseInt(userId), streamStatus, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_SMALL, 0);
                } else if (streamType == TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG) {
                    videoStatusListener.onRemoteVideoStateChanged(Integer.parseInt(userId), streamStatus, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, 0);
                }
            }
        }
    }

    /**
     * A joining user is checked against teacherId first, then against the keys of mUidsList, then
     * mCoursewareSteamList; everyone else goes to otherUsersList. For example, a uid that equals
     * teacherId and is also a key in mUidsList is handled only as the teacher.
     */
    private void doRenderRemoteUi(final int pUid, boolean isJoin) {
        LoggerWriter.i(TAG, "doRenderRemoteUi:" + pUid + "isJoin:" + isJoin);
        if (mTRTCCloud != null) {
            if (isJoin) {
                TXCloudVideoView view = new TXCloudVideoView(new SurfaceView(application));
                // A view is created and rendering started for every joining user, even one that
                // ends up in otherUsersList, where rendering is stopped again straight away.
                mTRTCCloud.startRemoteView(pUid + "", view);
                if (teacherId == pUid) {
                    monitorVideoSurface.put(pUid, view.getSurfaceView());
                    // Only the teacher is unmuted on entry; students and courseware streams start
                    // muted and stay muted until rtcMuteRemoteVideoStream or
                    // rtcMuteRemoteAudioStream are called.
                    mTRTCCloud.muteRemoteVideoStream(pUid + "", false);
                    mTRTCCloud.muteRemoteAudio(pUid + "", false);

                    if (videoStatusListener != null) {
                        videoStatusListener.onMonitorUserOnline(pUid, view.getSurfaceView());
                    }
                } else if (mUidsList.containsKey(pUid)) {
                    LoggerWriter.i(TAG, "doRenderRemoteUi:" + mUidsList.size() + " pUid:" + pUid);

                    mUidsList.put(pUid, view.getSurfaceView());//在 RtcEngine  集合 中添加用户
                    LoggerWriter.i(TAG, "doRenderRemoteUi:"+mUidsList.size()+" pUid:"+pUid);

                    mTRTCCloud.muteRemoteVideoStream(pUid + "", true);
                    mTRTCCloud.muteRemoteAudio(pUid + "", true);
                    if (videoStatusListener != null) {
                        videoStatusListener.updateOnline(pUid, true, view.getSurfaceView());
                    }
                } else if (mCoursewareSteamList.containsKey(pUid)) {
                    LoggerWriter.i("云盘的视频 现在才添加 " + pUid + "surface");
                    mCoursewareSteamList.put(pUid, view.getSurfaceView());
                    mTRTCCloud.muteRemoteVideoStream(pUid + "", true);
                    mTRTCCloud.muteRemoteAudio(pUid + "", true);

                    if (videoStatusListener != null) {
                        videoStatusListener.onCloudCoursewareOnline(pUid, view.getSurfaceView());
                    }
                } else {//隐藏视频显示并去除
                    // Other users keep a surface in otherUsersList, but rendering is stopped, they
                    // are removed from the monitor map, and both streams are muted.
                    otherUsersList.put(pUid, view.getSurfaceView());
                    mTRTCCloud.stopRemoteView(pUid + "");
                    monitorVideoSurface.remove(pUid);
                    mTRTCCloud.muteRemoteVideoStream(pUid + "", true);
                    mTRTCCloud.muteRemoteAudio(pUid + "", true);
                }
            } else {
                // On leave, only rendering and the monitor entry are removed; entries in
                // mUidsList, mCoursewareSteamList and otherUsersList keep their last surfaces.
                mTRTCCloud.stopRemoteView(pUid + "");
                LoggerWriter.i(TAG, "doRenderRemoteUi:" + mUidsList.size() + " pUid:" + pUid + "退出直播间1");

                LoggerWriter.i(TAG, "doRenderRemoteUi:" + mUidsList.size() + " pUid:" + pUid + "退出直播间2");
                monitorVideoSurface.remove(pUid);
            }
        }
    }


    /**
     * 重新渲染老师视频并设置其音频静音状态
     *
     * @param mute mute
     * @param uid  uid
     */
    @Override
    public void reBuildTeachVideo(boolean mute, final int uid) {
        // A new view replaces the stored monitor surface; only audio mute is set from the
        // argument, and the video mute state is left as it was.
        if (mTRTCCloud != null) {
            TXCloudVideoView view = new TXCloudVideoView(new SurfaceView(application));
            mTRTCCloud.startRemoteView(uid + "", view);
            mTRTCCloud.muteRemoteAudio(uid + "", mute);
            monitorVideoSurface.put(uid, view.getSurfaceView());
            if (videoStatusListener != null) {
                videoStatusListener.onMonitorUserOnline(uid, view.getSurfaceView());
            }
        }
    }

    @Override
    public int rtcMuteRemoteVideoStream(int uid, boolean mute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteRemoteVideoStream(uid + "", mute);
        }
        // Returns 0 whether or not an engine exists to receive the call.
        return 0;
    }

    @Override
    public int rtcMuteRemoteAudioStream(int uid, boolean mute) {
        if (mTRTCCloud != null) {
            mTRTCCloud.muteRemoteAudio(uid + "", mute);
        }
        // Returns 0 whether or not an engine exists to receive the call.
        return 0;
    }

    @Override
    public void onResumeAction() {
        if (mTRTCCloud != null) {
            // Resumes screen capture on the engine; the method does nothing while the engine is
            // null.
            mTRTCCloud.resumeScreenCapture();
        }
    }

    //背景音乐声音
    @Override
    public void startAudioMixing(String filePath, int startTimeMs) {
        // The effect manager exists only between initRtc and deInitRtc, so mixing calls outside
        // that window do nothing.
        if (txAudioEffectManager != null) {
            // Every mixing call uses the same DEFAULT_AUDIO_ID, so pause, resume and stop act on
            // the track started here.
            TXAudioEffectManager.AudioMusicParam musicParam = new TXAudioEffectManager.AudioMusicParam(DEFAULT_AUDIO_ID, filePath);
            musicParam.startTimeMS = startTimeMs;
            txAudioEffectManager.startPlayMusic(musicParam);

        }

    }

    @Override
    public void resumeAudioMixing() {
        if (txAudioEffectManager != null) {
            txAudioEffectManager.resumePlayMusic(DEFAULT_AUDIO_ID);
        }
    }

    @Override
    public void pauseAudioMixing() {
        if (txAudioEffectManager != null) {
            txAudioEffectManager.pausePlayMusic(DEFAULT_AUDIO_ID);
        }

    }

    @Override
    public void stopAudioMixing() {
        if (txAudioEffectManager != null) {
            txAudioEffectManager.stopPlayMusic(DEFAULT_AUDIO_ID);
        }
    }

    TXAudioEffectManager txAudioEffectManager;
    /**
     * The shared music id (100) that ties startAudioMixing to the pause, resume and stop calls.
     */
    int DEFAULT_AUDIO_ID = 100;


    /**
     * 截图
     */
    @Override
    public void snapshot(String path) {
        if (mTRTCCloud != null) {
            // Passes null as the user id with the big stream type; the file is written in the
            // callback, not before this method returns.
            mTRTCCloud.snapshotVideo(null, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, bitmap -> {
                File file = new File(path);
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    // Written as JPEG at quality 100 through a buffered stream; snapshotComplete
                    // is sent only after the flush and close succeed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                    bos.flush();
                    bos.close();
                    if (videoStatusListener != null) {
                        videoStatusListener.snapshotComplete();
                    }
                } catch (IOException e) {
                    // On an IOException the trace is printed and snapshotComplete is never sent.
                    e.printStackTrace();
                } finally {
                    // Closes the underlying stream when an exception skipped bos.close; a failure
                    // of this close is ignored.
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            });
        }


    }
}
