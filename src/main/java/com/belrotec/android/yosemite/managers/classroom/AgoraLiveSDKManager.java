/*
 * Drives a live classroom session over the Agora RTC SDK. The constructor creates one engine and
 * configures it as a broadcaster in a live channel, and the LiveSDKManager methods pass join,
 * leave, mute, encoder and video-view requests on to that engine. SDK events arrive in the
 * anonymous handler, which posts most of them to the UI thread and relays them to the
 * ClassroomCallBack given to registerCallback. setupLocalVideo and remote-view creation also read
 * that callback and its context, so registerCallback must run before any video setup.
 * isJoinChannel stops repeated joinChannel calls from rejoining until leaveChannel or
 * restartChannel clears it.
 */
package com.belrotec.android.yosemite.managers.classroom;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.common.log.LoggerWriter;
import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.application.BelrotecAppManager;
import com.belrotec.android.yosemite.base.BelrotecUtil;
import com.belrotec.android.yosemite.models.beans.IncourseClassroomInfoBean;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AgoraLiveSDKManager implements LiveSDKManager {

    final static private String TAG = "belrotec_Agora";

    /**
     * Public so callers can reach engine features the interface does not expose; it stays null if
     * creation in the constructor threw.
     */
    public RtcEngine mRtcEngine;
    private ClassroomCallBack mCallBack;
    private Context baseContext;
    /**
     * Set by the first joinChannel call and cleared only by leaveChannel or restartChannel; only
     * this class reads it.
     */
    private boolean isJoinChannel = false;

    public AgoraLiveSDKManager() {
        try {
            // The engine is built on the application-wide context from BelrotecAppManager, while
            // renderer views use the context passed to registerCallback. The same handler instance
            // is added to the engine again in joinChannel.
            mRtcEngine = RtcEngine.create(BelrotecAppManager.getInstance().getContext(),
                    StringUtils.getString(R.string.agora_app_id), mRtcEventHandler);
            // 直播频道
            mRtcEngine.setChannelProfile(1);
            // 主播角色
            mRtcEngine.setClientRole(1);
            mRtcEngine.enableDualStreamMode(false);
            mRtcEngine.setLocalRenderMode(1);
            mRtcEngine.setAudioProfile(1, 3);
        } catch (Exception e) {
            e.printStackTrace();
            LoggerWriter.e(TAG + " 创建引擎失败:" + e.toString());
        }
    }

    @Override
    public void enableAudio(boolean enable) {
        // enable/disable switch the whole audio module on or off, whereas enableLocalAudio below
        // only affects local capture.
        if (enable) {
            mRtcEngine.enableAudio();
        } else {
            mRtcEngine.disableAudio();
        }
    }

    @Override
    public void enableLocalAudio(boolean enable) {
        mRtcEngine.enableLocalAudio(enable);
    }

    @Override
    public void joinChannel(String channelId, int uid) {
        // A second call while already joined is silently ignored, including one with a different
        // channel or uid.
        if (!isJoinChannel) {
            isJoinChannel = true;
            mRtcEngine.addHandler(mRtcEventHandler);
            // Passes a null token and null optional info; the result arrives later,
            // asynchronously, through onJoinChannelSuccess in the handler below.
            mRtcEngine.joinChannel(null, channelId, null, uid);
            LoggerWriter.d(TAG + " joinChannel: 加入频道 : " + channelId + "，uid is " + uid);
        }
    }

    @Override
    public void leaveChannel() {
        // Render canvases are cleared and video is disabled before leaving. RtcEngine.destroy is
        // static and releases the SDK engine itself, unlike restartChannel, which leaves the
        // channel but keeps the engine.
        mRtcEngine.setupLocalVideo(null);
        mRtcEngine.setupRemoteVideo(null);
        mRtcEngine.disableVideo();
        mRtcEngine.leaveChannel();
        isJoinChannel = false;
        RtcEngine.destroy();
        LoggerWriter.d(TAG + " leaveChannel: 退出频道");
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        mRtcEngine.muteLocalAudioStream(mute);
    }

    @Override
    public void muteRemoteAudio(int uid, boolean mute) {
        mRtcEngine.muteRemoteAudioStream(uid, mute);
    }

    @Override
    public void muteRemoteVideo(int uid, boolean mute) {
        mRtcEngine.muteRemoteVideoStream(uid, mute);
    }

    @Override
    public void registerCallback(Context baseContext, ClassroomCallBack callBack) {
        this.baseContext = baseContext;
        mCallBack = callBack;
    }

    @Override
    public void restartChannel() {
        // Leaves without disabling video or destroying the engine, and clears isJoinChannel so the
        // next joinChannel call goes through.
        mRtcEngine.leaveChannel();
        mRtcEngine.setupLocalVideo(null);
        mRtcEngine.setupRemoteVideo(null);
        isJoinChannel = false;
    }

    @Override
    public void setManagerProfile() {
        // Requests volume reports every 1000 ms; these arrive in onAudioVolumeIndication below.
        mRtcEngine.enableAudioVolumeIndication(1000, 3, false);
        mRtcEngine.enableVideo();
        Date date = new Date();
        // Each call builds a new file name stamped to the second under the class log path, so
        // separate sessions write separate files; two calls within the same second share a name.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String logFileName = format.format(date) + ".log";
        mRtcEngine.setLogFile(BelrotecUtil.getLogClassPath() + "/" + logFileName);
        mRtcEngine.setLogFileSize(2048);
    }

    @Override
    public void setVideoEncoderConfiguration(IncourseClassroomInfoBean.VideoProfileBean mVideoProfileBean) {
        // Fields are copied straight from the classroom info bean with no checks or defaults, so
        // zero or odd values reach the SDK as given.
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.bitrate = mVideoProfileBean.getBitRate();
        configuration.frameRate = mVideoProfileBean.getFrameRate();
        configuration.dimensions.height = mVideoProfileBean.getHeight();
        configuration.dimensions.width = mVideoProfileBean.getWidth();
        mRtcEngine.setVideoEncoderConfiguration(configuration);
        LoggerWriter.d(TAG + " setVideoEncoderConfiguration bit:" + mVideoProfileBean.getBitRate() + ",frame:" +
                mVideoProfileBean.getFrameRate() + " width:" + mVideoProfileBean.getWidth() + " ,height:" + mVideoProfileBean.getHeight());
    }

    @Override
    public void setupLocalVideo() {
        // Uid 0 is the local slot in both the callback lookup and the VideoCanvas. If a view is
        // already there, the preview is treated as set up and nothing is redone.
        if (mCallBack.getVideoView(0) == null) {
            SurfaceView surfaceView = RtcEngine.CreateRendererView(baseContext);
            // setZOrderMediaOverlay places this surface above other SurfaceViews in the window, so
            // the local preview stays visible over remote video.
            surfaceView.setZOrderMediaOverlay(true);
            VideoCanvas local = new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0);
            mRtcEngine.setupLocalVideo(local);
            mRtcEngine.startPreview();
            if (mCallBack != null) {
                mCallBack.setupLocalVideoView(surfaceView);
            }
        }
    }

    @Override
    public void setupRemoteVideo(int uid, View view) {
        // Only a SurfaceView can back the VideoCanvas here; any other view is logged and not
        // bound, so that uid shows no video.
        if (view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) view;
            mRtcEngine.setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        } else {
            LoggerWriter.w(TAG, "remoteView is not surfaceView !!!");
        }
    }

    /**
     * The SDK invokes these methods off the UI thread, so handlers that reach view-updating
     * callbacks post their work through ViewUtils.runOnUiThread.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {

        /**
         * 警告信息
         *
         * @param warn 警告码
         */
        @Override
        public void onWarning(int warn) {
            LoggerWriter.w(TAG + " sdk on warning:" + warn);
        }

        /**
         * 错误信息
         *
         * @param err 错误码
         */
        @Override
        public void onError(int err) {
            LoggerWriter.e(TAG + " sdk on error:" + err);
        }

        /**
         * 远端视频状态变化，还没有远端画面时创建
         *
         * @param uid 用户id
         */
        @Override
        public void onRemoteVideoStateChanged(final int uid, int state, int reason, int elapsed) {
            // Runs on every state change whatever the state or reason. The getVideoView check
            // keeps it to one view per uid, so later changes for the same uid reuse the existing
            // view.
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null && mCallBack.getVideoView(uid) == null) {
                        SurfaceView surfaceView = RtcEngine.CreateRendererView(baseContext);
                        setupRemoteVideo(uid, surfaceView);
                        mCallBack.setupRemoteVideoView(uid, surfaceView);
                    }
                }
            });
        }

        /**
         * 解码回调
         *
         * @param uid 用户id
         */
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onFirstLocalVideoFrame(final int width, final int height, int elapsed) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.onFirstLocalVideoFrame(width, height);
                    }
                }
            });
        }

        @Override
        public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
            ViewUtils.runOnUiThread(() -> {
                // Masking with 0xFFFFFFFFL logs the uid as unsigned: an int uid of -1 prints as
                // 4294967295.
                LoggerWriter.d(TAG + " Join channel success, uid: " + (uid & 0xFFFFFFFFL));
                if (mCallBack != null) {
                    mCallBack.onJoinChannelSuccess(channel, uid);
                }
            });
        }

        /**
         * 远端用户离线
         *
         * @param uid 离线的用户id
         */
        @Override
        public void onUserOffline(final int uid, int reason) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoggerWriter.d(TAG + " User offline, uid: " + (uid & 0xFFFFFFFFL));
                }
            });
        }

        /**
         * 远端的人连接上
         *
         * @param uid 连接上的用户id
         */
        @Override
        public void onUserJoined(int uid, int elapsed) {
            // Forwarded directly on the SDK thread rather than posted to the UI thread, and
            // mCallBack is used as is. registerCallback must therefore come before any remote user
            // joins, and the implementation must not touch views from here.
            mCallBack.onUserJoined(uid);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each speaker's volume is reduced by integer division by 29: a reported 145
                    // becomes 5 and 28 becomes 0.
                    for (AudioVolumeInfo t : speakers) {
                        if (mCallBack != null) {
                            mCallBack.audioVolumeIndication(t.uid, t.volume / 29);
                        }
                    }
                }
            });

        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.onConnectionStateChanged(state, reason);
                    }
                }
            });
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mCallBack != null) {
                        // Uplink and downlink quality values pass through unchanged.
                        mCallBack.networkQuality(uid, txQuality, rxQuality);
                    }
                }
            });
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LoggerWriter.d(TAG + " leave channel over");
        }
    };

}
