/*
 * Bridges the Egret game runtime and the native app: every string the runtime posts on its
 * "webCall" interface reaches callback, which parses the envelope's protocol number and routes the
 * message to a private handler, a shared manager or one of the callback interfaces the host
 * registers through the setters. Replies travel back through sendMessage to the registered
 * IMessageCallback, so nothing is returned until setMessageCallback has been called.
 * startSoundRecording, stopSoundRecording and AutoStopRecordRunnable share the timer, handler and
 * runnable fields to run one microphone recording at a time and upload it when it ends. Each
 * message that gets past callback's early returns is also forwarded raw to the local main client.
 */
package com.hm.kids.egret;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hm.kids.BuildConfig;
import com.hm.kids.bean.HmAppEnterHomePageEvent;
import com.hm.kids.bean.HmAudioRecordMess;
import com.hm.kids.bean.HmAudioVolumeMess;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmEgretAudioPlayComplete;
import com.hm.kids.bean.HmEgretCache100165Message;
import com.hm.kids.bean.HmEgretClickEvent;
import com.hm.kids.bean.HmEgretCloudAnim;
import com.hm.kids.bean.HmEgretCourseInfo;
import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.bean.HmEgretFrameRateEvent;
import com.hm.kids.bean.HmEgretHttpMessage;
import com.hm.kids.bean.HmEgretInitProgress;
import com.hm.kids.bean.HmEgretInitStateMessage;
import com.hm.kids.bean.HmEgretPreviewLoadEvent;
import com.hm.kids.bean.HmEgretUrlMessage;
import com.hm.kids.bean.HmEgretUserInfo;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmEgretVolume;
import com.hm.kids.bean.HmExitPageMess;
import com.hm.kids.bean.HmKidsAudioMessage;
import com.hm.kids.bean.HmOperateWebMessage;
import com.hm.kids.bean.HmSampleShareMess;
import com.hm.kids.bean.HmUnloadEgretConfigMess;
import com.hm.kids.bean.HmUnloadEgretMessResp;
import com.hm.kids.bean.hotfix.HmEgretTokenMessage;
import com.hm.kids.dialog.HmRequestPermissionDialog;
import com.hm.kids.egret.unload.HmEgretBackupDataKV;
import com.hm.kids.egret.unload.HmEgretUnLoadMgr;
import com.hm.kids.http.HmNextObserver;
import com.hm.kids.http.HmTokenManager;
import com.hm.kids.http.alioss.HmUploadResult;
import com.hm.kids.manager.HmEgretEventManager;
import com.hm.kids.manager.HmEgretStorageManager;
import com.hm.kids.manager.HmFileUploadManager;
import com.hm.kids.manager.Mp3RecordManager;
import com.hm.kids.service.HmLocalMainClient;
import com.hm.kids.taskbar.HmTaskbarMain2;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.video.IVideoBridge;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.pad.bean.AuthorizationBeanDoKV;
import com.fendadex.obberen.pad.bean.UserBean;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.bean.hm.CodeFrameRateSetting;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

/**
 * 白鹭交互消息处理 裸消息相关处理与转发
 */
public class HmEgretMessageHandler implements INativePlayer.INativeInterface {

    private final static String TAG = "->>HmEgretMessage";
    /**
     * Backs protocol 100165 type 2 (non-persistent) entries; it lives only as long as this handler
     * instance, unlike the MMKV store used for type 1.
     */
    private final HashMap<String, String> egretMemoryCache = new HashMap<String, String>();
    /**
     * Collaborator callbacks stay null until their setter runs; most dispatch paths check for null
     * and silently drop the message when nothing is registered.
     */
    private ITaskbarMessCallBack mTaskbarMessCallBack;
    private IEyeCallback mIEyeCallback;
    private IClickEventCallBack mClickEventCallBack;
    private IMessageCallback mMessageCallback;
    private IStateCallBack mStateCallBack;
    private IWebViewCallback mWebViewCallback;
    private IFrameRateEventCallBack mFrameRateEventCallBack;
    private IPreviewLoadEventCallBack mPreviewLoadEventCallBack;
    private IDownloadResource mDownloadResource;
    private IVideoBridge mVideoBridge;
    private IAudioPlayer mAudioPlayer;
    private IHttpRequest mIHttpRequest;
    private IEgretInitProgressCallBack mEgretInitProgressCallBack;
    private ICourseTaskCallback mCourseTaskCallback;
    private IFloatVideoCallback mFloatVideoCallback;
    private HmTaskbarMain2 mTaskbarDirector;
    private EgretNativeAndroid mEgretNativeAndroid;
    private Context mContext;
    private IShareMessCallBack mShareMessCallBack;
    private IOperateWebCallBack mOperateWebCallBack;
    private IOnUnLoadEgretCallBack mOnUnLoadEgretCallBack;
    /**
     * 语音录制定时器
     */
    private Timer mAudioRecordTimer;
    /**
     * 录音监听
     */
    private Handler mAutoStopRecordHandler;
    /**
     * Dereferenced at the end of callback without a null check, so setupLocalMainClient must run
     * before the first message arrives.
     */
    private HmLocalMainClient mLocalMainClient;
    /**
     * Non-null from the start of a recording until it is cancelled or its upload finishes or
     * fails; start and stop both use it as the busy flag, so a new recording is refused while an
     * upload is still pending.
     */
    private Runnable mAutoStopRecordRunnable;

