/*
 * Runs an Agora video session for a class inside a fragment. bindingEvents reads the user id and
 * starts the shared worker thread, lets the subclass build its UI, then registers for engine
 * events and starts the local preview. The host then calls setMonitorUids and joinRoomId, which
 * lays out the grid and joins the channel. Engine callbacks are handed to a VideoStatusListener
 * through HandlerUtils.runOnUiThread. Each joining user gets a render surface and is treated as
 * monitored, as a class member or as neither. deInitUIandEvent leaves the channel, unregisters and
 * resets all of this state.
 */
package com.fendadex.common.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.fendadex.AppContext;
import com.fendadex.AppSession;
import com.fendadex.KlzzApplication;
import com.fendadex.util.JsonUtils;
import com.fendadex.util.Logger;
import com.fendadex.common.component.agora.AgoraVideoViewContainer;
import com.fendadex.pad.live.LiveController;
import com.wx.android.common.util.HandlerUtils;

import io.agora.openlive.model.AGEventHandler;
import io.agora.openlive.model.ConstantApp;
import io.agora.openlive.model.EngineConfig;
import io.agora.openlive.model.MyEngineEventHandler;
import io.agora.openlive.model.WorkerThread;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply initUIandEvent and must call deInitUIandEvent themselves to end the session.
 */
public abstract class BaseRtcFragment extends BaseFragment implements AGEventHandler {

    /**
     * Set by joinRoomId or setActivity; every posted UI step returns early while it is null or
     * finishing, so events that arrive before either call, or after the activity closes, do
     * nothing.
     */
    Activity activity;
    AgoraVideoViewContainer mGridVideoViewContainer;
    private VideoStatusListener videoStatusListener;

    /*本地视频view*/
    HashMap<Integer, SurfaceView> localVideoSurface = new HashMap<>();
    /*监看视频view*/
    HashMap<Integer, SurfaceView> monitorVideoSurface = new HashMap<>();
    /*监看*/
    Integer[] monitorUids = null;
    /**
     * Read from the session user info in bindingEvents before initAgoraListener uses it as the uid
     * and map key of the local preview.
     */
    int localUid = 0;

    //渲染视频view
    private final HashMap<Integer, SurfaceView> mUidsList = new HashMap<>();

    /*上课*/
    Integer[] mUids = null;
    /**
     * 设置监看的人
     */
    public void setMonitorUids(Integer[] monitorUids, Integer[] mUids, VideoStatusListener videoStatusListener) {
        this.monitorUids = monitorUids;
        this.mUids = mUids;
        // Each class uid goes in with a null surface so that the grid built in joinRoomId already
        // sees it. mUids must be non-null or this loop throws.
        for (Integer mUid : this.mUids) {
            mUidsList.put(mUid, null);
        }
        this.videoStatusListener = videoStatusListener;
    }

    /**
     * 进入房间
     *
     * @param channelName 房间名
     * @param videoBox    容器
     */
    public void joinRoomId(final String channelName, final AgoraVideoViewContainer videoBox) {
        activity = getActivity();
        mGridVideoViewContainer = videoBox;
        // The grid needs mGridVideoViewContainer, set just above. worker() and rtcEngine() need
        // bindingEvents to have started the worker thread.
        switchToDefaultVideoView();
        worker().joinChannel(channelName, config().mUid);
        // Asks the engine for speaker volume reports every 300 ms with a smoothing factor of 3;
        // they arrive in onAudioVolumeIndication.
        rtcEngine().enableAudioVolumeIndication(300, 3);
    }

