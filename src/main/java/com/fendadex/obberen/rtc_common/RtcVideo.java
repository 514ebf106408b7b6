/*
 * Abstract base for a real-time audio/video engine wrapper. Subclasses implement engine setup and
 * teardown, joining and leaving rooms, remote stream muting, audio mixing, snapshots and the
 * network test. This class holds the shared state those implementations read: the current channel
 * and uids, the listeners, and uid-to-SurfaceView maps for local, monitored, watched, other and
 * courseware streams. Callers register listeners and the watched uids through the concrete setters
 * here. curRole starts at 2 and changes only through setCurRole. initRtc receives its own role
 * argument, separate from that field.
 */
package com.fendadex.obberen.rtc_common;

import android.app.Application;
import android.view.SurfaceView;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.HashMap;

public abstract class RtcVideo {

    public CaptureVideoFrameListener captureVideoFrameListener;

    public VideoStatusListener videoStatusListener;

    public CheckRtcNetworkTestListener checkRtcNetworkTestListener;

    public String mChannel;

    public int mUid;

    public int localUid = 0;

    public HashMap<Integer, SurfaceView> localVideoSurface = new HashMap<>(); //本地视频

    public HashMap<Integer, SurfaceView> monitorVideoSurface = new HashMap<>(); //监控一对多


    /*
    * 老师是否在线
    * */
    public int teacherId = -1;

    public final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>(); // key: uid, value: SurfaceView Object

    public final HashMap<Integer, SurfaceView> otherUsersList = new HashMap<>();

    public final HashMap<Integer, SurfaceView> mCoursewareSteamList = new HashMap<>(); // key: uid, value: SurfaceView Object


    /*
    * 是否完成延迟带宽检测
    * */
    public boolean isInitCheckLastmileFinish = false;

    // 1：老师（主播），2：学生
    private int curRole = 2;

    /**
     * 获取Application
     */
    public Application getBaseApp() {
        // Reaches the Application through whichever Activity is currently on top, rather than
        // through a stored Context.
        return ActivityUtils.getTopActivity().getApplication();
    }

    /**
     * 是否是老师（主播）
     */
    public boolean isAnchor() {
        // Only the value 1 counts as anchor. Any other stored value, including the default 2,
        // gives false.
        return curRole == 1;
    }

    /*
    * 初始化
    * */
    public abstract void initRtc(int curRole, int videoProfile);

    /*
    * 销毁
    * */
    public abstract void deInitRtc();

    /*
    * 视频尺寸
    * */
    public abstract void setVideoSize(int videoProfile);


    /**
     * Adds each uid to mUidsList with a null view, so the keys list users to watch before any
     * SurfaceView exists for them. Entries already there are kept, except that a repeated uid has
     * its view reset to null. For example, uids {7, 7, 9} leave keys 7 and 9, both mapped to null.
     * A null array only updates teacherId and the listener.
     */
    public void setMonitorUids(int teacherId, Integer[] uids, VideoStatusListener listener) {
        this.teacherId = teacherId;
        if (uids != null) {
            for (Integer uid : uids) {
                mUidsList.put(uid, null);
            }
        }
        this.videoStatusListener = listener;
    }

    /**
    * 加入房间
    */
    public abstract void joinRoomId(String token, int uid, int useID);

    /*
    * 离开房间
    * */
    public abstract void doExitPage();

    /*
    * 重构学生端的音视频（观战者身份）
    * */
    public abstract void reBuildTeachVideo(boolean flag, int uid);

    /*
    * 截图
    * */
    public abstract void snapshot(String snapPath);

    public abstract SurfaceView getLocalSurfaceView();

    /**
     * 开启音视频
     */
    public abstract void enableVideo();

    /**
     * 关闭音视频
     */
    public abstract void disableVideo();

    /**
     * 设置播放伴流
     */
    public abstract void startAudioMixing(String filePath, int loopCount);

    /**
     * 停止播放伴流
     */
    public abstract void stopAudioMixing();

    /**
     * 暂停播放伴流
     */
    public abstract void pauseAudioMixing();

    /**
     * 恢复播放伴流
     */
    public abstract void resumeAudioMixing();

    /**
     * 禁用播放
     */
    public abstract int rtcMuteRemoteAudioStream(int uid, boolean unMute);

    /**
     * 禁用视频
     */
    public abstract int rtcMuteRemoteVideoStream(int uid, boolean unMute);

    /**
     * 设置角色
     */
    public void setCurRole(int curRole) {
        // Stored without any range check. isAnchor reads it later.
        this.curRole = curRole;
    }

    /**
     * 自定义配置，防止卡顿
     */
    public abstract void doConfigEngine(int cameraDirection);

    /**
     * 网络测试
     */
    public abstract void checkRtcNetworkTest(CheckRtcNetworkTestListener listener);

    /**
     * 切后台/前台 Action
     */
    public abstract void onResumeAction();

    /**
     * 设置本地摄像头数据回调
     */
    public void setCaptureVideoFrameListener(CaptureVideoFrameListener listener) {
        this.captureVideoFrameListener = listener;
    }
}