    /**
     * Listeners are registered only when both the context and the runtime are non-null; otherwise
     * this instance never receives runtime messages.
     */
    public HmEgretMessageHandler(Context context, EgretNativeAndroid egretNativeAndroid) {
        mContext = context;
        mEgretNativeAndroid = egretNativeAndroid;
        if (egretNativeAndroid != null && context != null) {
            initListener();
        }
    }

    /**
     * 音频处理
     *
     * @param msg
     */
    private void dispatchAudio(HmKidsAudioMessage msg) {
        // Reached only through playerAudio, which has already rejected a null message or null
        // data.
        HmLog.i(TAG, "playerAudio: 处理音频消息");
        if (mAudioPlayer == null) {
            return;
        }
        // A stop message is handed to both players so that whichever kind of sound is active can
        // act on it.
        if (HmKidsAudioMessage.ACTION_STOP == msg.getData().getOperType()) {
            mAudioPlayer.playBg(msg);
            mAudioPlayer.playEffects(msg);
            return;
        }
        // SOUND_TYPE_DEF plays as a short effect; every other value is treated as background
        // music.
        if (msg.getData().getSoundType() == HmKidsAudioMessage.SOUND_TYPE_DEF) {
            HmLog.i(TAG, "playerAudio: 普通短音乐");
            mAudioPlayer.playEffects(msg);
        } else {
            HmLog.i(TAG, "playerAudio: 背景音乐");
            mAudioPlayer.playBg(msg);
        }

    }

    //点击事件上报
    private void dispatchClickEvent(String message) {
        // A payload that fails to parse reaches the callback as null.
        HmEgretClickEvent clickEvent = HmGsonUtils.jsonToBean(message, HmEgretClickEvent.class);
        if (mClickEventCallBack != null) {
            mClickEventCallBack.callback(clickEvent);
        }
    }

    //云的显隐
    private void dispatchCloud(String message) {
        HmEgretCloudAnim msg = HmGsonUtils.jsonToBean(message, HmEgretCloudAnim.class);
        if (msg == null) {
            return;
        }
        HmEgretCloudAnim.CloudAnim cloudData = msg.getData();
        if (cloudData == null) {
            return;
        }
        // Only TYPE_CLOUD_ANIM is handled, and other oper types are ignored.
        if (HmEgretCloudAnim.TYPE_CLOUD_ANIM == cloudData.getAniType()) {
            // Any oper type other than show or dismiss falls through with no effect.
            if (HmEgretCloudAnim.STATE_SHOW == cloudData.getOperType()) {
                if (mStateCallBack != null) {
                    HmLog.e(TAG, "dispatchCloud: 关云");
                    mStateCallBack.showCloudAnim();
                }
            } else if (HmEgretCloudAnim.STATE_DISMISS == cloudData.getOperType()) {
                if (mStateCallBack != null) {
                    HmLog.e(TAG, "dispatchCloud: 开云");
                    mStateCallBack.dismissCloudAnim();
                }
            }
        }
    }

    //帧率配置
    private void dispatchFrameRateEvent(String message) {
        HmEgretFrameRateEvent msg = HmGsonUtils.jsonToBean(message, HmEgretFrameRateEvent.class);
        if (mFrameRateEventCallBack != null) {
            mFrameRateEventCallBack.callback(msg);
        }
    }

    //白鹭发起webView相关操作动作
    private void dispatchOperateWebEvent(String message) {
        HmOperateWebMessage msg = HmGsonUtils.jsonToBean(message, HmOperateWebMessage.class);
        if (msg == null) {
            return;
        }
        JsonObject data = msg.getData();
        if (data == null) {
            return;
        }
        // Starts as an empty string so that a missing "action" key (get returns null and
        // getAsString throws) or a non-string value is logged and lands in the default branch
        // instead of escaping.
        String action = "";
        try {
            action = data.get("action").getAsString();
        } catch (Exception e) {
            HmLog.e(TAG, e);
        }
        // Only "requireExitEditor" is acted on; any other action is only logged.
        switch (action) {

            case "requireExitEditor":
                if (mOperateWebCallBack != null) {
                    mOperateWebCallBack.requireExitEditor(data);
                }
                break;

            default:
                HmLog.e(TAG, "白鹭发来未实现的webView操作动作");
                break;

        }
    }

    /**
     * 替身预览已加载完主题
     */
    private void dispatchPreviewLoadEvent(String message) {
        HmEgretPreviewLoadEvent msg = HmGsonUtils.jsonToBean(message, HmEgretPreviewLoadEvent.class);
        if (mPreviewLoadEventCallBack != null) {
            mPreviewLoadEventCallBack.callback(msg);
        }
    }

    //分享替身
    private void dispatchShareSample(String message) {
        // The callback is checked before parsing, so no parse happens when no share listener is
        // registered.
        if (mShareMessCallBack == null) {
            return;
        }
        HmSampleShareMess msg = HmGsonUtils.jsonToBean(message, HmSampleShareMess.class);
        if (msg == null) {
            return;
        }
        mShareMessCallBack.onDispatchShareMess(msg);
    }

    /**
     * 卸载引擎消息回调
     *
     * @param message
     */
    private void dispatchUnLoadEgretEvent(String message) {
        HmUnloadEgretMessResp msg = HmGsonUtils.jsonToBean(message, HmUnloadEgretMessResp.class);
        if (mOnUnLoadEgretCallBack != null) {
            mOnUnLoadEgretCallBack.onReplyUnLoad(msg);
        }
    }