    @Override
    public void setActivity(Activity activity, JSONObject jsonObject) {
        this.activity = activity;

        if (activity != null) {
            final View contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                // One-shot global-layout listener that unregisters itself on the first layout
                // pass; the removal method was renamed at API 16, hence the version branch.
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (contentView != null) {
                            if (Build.VERSION.SDK_INT >= 16) {
                                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * Returns the surface of whichever entry the HashMap iterates first. It returns null before
     * initAgoraListener stores the preview and after deInitUIandEvent clears it.
     */
    public SurfaceView getLocalSurfaceView() {
        if (localVideoSurface != null && localVideoSurface.size() > 0) {
            for (Map.Entry<Integer, SurfaceView> entry : localVideoSurface.entrySet()) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Detaches the view so it can be added elsewhere; the parent must be a FrameLayout or the cast
     * throws ClassCastException.
     */
    public final void stripSurfaceView(SurfaceView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            FrameLayout group = (FrameLayout) parent;
            group.removeView(view);
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates; the RTC session is ended in deInitUIandEvent, not here.
        super.onDestroy();
    }

    /**
     * Registers this fragment for engine callbacks and configures the engine with role 1, the
     * value isBroadcaster treats as broadcaster. It then binds a new render view to localUid and
     * starts the preview. The view is stored under localUid so onJoinChannelSuccess can find it or
     * re-key it.
     */
    private void initAgoraListener() {
        event().addEventHandler(this);
        doConfigEngine(1);
        SurfaceView iSurfaceView = RtcEngine.CreateRendererView(AppContext.getContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(iSurfaceView, 1, localUid));
        localVideoSurface.put(localUid, iSurfaceView);
        worker().preview(true, iSurfaceView, localUid);
    }

    /**
     * 设置视频编码配置
     *
     * @param clientRole 角色
     */
    private void doConfigEngine(int clientRole) {
        // The index comes from the default shared preferences and defaults to 4. An index past the
        // end of VIDEO_DIMENSIONS is reset to 4; smaller values are used as stored.
        int vprofile = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext())
                .getInt("pref_profile_index", 4);

        if (vprofile > ConstantApp.VIDEO_DIMENSIONS.length - 1) {
            vprofile = 4;
        }

        VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[vprofile];

        worker().configEngine(clientRole, dimension);
    }

    @Override
    public void bindingEvents(View baseView) {
        // Order matters: localUid must be set before initAgoraListener, and initWorkerThread must
        // run before workThreadInited, initUIandEvent and any worker() or rtcEngine() call.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        localUid = JsonUtils.getInt(AppSession.getInstance().userInfo, "id");
        // commit() writes synchronously, so the uid is stored before the worker thread is
        // initialised on the next line.
        pref.edit().putInt("pOCXx_uid", localUid).commit();
        AppSession.getInstance().rtcManager.initWorkerThread();
        workThreadInited();
        //初始化控件
        initUIandEvent(baseView);
        initAgoraListener();
    }

    protected abstract void initUIandEvent(View baseView);

    /**
     * Hook called right after the worker thread is initialised and before initUIandEvent.
     */
    protected void workThreadInited() {
        //agora引擎初始化之后
    }

    /**
     * 停止rtc视频通话,释放资源
     */
    protected void deInitUIandEvent() {
        rtcEngine().disableLastmileTest();
        // A negative interval turns the volume reports off.
        rtcEngine().enableAudioVolumeIndication(-1, 3);
        doLeaveChannel();
        // The handler is unregistered and the listener nulled, so runnables already posted find a
        // null listener and skip it. The maps and uid arrays are reset so a later setMonitorUids
        // and joinRoomId start empty.
        event().removeEventHandler(this);
        localVideoSurface.clear();
        monitorVideoSurface.clear();
        mUidsList.clear();
        monitorUids = null;
        mUids = null;
        videoStatusListener = null;
    }

    private void doLeaveChannel() {
        // Leaves the channel named in config(); the preview is stopped only when the configured
        // role is 1, the broadcaster.
        worker().leaveChannel(config().mChannel);

        /**
         * 不预览
         */
        if (isBroadcaster()) {
            worker().preview(false, null, localUid);
        }
    }

    /**
     * Looked up from AppSession on each call, so these work only after bindingEvents has called
     * initWorkerThread.
     */
    protected RtcEngine rtcEngine() {
        return AppSession.getInstance().rtcManager.getWorkerThread().getRtcEngine();
    }

    protected final WorkerThread worker() {
        return AppSession.getInstance().rtcManager.getWorkerThread();
    }

    /**
     * config() and event() read KlzzApplication's worker thread, while worker() and rtcEngine()
     * read AppSession's.
     */
    protected final EngineConfig config() {
        return KlzzApplication.getInstance().getWorkerThread().getEngineConfig();
    }

    protected final MyEngineEventHandler event() {
        return KlzzApplication.getInstance().getWorkerThread().eventHandler();
    }

    /**
     * getActivity() must be non-null, so the fragment has to be attached when this is called.
     */
    public final void showLongToast(final String msg) {
        this.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppContext.getContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    private boolean isBroadcaster(int cRole) {
        return cRole == 1;
    }

    private boolean isBroadcaster() {
        return isBroadcaster(config().mClientRole);
    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Logger.log("ignore.onFirstLocalVideoFrame" + width + " " + height + " " + elapsed);
        // The listener is read inside the runnable because deInitUIandEvent may null it before the
        // runnable runs.
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoStatusListener != null) {
                    videoStatusListener.onLocalVideoReady();
                }
            }
        });
    }

    @Override
    public void onFirstRemoteVideoFrame(final int uid, int width, int height, int elapsed) {
        Logger.log("ignore.onFirstRemoteVideoDecoded" + uid + " " + width + " " + height + " " + elapsed);
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoStatusListener != null) {
                    videoStatusListener.onRemoteVideoReady(uid);
                }
            }
        });
    }

    @Override
    public void onLastmileProbeResult(final IRtcEngineEventHandler.LastmileProbeResult result) {
    }


    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean broadcaster = isBroadcaster();

                Logger.log("ignore.onJoinChannelSuccess " + channel + " " + uid + " " + elapsed + " " + broadcaster);
                if (activity == null) return;
                if (activity.isFinishing()) return;

                // If the preview is already keyed by the joined uid, only the engine config uid is
                // synced. Example: localUid 1234, joined as 1234, key found, return.
                if (localVideoSurface.containsKey(uid)) {
                    if (worker().getEngineConfig().mUid != uid) {
                        worker().getEngineConfig().mUid = uid;
                    }
                    // Masking with 0xFFFFFFFFL logs the uid as an unsigned 32-bit value.
                    Logger.log("ignore.already added to UI, ignore it " + (uid & 0xFFFFFFFFL) + " " + localVideoSurface.get(uid));
                    return;
                }

                // Otherwise the joined uid becomes the config uid, and a preview kept under key 0
                // moves to it. Example: localUid 0, joined as 5678, view moves from key 0 to 5678.
                worker().getEngineConfig().mUid = uid;

                // 本地预览先以uid 0保存，加入成功后改存到实际uid下
                SurfaceView chaceView;
                chaceView=localVideoSurface.remove(0);
                if (chaceView!=null){
                    localVideoSurface.put(uid,chaceView);
                }
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        Logger.log("ignore.onUserOffline " + (uid & 0xFFFFFFFFL) + " " + reason);
        // The user's surface is cleared in LiveController before the listener is told; mUidsList
        // keeps its entry.
        doRemoveRemoteUi(uid);
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoStatusListener != null) {
                    videoStatusListener.onUserOffline2(uid);
                }
            }
        });
    }

    @Override
    public void onUserJoined(final int uid, final int elapsed) {
        // Every joining user, including uids in neither list, gets a surface and is handled in
        // doRenderRemoteUi.
        doRenderRemoteUi(uid);
    }

    @Override
    public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoStatusListener != null) {
                    videoStatusListener.onNetworkQuality2(uid, txQuality, rxQuality);
                }
            }
        });

    }

    @Override
    public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, final int totalVolume) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoStatusListener != null) {
                    videoStatusListener.onAudioVolumeIndication2(speakers, totalVolume);
                }
            }
        });
    }

    private void doRemoveRemoteUi(final int uid) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                if (activity.isFinishing()) return;
                LiveController.getInstance().setUserSurface(uid, (SurfaceView) null);
                Logger.log("ignore.doRemoveRemoteUi " + (uid & 0xFFFFFFFFL));
            }
        });
    }

    private void doRenderRemoteUi(final int uid) {
        HandlerUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity == null) return;
                if (activity.isFinishing()) return;

                // A new renderer view is made on each join and replaces any earlier mUidsList
                // entry for this uid.
                final SurfaceView surface = RtcEngine.CreateRendererView(AppContext.getContext());

                mUidsList.put(uid, surface);
                // The own uid is bound as local video; any other uid is bound as remote and then
                // checked against the monitor list first, so a uid in both lists counts as
                // monitored.
                if(uid == config().mUid){
                    rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, uid));
                }else {
                    rtcEngine().setupRemoteVideo(new VideoCanvas(surface, 1, uid));
                    // Monitored users leave mUidsList, are unmuted and their surface goes to the
                    // listener. Class users stay in mUidsList, are muted and their surface goes to
                    // LiveController.
                    if (monitorUids != null && Arrays.asList(monitorUids).indexOf(uid) != -1) {
                        //监看
                        mUidsList.remove(uid);
                        rtcEngine().muteRemoteAudioStream(uid, false);
                        rtcEngine().muteRemoteVideoStream(uid, false);
                        if (videoStatusListener != null) {
                            // The nested runnable checks the listener again, since
                            // deInitUIandEvent may clear it in between.
                            HandlerUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (videoStatusListener != null) {
                                        videoStatusListener.onMonitorSurfaceReady(uid, surface);
                                    }
                                }
                            });
                        }
                    } else if (mUids != null && Arrays.asList(mUids).indexOf(uid) != -1) {
                        //上课
                        rtcEngine().muteRemoteAudioStream(uid, true);
                        rtcEngine().muteRemoteVideoStream(uid, true);
                        LiveController.getInstance().setUserSurface(uid,surface);

                    } else {
                        // A user in neither list leaves mUidsList with audio and video muted.
                        mUidsList.remove(uid);
                        rtcEngine().muteRemoteAudioStream(uid, true);
                        rtcEngine().muteRemoteVideoStream(uid, true);
                    }
                }
            }
        });
    }

    /**
     * Only the first four grid slots are used. Each remote uid among them is set to stream type 0,
     * which the log names VIDEO_STREAM_HIGH.
     */
    private void switchToDefaultVideoView() {
        mGridVideoViewContainer.setVideoViews(AppContext.getContext(),mUidsList);
        int peerCount = mUidsList.size();
        int maxPeerCount = peerCount > 4 ? 4 : peerCount;

        for (int i = 0; i < maxPeerCount; i++) {
            if (mUidsList.size() == 0)
                break;
            int mUid = mGridVideoViewContainer.getVideoStatus(i).mUid;
            if (config().mUid != mUid) {
                rtcEngine().setRemoteVideoStreamType(mUid, 0);

                Logger.log("ignore.setRemoteVideoStreamType VIDEO_STREAM_HIGH " + mUidsList.size() + " " + (mUid & 0xFFFFFFFFL));
            }
        }
        // The first remote uid in slot order gets priority 50, logged as high; later ones get 100,
        // logged as normal. Example: six entries with the local uid in slot 0 give slot 1 priority
        // 50 and slots 2 and 3 priority 100.
        boolean high = false;
        for (int i = 0; i < maxPeerCount; i++) {
            int mUid = mGridVideoViewContainer.getVideoStatus(i).mUid;
            if (config().mUid != mUid) {
                if (!high) {
                    rtcEngine().setRemoteUserPriority(mUid, 50);
                    Logger.log("ignore.setRemoteUserPriority USER_PRIORITY_HIGH " + mUidsList.size() + " " + (mUid & 0xFFFFFFFFL));
                    high = true;
                } else {
                    rtcEngine().setRemoteUserPriority(mUid, 100);
                    Logger.log("ignore.setRemoteUserPriority USER_PRIORITY_NORANL " + mUidsList.size() + " " + (mUid & 0xFFFFFFFFL));
                }

            }
        }
    }

    /**
     * Host callbacks for local and remote first frames, offline users, network quality, monitored
     * surfaces and speaker volumes; the forwarding methods call them through
     * HandlerUtils.runOnUiThread.
     */
    public interface VideoStatusListener {
        /**
         * 显示本地视频
         */
        void onLocalVideoReady();

        /**
         * 用户离线
         *
         * @param uid 用户id
         */
        void onUserOffline2(int uid);

        /**
         * Gets the engine's uid and its send and receive quality values unchanged.
         */
        void  onNetworkQuality2(int uid, int txQuality, int rxQuality);

        /**
         * 监看视频窗口
         *
         * @param uid     用户id
         * @param surface 视频view
         */
        void onMonitorSurfaceReady(int uid, SurfaceView surface);

        /**
         * 音量大小
         * @param speakers    说话者
         * @param totalVolume 总音量
         */
        void onAudioVolumeIndication2(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

        /**
         * 远端视频首帧
         * @param uid 用户id
         */
        void onRemoteVideoReady(int uid);
    }
}