    //音量调节
    private void dispatchVolume(String message) {
        HmEgretVolume msg = HmGsonUtils.jsonToBean(message, HmEgretVolume.class);
        if (msg == null) {
            return;
        }
        HmEgretVolume.VolumeMessage volumeMessage = msg.getData();
        if (volumeMessage == null) {
            return;
        }
        // Oper type 1 sets the video volume; type 2 reads it back, writes it into the same message
        // and returns that message to the runtime; any other value is ignored. With no video
        // bridge, type 2 gets no reply.
        int operType = volumeMessage.getOperType();
        if (1 == operType) {
            if (mVideoBridge != null) {
                mVideoBridge.changeVolume(msg.getData().getVolume());
            }

        } else if (2 == operType) {
            if (mVideoBridge != null) {
                float videoVolume = mVideoBridge.getVideoVolume();
                volumeMessage.setVolume(videoVolume);
                //回调给白鹭
                sendMessage(GsonUtils.toJson(msg));
            }
        }
    }

    /**
     * 组装发给白鹭的用户信息消息
     */
    private String getUserInfo() {
        // Returns an empty string when no user is stored, and sendMessage drops empty strings, so
        // a 100001 request then gets no reply at all.
        UserBean userBean = UserBeanDoKV.newInstance().getUserBean();
        if (userBean == null) {
            return "";
        }
        HmEgretUserInfo.DataDto userInfo = new HmEgretUserInfo.DataDto();

        // The token comes from the stored authorization record, not from the user record, so it is
        // set even when the user's data section is null.
        userInfo.setToken(AuthorizationBeanDoKV.newInstance().getKlzz_ol_home_auth());

        UserBean.DataBean data = userBean.getData();

        if (null != data) {
            userInfo.setUserNickName(data.getNickname());
            userInfo.setUserId(data.getId());
        }

        userInfo.setIsRelease("1");
        userInfo.setNetworkStatus(getNetState());
        userInfo.setNativeVerson("1.10.1");
        // Available disk space is passed through formatMem with a 1024*1024 divisor and 0 as its
        // third argument, then cast to long.
        userInfo.setRemainDiskSize((long) HmMemoryUtil.formatMem(HmMemoryUtil.getDiskAvailableSize(), 1024 * 1024, 0));
        // is_phone is 0 when checkIsTable reports a tablet and 1 otherwise.
        userInfo.setIs_phone(AndroidUtils.checkIsTable() ? 0 : 1);
        userInfo.setFrameRate(CodeFrameRateSetting.newInstance().getFrameRateSafely());

        HmBaseEgretMessage<HmEgretUserInfo.DataDto> egretUserInfoDataDtoHmBaseEgretMessage = new HmEgretUserInfo();
        // The reply carries the same protocol number as the request handled in callback.
        egretUserInfoDataDtoHmBaseEgretMessage.setProtocol(100001);
        egretUserInfoDataDtoHmBaseEgretMessage.setData(userInfo);

        return HmGsonUtils.beanToJson(egretUserInfoDataDtoHmBaseEgretMessage);
    }

    /**
     * 操作录音状态
     *
     * @param jsonStr
     */
    private void handleAudioRecord(String jsonStr) {

        // Assumes getData() is non-null once the envelope parses. Type 1 starts a recording; every
        // other type, including 2 and 3, goes to stopSoundRecording, which tells cancel (3) apart
        // from finish.
        HmAudioRecordMess msg = HmGsonUtils.jsonToBean(jsonStr, HmAudioRecordMess.class);
        if (msg == null) {
            return;
        }
        if (1 == msg.getData().getType()) {
            if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                startSoundRecording(msg);
            } else {
                // Without the permission no recording starts and nothing is sent back, so the
                // runtime has to send a new start request once permission is granted.
                showAudioPermissionDialog();
            }
        } else {
            stopSoundRecording(msg);
        }
    }

    //egret初始化状态
    private void handleEgretInitStateMsg(String message) {
        // Status 1 is reported as success with an empty message; any other status is reported as
        // failure along with the runtime's message text.
        HmEgretInitStateMessage.InitStateMessage data = HmGsonUtils.jsonToBean(message, HmEgretInitStateMessage.class).getData();
        if (data.getStatus() == 1) {
            HmAppEnterHomePageEvent.sensorsToEvent(true, "");
        } else {
            HmAppEnterHomePageEvent.sensorsToEvent(false, data.getMsg());
        }
    }

    /**
     * 卸载白鹭引擎设置
     *
     * @param message
     */
    private void handleHowToUnloadEgret(String message) {
        // A payload that fails to parse clears the unload configuration rather than keeping the
        // previous one.
        HmUnloadEgretConfigMess msg = HmGsonUtils.jsonToBean(message, HmUnloadEgretConfigMess.class);
        if (msg == null) {
            HmEgretUnLoadMgr.getInstance().setUnloadConfig(null);
            return;
        }
        HmUnloadEgretConfigMess.DataEntity unloadConfigEntity = msg.getData();
        HmEgretUnLoadMgr.getInstance().setUnloadConfig(unloadConfigEntity);
    }

    //处理token
    private void handleTokenExpired(@NonNull String message) {
        // Replies only when the app holds a non-empty token that differs from the one the runtime
        // sent. Example: runtime sends "a", local token is "b", so the same message goes back with
        // token "b"; if both are "b", or the local token is empty, nothing is sent.
        HmEgretTokenMessage msg = HmGsonUtils.jsonToBean(message, HmEgretTokenMessage.class);
        HmEgretTokenMessage.DataEntity dataEntity = msg.getData();
        if (dataEntity == null || TextUtils.isEmpty(dataEntity.getToken())) {
            HmLog.e(TAG, "100145 白鹭未传来过期的token，不进行处理");
            return;
        }
        String egretToken = dataEntity.getToken();

        String localToken = HmTokenManager.get().getToken();
        //自己有token，并且自己的token和 egret的token不一样[说明egret存储的token过期了]
        if (!TextUtils.isEmpty(localToken) && !localToken.equals(egretToken)) {
            dataEntity.setToken(localToken);
            String s = HmGsonUtils.beanToJson(msg);
            sendMessage(s);
        }
    }

    /**
     * 接收任务相关消息
     *
     * @param message
     */
    private void handlerTaskMessage(String message) {
        if (mTaskbarMessCallBack != null) {
            mTaskbarMessCallBack.callBack(message);
        }
    }

    private void initListener() {
        // Routes ordinary runtime messages to callback on this object.
        mEgretNativeAndroid.setExternalInterface("webCall", this);

        mEgretNativeAndroid.setExternalInterface("@onState", message -> {
            HmLog.e(TAG, "initListener onState: " + message);
            // "running" is checked first and returns only when a state callback is set; a message
            // containing both words therefore triggers onRunning alone, and only when that
            // callback exists.
            if (!TextUtils.isEmpty(message) && -1 != message.indexOf("running")) {
                if (mStateCallBack != null) {
                    mStateCallBack.onRunning();
                    return;
                }
            }
            if (!TextUtils.isEmpty(message) && -1 != message.indexOf("starting")) {
                if (mStateCallBack != null) {
                    mStateCallBack.onStarting();
                }
            }
        });

        mEgretNativeAndroid.setExternalInterface("@onError", message -> {
            HmLog.e(TAG, "onError: " + message);
            if (mStateCallBack != null) {
                mStateCallBack.onEgretError(message);
            }
        });

        mEgretNativeAndroid.setExternalInterface("@onJSError", message -> {
            HmLog.e(TAG, "onJSError: " + message);
            if (mStateCallBack != null) {
                mStateCallBack.onEgretJsError(message);
            }
        });
    }

    /**
     * 播放音频
     *
     * @param jsonStr
     */
    private void playerAudio(String jsonStr) {
        // When the message or its data fails to parse, a play-complete notice with an empty id and
        // 0 is sent at once so the runtime is not left waiting; a well-formed message gets no such
        // reply here.
        HmKidsAudioMessage msg = HmGsonUtils.jsonToBean(jsonStr, HmKidsAudioMessage.class);
        if (null == msg || msg.getData() == null) {
            //需要回播放结果给白鹭警告
            if (mMessageCallback != null) {
                String s = HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getInstance("", 0));
                mMessageCallback.sendMessage(s);
            }
            return;
        }
        dispatchAudio(msg);
    }

    /**
     * 视频处理
     *
     * @param jsonStr
     */
    private void playerVideo(String jsonStr) {
        // Returns without effect when the message or its data is missing, or when no video bridge
        // is set.
        HmEgretVideoPlayer msg = HmGsonUtils.jsonToBean(jsonStr, HmEgretVideoPlayer.class);
        if (null == msg) {
            return;
        }
        HmEgretVideoPlayer.EgretVideoPlayer playerData = msg.getData();
        if (null == playerData) {
            return;
        }
        String path = playerData.getUrl();
        if (mVideoBridge == null) {
            return;
        }
        // Layer index 1 is handed to the floating-video callback before the oper type is looked
        // at, so none of the main-player cases run for it.
        if (mFloatVideoCallback != null && 1 == playerData.getLayerIndex()) {
            //控制浮动视频
            mFloatVideoCallback.displayFloatVideo(msg);
            return;
        }

        switch (playerData.getOperType()) {
            case 1:
                // Oper type 1 with an empty url resumes the current video; with a url it sets the
                // size and position from rect, loads the source and plays from the start, in that
                // order.
                if (TextUtils.isEmpty(path)) {
                    //对视频进行恢复
                    mVideoBridge.resume(msg);
                    HmLog.i(TAG, "playerVideo: 恢复视频");
                } else {
                    List<Integer> rect = playerData.getRect();
                    //设置视频控件大小和位置
                    mVideoBridge.changeVideoSize(rect, msg);

                    //设置地址
                    mVideoBridge.setDataSource(msg);

                    //播放视频--从0开始播放
                    mVideoBridge.start(msg);
                    HmLog.i(TAG, "playerVideo: 开始从0播放视频");
                }
                break;
            case 2:
                // While the taskbar is in a video-playing step, pause (2) and stop (3) from the
                // courseware are ignored so they cannot interrupt that step.
                if (mTaskbarDirector != null && mTaskbarDirector.isPlayingVideoNode()) {
                    HmLog.e(TAG, "正在播放视频环节，不接受/忽略课件的暂停协议。");
                    return;
                }
                //暂停视频&保留视频位置
                mVideoBridge.pause(msg);
                HmLog.e(TAG, "playerVideo: 暂停视频");

                break;

            case 3:
                if (mTaskbarDirector != null && mTaskbarDirector.isPlayingVideoNode()) {
                    HmLog.e(TAG, "正在播放视频环节，不接受/忽略课件的停止协议。");
                    return;
                }
                mVideoBridge.stop(msg);
                // Stop also resets the player to full screen and stops any floating video, so the
                // next play starts from the default layout.
                mVideoBridge.videoSizeFullScreen();
                HmLog.e(TAG, "playerVideo: 视频停止");
                if (mFloatVideoCallback != null) {
                    mFloatVideoCallback.stopVideo();
                }
                break;

            //视频截屏todo
            case 4:

                HmLog.i(TAG, "playerVideo: 视频截图todo");
                // Screenshot requests are only echoed back unchanged for now.
                sendMessage(jsonStr);
                break;

            case 5:
                // Resume is skipped while the taskbar's pop-up dialog is showing.
                if (mTaskbarDirector != null && mTaskbarDirector.isShowPopTaskbarDialog()) {
                    return;
                }
                //恢复时播放视频
                mVideoBridge.start(msg);
                HmLog.i(TAG, "playerVideo: 恢复视频播放");

                break;

            case 6:
                //拖拽播放视频的某一个时间位置
                int timeSeek = playerData.getSeek();
                mVideoBridge.seekTo(timeSeek, msg);
                HmLog.i(TAG, "playerVideo: 视频拖动");
                break;

            case 7:
                int currentVolume = playerData.getVolume();
                mVideoBridge.changeVolume(currentVolume);
                break;

            default:
                HmLog.i(TAG, "playerVideo: 未知的视频消息");
                break;
        }

    }

    /**
     * 真正开始录音之前记得检测权限
     * <p>
     * <p>
     * data:
     * "duration":最长录音时长，单位毫秒
     */

    private void startSoundRecording(HmAudioRecordMess msg) {
        // A second start while a recording runs, or while the previous upload is pending, is
        // refused: the runtime gets its own message back with an empty url and type 3 (cancelled).
        if (Mp3RecordManager.getInstance().isRecording() || mAutoStopRecordRunnable != null) {
            msg.getData().setUrl("");
            //之前有录音
            msg.getData().setType(3); //类型(1 开始录音 2 录音完成 3 音频取消)
            sendMessage(HmGsonUtils.beanToJson(msg));
            return;
        }
        String dir = HmCourseHandler.getTempDir();
        // Each recording gets a unique file in the course temp directory, named after the current
        // time in milliseconds.
        String name = File.separator + System.currentTimeMillis() + ".mp3";
        String path = dir + name;
        Mp3RecordManager.getInstance().startRecord(path);
        if (mAutoStopRecordHandler == null) {
            // Handler() binds to the calling thread's Looper, so the first start must come from a
            // thread that has one.
            mAutoStopRecordHandler = new Handler();
        }
        mAutoStopRecordRunnable = new AutoStopRecordRunnable(msg);
        // The duration field is in milliseconds; e.g. 5000 makes AutoStopRecordRunnable run
        // stopSoundRecording with this start message (type 1) after 5 s, which takes the
        // finish-and-upload path.
        mAutoStopRecordHandler.postDelayed(mAutoStopRecordRunnable, msg.getData().getDuration());
        mAudioRecordTimer = new Timer();
        // The first volume report goes out 500 ms after starting and then every 500 ms; TimerTask
        // runs on the Timer's own thread, so sendMessage is called off the calling thread here.
        mAudioRecordTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                HmAudioVolumeMess instance = HmAudioVolumeMess.getInstance(
                        msg.getData().getUid(),
                        Mp3RecordManager.getInstance().getVolume()
                );
                sendMessage(HmGsonUtils.beanToJson(instance));
            }
        }, 500, 500);
    }

    /**
     * 不论是白鹭还是native自身的逻辑需要停止录音，都直接停止录制并且销毁定时器不再监听时长
     *
     * @param msg
     */
    private void stopSoundRecording(HmAudioRecordMess msg) {
        // Replies with type 3 and an empty url when no recording is active or no session marker is
        // set, so a stop without a matching start is still answered.
        if (!Mp3RecordManager.getInstance().isRecording() || mAutoStopRecordRunnable == null) {
            msg.getData().setUrl("");
            //之前没有录音
            msg.getData().setType(3); //类型(1 开始录音 2 录音完成 3 音频取消)
            sendMessage(HmGsonUtils.beanToJson(msg));
            return;
        }
        // Removing the pending auto-stop keeps it from firing a second stop after this manual one.
        mAutoStopRecordHandler.removeCallbacks(mAutoStopRecordRunnable);
        mAudioRecordTimer.cancel();
        mAudioRecordTimer = null;

        //取消录制 就是直接停掉 不走回调（未录制完）
        if (msg.getData().getType() == 3) {
            Mp3RecordManager.getInstance().cancel();
            //直接销毁 不影响其他操作
            mAutoStopRecordRunnable = null;
            return;
        }
        //完成录制
        Mp3RecordManager.getInstance().stop();
        // The session marker stays set until the upload ends, so start requests are refused
        // meanwhile.
        HmFileUploadManager.getInstance().uploadFile(Mp3RecordManager.getInstance().getAudioRecordPath(), new HmNextObserver<HmUploadResult>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // On a failed upload the session is cleared and a toast is shown, but the runtime
                // gets no reply.
                mAutoStopRecordRunnable = null;
                // A plain Throwable shows its own message; any subclass is turned into a message
                // by ExceptionHandler.
                ToastUtils.showShort(e.getClass().equals(Throwable.class) ? e.getMessage() : ExceptionHandler.handle(e).message);
            }

            @Override
            public void onNext(@NonNull HmUploadResult result) {
                //处理生成的mp3文件地址
                try {
                    // On success the runtime gets its stop message back with the uploaded url and
                    // type 2 (finished).
                    msg.getData().setUrl(result.getUrl());
                    msg.getData().setType(2); //类型(1 开始录音 2 录音完成 3 音频取消)
                    HmEgretMessageHandler.this.sendMessage(HmGsonUtils.beanToJson(msg));
                } catch (Exception e) {
                }
                mAutoStopRecordRunnable = null;
            }
        });
    }

    @Override
    public void callback(String message) {

        // Empty messages, messages filtered as log traffic and messages whose envelope fails to
        // parse return early and are not forwarded to the local main client.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        //开启日志时过滤日志上报相关的消息
        if (BuildConfig.HM_LOG_ENABLE && message.contains("http://uat-log.example")) {
            return;
        }

        HmLog.d(TAG, "callback: 来自egret消息:", message);
        //解析基本信息
        HmBaseEgretMessage msg = HmGsonUtils.jsonToBean(message, HmBaseEgretMessage.class);
        if (msg == null) {
            return;
        }
        int protocol = msg.getProtocol();
        switch (protocol) {
            case 100000:
            case 100002:
                //获取课程列表
                HmEgretCourseInfo egretCourseInfo = HmGsonUtils.jsonToBean(message, HmEgretCourseInfo.class);
                HmEgretCourseInfo.EgretCourseInfo data = new HmEgretCourseInfo.EgretCourseInfo();
                String storeJsonStr = HmEgretBackupDataKV.getData().getStoreJsonStr();
                if (!TextUtils.isEmpty(storeJsonStr)) {
                    data.storeJsonStr = storeJsonStr;
                }
                egretCourseInfo.setData(data);
                sendMessage(HmGsonUtils.beanToJson(egretCourseInfo));
                break;

            case 100001:
                //获取用户信息
                sendMessage(getUserInfo());
                break;

            case 100126:
                //播放音频
                playerAudio(message);
                break;

            case 100128:
                //播放视频
                playerVideo(message);
                break;

            case 100121:
                handleAudioRecord(message);
                break;

            case 100147:
                if (mCourseTaskCallback != null) {
                    mCourseTaskCallback.hideEgretView();
                }
                break;

            case 100130:
                //请求平台接口
                HmEgretHttpMessage egretHttpMessage = HmGsonUtils.jsonToBean(message, HmEgretHttpMessage.class);
                if (mIHttpRequest != null) {
                    mIHttpRequest.h5Request(message, egretHttpMessage);
                }
                break;

            case 100131:
                //网页跳转
                HmEgretUrlMessage egretUrlMessage = HmGsonUtils.jsonToBean(message, HmEgretUrlMessage.class);
                if (mWebViewCallback != null) {
                    mWebViewCallback.callWeb(egretUrlMessage);
                }
                break;

            case 100132:
                //眼睛保护
                if (mIEyeCallback != null) {
                    mIEyeCallback.eyeProtect();
                }
                break;

            case 100133:
                //下载课程资源
                if (mDownloadResource != null) {
                    HmEgretDownloadCourse downloadCourse = HmGsonUtils.jsonToBean(message, HmEgretDownloadCourse.class);
                    mDownloadResource.downloadCourse(message, downloadCourse);
                }
                break;

            case 100136:
                //打开缓存页面
                if (mStateCallBack != null) {
                    mStateCallBack.openCacheView();
                }
                break;

            case 100135:
                //退出页面
                if (mStateCallBack != null) {
                    HmExitPageMess exitPageMess = HmGsonUtils.jsonToBean(message, HmExitPageMess.class);
                    mStateCallBack.exitPage(exitPageMess);
                }
                break;

            case 100106:
                //白鹭恢复
                if (mStateCallBack != null) {
                    mStateCallBack.onEgretResume();
                }
                break;

            case 100139:
                //开关云
                dispatchCloud(message);
                break;

            case 100140:
                //修改音量
                dispatchVolume(message);
                break;

            case 100153:
                //点击事件上报
                dispatchClickEvent(message);
                break;

            case 100117:

                // An empty result from parserLocalCourse is dropped by sendMessage, so no reply is
                // sent in that case.
                sendMessage(HmCourseHandler.parserLocalCourse(message));

                break;

            case 100142:
                // These managers get the raw message and the outbound callback and send any reply
                // themselves.
                HmEgretStorageManager.getInstance().handlerMessage(message, mMessageCallback);
                break;

            case 100143:
                HmEgretEventManager.handle(message, mMessageCallback);
                break;

            case 100145:
                //白鹭过期token
                handleTokenExpired(message);
                break;

            case 100149:
            case 100151:
            case 100152:
                //任务监听 点亮任务
                handlerTaskMessage(message);
                break;

            case 100146:
                //白鹭发起的各种html交互
                dispatchOperateWebEvent(message);
                break;

            case 100161:
                //替身预览加载主题完毕
                dispatchPreviewLoadEvent(message);
                break;

            case 100148:
                //配置帧速率
                dispatchFrameRateEvent(message);
                break;

            case 100160:
                //分享替身
                dispatchShareSample(message);
                break;

            case 100165:
                handlerEgretDisk100165(message);
                break;

            case 100169:
                handleHowToUnloadEgret(message);
                break;

            case 100162:
                dispatchUnLoadEgretEvent(message);
                break;

            case 100163:
                if (mOnUnLoadEgretCallBack != null) {
                    // The reload-complete callback gets the base envelope parsed above, not a
                    // protocol-specific bean.
                    mOnUnLoadEgretCallBack.onReLoadComplete(msg);
                }
                break;

            case 100168:
                //白鹭初始化状态
                handleEgretInitStateMsg(message);
                break;

            case 100166:
                //給原生发送初始化进度
                HmEgretInitProgress egretInitProgress = HmGsonUtils.jsonToBean(message, HmEgretInitProgress.class);
                if (mEgretInitProgressCallBack != null) {
                    mEgretInitProgressCallBack.onProgress(egretInitProgress);
                }
                break;

            default:
                HmLog.e(TAG, "callback: 未被处理的消息" + msg.getProtocol());
                break;

        }
        //转发原始消息
        mLocalMainClient.send(3, message);

    }

    /**
     * Exposes the outbound channel so collaborators can reply to the runtime directly.
     */
    public IMessageCallback getMessageCallback() {
        return mMessageCallback;
    }

    //网络状态类型(0 无网络 1 wifi环境 2 流量环境)
    public int getNetState() {
        // Both the system's active network must report connected and NetworkUtils must report a
        // type other than NETWORK_NO; then Wi-Fi gives 1 and any other connected type gives 2,
        // else 0.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && networkType != NetworkUtils.NetworkType.NETWORK_NO) {

            if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    /**
     * egret缓存处理
     */
    public void handlerEgretDisk100165(String message) {
        // Type 1 uses the persistent MMKV store and type 2 the in-memory map; mode 1 stores the
        // value and mode 2 fills it in, with "" for a missing key. The message is always echoed
        // back, so a store is confirmed by its own echo. Example: type 2, mode 2, key "k" never
        // stored, so the reply carries value "". Other type or mode values are echoed unchanged.
        HmEgretCache100165Message egretCache100165Message = HmGsonUtils.jsonToBean(message, HmEgretCache100165Message.class);

        HmEgretCache100165Message.CacheMassage cacheMassage = egretCache100165Message.getData();
        String key = cacheMassage.getKey();
        if (cacheMassage.getType() == 1) {//类型(1:持久化存储 2:非持久化缓存)
            if (cacheMassage.getMode() == 1) {//模式(1:存入 2:取出)
                HmMMKVUtil.getEgretDisk100165().putString(key, cacheMassage.getValue());
            } else if (cacheMassage.getMode() == 2) {
                String string = HmMMKVUtil.getEgretDisk100165().getString(key, "");
                cacheMassage.setValue(string == null ? "" : string);
            }
        } else if (cacheMassage.getType() == 2) {
            if (cacheMassage.getMode() == 1) {
                egretMemoryCache.put(key, cacheMassage.getValue());
            } else if (cacheMassage.getMode() == 2) {
                String s = egretMemoryCache.get(key);
                cacheMassage.setValue(s == null ? "" : s);
            }
        }

        sendMessage(GsonUtils.toJson(egretCache100165Message));

    }

    /**
     * Drops empty messages and is a no-op until setMessageCallback has been called.
     */
    public void sendMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (this.mMessageCallback != null) {
            mMessageCallback.sendMessage(message);
        }
    }

    public void setAudioPlayer(IAudioPlayer audioPlayer) {
        mAudioPlayer = audioPlayer;
    }

    public void setClickEventCallBack(IClickEventCallBack clickEventCallBack) {
        mClickEventCallBack = clickEventCallBack;
    }

    //白鹭下载资源回调
    public void setDownloadResourceCallBack(IDownloadResource downloadResource) {
        mDownloadResource = downloadResource;
    }

    public void setEgretInitProgressCallBack(IEgretInitProgressCallBack egretInitProgressCallBack) {
        mEgretInitProgressCallBack = egretInitProgressCallBack;
    }

    public void setFloatVideoCallback(IFloatVideoCallback floatVideoCallback) {
        mFloatVideoCallback = floatVideoCallback;
    }

    public void setFrameRateEventCallBack(IFrameRateEventCallBack frameRateEventCallBack) {
        mFrameRateEventCallBack = frameRateEventCallBack;
    }

    public void setHttpRequestCallBack(IHttpRequest request) {
        mIHttpRequest = request;
    }

    public void setICourseTaskCallback(ICourseTaskCallback callback) {
        mCourseTaskCallback = callback;
    }

    public void setIEyeCallback(IEyeCallback callback) {
        mIEyeCallback = callback;
    }

    public void setMessageCallback(IMessageCallback messageCallback) {
        // The single outbound channel used by sendMessage and by the managers in callback.
        mMessageCallback = messageCallback;
    }

    public void setOnShareMessCallBack(IShareMessCallBack shareMessCallBack) {
        mShareMessCallBack = shareMessCallBack;
    }

    public void setOnUnLoadEgretCallBack(IOnUnLoadEgretCallBack onUnLoadEgretCallBack) {
        mOnUnLoadEgretCallBack = onUnLoadEgretCallBack;
    }

    public void setOperateWebCallBack(IOperateWebCallBack operateWebCallBack) {
        mOperateWebCallBack = operateWebCallBack;
    }

    public void setPreviewLoadEventCallBack(IPreviewLoadEventCallBack previewLoadEventCallBack) {
        mPreviewLoadEventCallBack = previewLoadEventCallBack;
    }

    public void setStateCallBack(IStateCallBack stateCallBack) {
        mStateCallBack = stateCallBack;
    }

    public void setTaskbarDirector(HmTaskbarMain2 taskbarDirector) {
        this.mTaskbarDirector = taskbarDirector;
    }

    public void setTaskbarMessCallBack(ITaskbarMessCallBack messCallBack) {
        mTaskbarMessCallBack = messCallBack;
    }

    public void setVideoBridge(IVideoBridge videoBridge) {
        mVideoBridge = videoBridge;
    }

    public void setWebViewCallback(IWebViewCallback webViewCallback) {
        mWebViewCallback = webViewCallback;
    }

    public void setupLocalMainClient(HmLocalMainClient client) {
        // Must be called before any runtime message reaches callback.
        mLocalMainClient = client;
    }

    public void showAudioPermissionDialog() {
        // Casts the context to FragmentActivity, so this handler must be built with an activity
        // context.
        HmRequestPermissionDialog build = HmRequestPermissionDialog.newBuild((FragmentActivity) mContext).setMessage("我们需要获得您的话筒\n权限，请确认").setOnConfirmClickListener(dialog -> {
            XXPermissions.with(mContext).permission(PermissionLists.getRecordAudioPermission()).request((permissions1, deniedPermissions) -> {
                // Returns when nothing is denied; a permanent denial opens the settings page, and
                // any other denial does nothing further. Recording is never started from here.
                if (deniedPermissions.isEmpty()) {
                    return;
                }
                //被永久拒绝时跳转到权限设置页
                if (XXPermissions.isDoNotAskAgainPermissions((FragmentActivity) mContext, deniedPermissions)) {
                    XXPermissions.startPermissionActivity(mContext, deniedPermissions);
                    return;
                }

            });
        }).build();
        build.show();
    }

    public interface ITaskbarMessCallBack {

        /**
         * Receives the raw message for protocols 100149, 100151 and 100152.
         */
        void callBack(String msg);

    }

    public interface IEgretInitProgressCallBack {

        /**
         * Called for protocol 100166 with the parsed progress, which may be null if parsing
         * failed.
         */
        void onProgress(HmEgretInitProgress progress);

    }

    public interface IClickEventCallBack {

        /**
         * Called for protocol 100153; the event may be null if parsing failed.
         */
        void callback(HmEgretClickEvent msg);

    }

    public interface IFrameRateEventCallBack {
        /**
         * Called for protocol 100148; the parsed event is passed through unchecked.
         */
        void callback(HmEgretFrameRateEvent msg);
    }

    public interface IPreviewLoadEventCallBack {
        /**
         * Called for protocol 100161 once the preview has loaded its theme; the event may be null.
         */
        void callback(HmEgretPreviewLoadEvent msg);
    }

    public interface IDownloadResource {

        /**
         * Called for protocol 100133 with both the raw json and the parsed bean; parsing happens
         * only when this callback is registered.
         */
        void downloadCourse(String message, HmEgretDownloadCourse downloadCourse);

    }

    public interface IWebViewCallback {

        /**
         * Called for protocol 100131 with the parsed url message, which may be null.
         */
        void callWeb(HmEgretUrlMessage url);

    }

    /**
     * 到达最长录音时长后自动停止录音
     */
    public class AutoStopRecordRunnable implements Runnable {
        private HmAudioRecordMess msg;

        public AutoStopRecordRunnable(HmAudioRecordMess msg) {
            this.msg = msg;
        }

        @Override
        public void run() {
            // Passes the original start message, whose type is 1, so a timed stop always finishes
            // and uploads instead of cancelling.
            stopSoundRecording(msg);
        }
    }

    public interface IAudioPlayer {

        /**
         * Both methods also receive stop messages, so each implementation must check the oper type
         * rather than assume playback.
         */
        void playBg(@NonNull HmKidsAudioMessage msg);

        void playEffects(@NonNull HmKidsAudioMessage msg);

    }

    //h5请求回调 json可终端自己解析
    public interface IHttpRequest {

        /**
         * Gets the raw json alongside the parsed bean so the implementation can parse fields the
         * bean lacks.
         */
        void h5Request(@NonNull String json, HmEgretHttpMessage message);

    }

    public interface IStateCallBack {

        /**
         * The two error methods and onRunning/onStarting come from the runtime's "@" listeners set
         * in initListener; the rest are driven by protocol messages in callback.
         */
        void onEgretError(@NonNull String msg);

        void onEgretJsError(@NonNull String msg);

        void onRunning();

        void onStarting();

        void onEgretResume();

        //显示云
        void showCloudAnim();

        //隐藏云
        void dismissCloudAnim();

        //打开缓存页面
        void openCacheView();

        //退出页面
        void exitPage(HmExitPageMess exitPageMess);

    }

    public interface IShareMessCallBack {
        /**
         * Only called with a successfully parsed, non-null message.
         */
        void onDispatchShareMess(@NonNull HmSampleShareMess egretShareSampleMess);
    }

    public interface IOnUnLoadEgretCallBack {
        /**
         * onReLoadComplete is driven by protocol 100163 with the base envelope; onReplyUnLoad by
         * 100162 with a parsed reply that may be null.
         */
        void onReLoadComplete(HmBaseEgretMessage egretBaseMess);

        void onReplyUnLoad(HmUnloadEgretMessResp msg);
    }

}
