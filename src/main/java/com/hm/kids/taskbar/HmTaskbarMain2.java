/*
 * Runs the in-lesson task bar for a course screen. JSON messages from the courseware arrive
 * through receiveEgretMessage and are routed by protocol: a config message loads the lesson's node
 * tree into mConfigDataModel, an open-node message picks and plays a node, and state messages show
 * or hide the two popups (a small switch button and the node menu dialog). Playing a node reports
 * the previous node's completion to the server through HmTaskbarStore, then swaps mPlayingNodeItem
 * into mLastPlayNodeItem and starts a video, an interaction, a Scratch editor page or a generic
 * node. Messages that arrive while a config load is running, or while queued messages are being
 * replayed, wait in mEgretMessDeferQueue and are replayed in arrival order. The config message
 * must come before an open-node message, since node selection does nothing while mBaseConfig is
 * null.
 */
package com.hm.kids.taskbar;

import com.hm.kids.dialog.HmCloudCoverDialog;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.hm.kids.bean.HmAppEnterIdeEvent;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmCourseLinkEnterQuitEvent;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.bean.HmScratchLinkBean;
import com.hm.kids.bean.HmTaskbarConfigMess;
import com.hm.kids.bean.HmTaskbarNotice;
import com.hm.kids.bean.HmTaskbarStateMess;
import com.hm.kids.egret.unload.HmEgretUnLoadMgr;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.route.HmCommonInfoServiceImp;
import com.hm.kids.taskbar.bean.HomeWorkRespEntity;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.bean.TransformEntity;
import com.hm.kids.taskbar.cache.HmTaskbarNetErrorCacheMgr;
import com.hm.kids.taskbar.util.NextNodeSelector;
import com.hm.kids.taskbar.util.NodeItemUtil;
import com.hm.kids.ui.HmCourseActivity;
import com.hm.kids.utils.CollectionUtil;
import com.hm.kids.utils.EgretViewLayerUtil;
import com.hm.kids.utils.HmEnvironment;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmToastUtils;
import com.hm.kids.utils.track.TrackLogUtil;
import com.hm.kids.video.HmExoVideoImpl;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.core.base.BaseRecyclerViewAdapter;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;

import me.jessyan.autosize.utils.AutoSizeUtils;

import okhttp3.HttpUrl;

/**
 * 任务栏主逻辑类
 */

public class HmTaskbarMain2 extends AbsTaskbar {

    private static final String TAG = "HmTaskbarMain2->>>";
    /**
     * Starts with a model built from an empty LocalLessonConfig, so the field is not null before
     * the config message arrives. loadTaskbarSourceData replaces the whole object when the load
     * emits.
     */
    private ConfigDataModel mConfigDataModel = new ConfigDataModel(new LocalLessonConfig());
    private HmCourseActivity mActivity;
    private HmTaskbarStore mStore;
    /**
     * Starts as the placeholder from NodeItemUtil rather than null. dismiss puts a fresh
     * placeholder back, and uses isEmptyNodeItem so that a placeholder is never copied into
     * mLastPlayNodeItem.
     */
    private LocalLessonConfig.NodeItem mPlayingNodeItem = NodeItemUtil.createEmptyNodeItem();
    /**
     * The node that was current before the last switch. It decides what to stop (a video or an
     * interaction) when a new node starts, and it is the value restored when opening the editor
     * fails or the device is offline.
     */
    private LocalLessonConfig.NodeItem mLastPlayNodeItem = NodeItemUtil.createEmptyNodeItem();
    /**
     * Set only by loadTaskbarSourceData. While it is null, setupCurrentNodeItem(DataEntity)
     * returns at once and section progress is not reported.
     */
    private HmTaskbarConfigMess.DataEntity mBaseConfig;
    /**
     * Changed only when an open-node message carries a non-zero id, so a 0 keeps the earlier value
     * (0 before the first such message). Every link status report to the store passes this id.
     */
    private int mLearnerLinkId;
    /**
     * Local directory of the downloaded courseware, built from the config's type and root. Video
     * paths and the local Scratch resource root are built from it.
     */
    private String mConfigRootAbsDir;
    /**
     * The last video source handed to the activity. stopVideo only acts when this is set, and
     * nothing here clears it after stopping.
     */
    private HmEgretVideoPlayer mVideoDataSource;
    /**
     * Replaced on each BRANCH_INFO message and passed to every NextNodeSelector, so branch choices
     * affect which node is played next.
     */
    private List<HmOpenNodeMessage.DataEntity.BranchInfoEntity> mBranchNodeInfo;
    /**
     * When set, showTaskbar uses it as the menu title in place of the parent node's name. dismiss
     * clears it.
     */
    private String mNavigationTitle;
    /**
     * The switch button popup. showSwitch builds it through initSwitchPop when it is still null.
     */
    private PopupWindow popSwitch;
    /**
     * The menu dialog holding the node list. showTaskbar builds it through initTaskbarPop when it
     * is still null. Several methods read its adapter without checking the dialog itself.
     */
    private TaskbarPop popTaskbarDialog;
    /**
     * 是否处在播放的过程中
     */
    private boolean onClassRoomAndPlaying = false;
    /**
     * 存着有发给任务栏的消息
     */
    private HashMap<Integer, String> taskbarMessMap;
    /**
     * 交互结束的消息，在完成当前节点时候使用
     */
    private HmOpenNodeMessage.DataEntity mInteractionOverData;
    /**
     * 暂存网络恢复后需要播放的环节
     */
    private LocalLessonConfig.NodeItem mPlayNodeItemWhenNetNormal;

    /**
     * 配置加载期间收到的课件消息，延后处理
     */
    private Queue<String> mEgretMessDeferQueue;
    /**
     * 是否正在加载配置数据
     */
    private volatile boolean doSourceDataLoading;
    /**
     * 是否正在分发延期队列消息中
     */
    private boolean doDeferQueueDispatching;


    /**
     * 播放编辑器时候的信息
     */
    private HmScratchLinkBean scratchLinkBean;

    /**
     * Sets up the store, the message map and the defer queue. The popups are not built in this
     * constructor.
     */
    public HmTaskbarMain2(HmCourseActivity activity, HmExoVideoImpl exoVideoImpl) {
        super(activity);
        mHmExoVideoImpl = exoVideoImpl;

        mActivity = activity;
        mStore = new HmTaskbarStore();
        taskbarMessMap = new HashMap<>();
        mEgretMessDeferQueue = new LinkedList<>();

    }

    /**
     * Replaced by the impl passed into each player event callback. removeVideoGodListener clears
     * its listener so that the end of an old video cannot call playNextNode after the lesson has
     * moved to another node type.
     */
    private HmExoVideoImpl mHmExoVideoImpl;

    /**
     * 关闭当前交互节点
     *
     * @param currNodeItem
     */
    private void closeCurrInteraction(LocalLessonConfig.NodeItem currNodeItem) {
        // A null node sends nothing, so callers may pass mLastPlayNodeItem without checking it.
        if (currNodeItem == null) {
            return;
        }
        // Only interaction nodes get this notice. Other types send nothing.
        if ("interaction".equals(currNodeItem.getNodeType())) {
            HmLog.d(TAG, "通知关闭当前交互");
            HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
            notice.setOperType(HmTaskbarNotice.Constant.EVENT_CLOSE_CURRENT_INTERACTION);
            notice.setNodeId(currNodeItem.getNodeId());

            sendNoticeEvent(notice);
        }
    }

    /**
     * Only when the device is online: retries the requests cached after network errors and sends
     * the cached analytics events. This runs after each config message and after leaving the
     * classroom.
     */
    private void dispatchCacheEvent() {
        if (NetworkUtils.isConnected()) {
            // 发送重试有网络错误的请求
            HmTaskbarNetErrorCacheMgr.getInstance().dispatchRetryAllReqCache();
            // 发送有网络错误的神策事件
            HmSensorsEventSender.getInstance().dispatchCacheEvent();
        }
    }

    /**
     * 处理延期队列消息，完成后清空
     */
    private void dispatchDeferQueueMess() {
        // 进入分发期间，数据就不可以直接处理，需进入队列
        doDeferQueueDispatching = true;
        // Each message is removed before it is handled, so it is never handled twice. An exception
        // is logged and the loop goes on with the rest.
        try {
            // The loop stops as soon as doSourceDataLoading turns true. That happens when a queued
            // config message starts a new load inside handleReceiveEgretMessage. The remaining
            // messages stay in the queue and are replayed when that load finishes. Example: queue
            // [config, open-node] handles the config message, stops, and replays open-node after
            // the load emits or fails.
            Iterator<String> iterator = mEgretMessDeferQueue.iterator();
            while (iterator.hasNext() && !doSourceDataLoading) {
                String taskbarMess = iterator.next();
                iterator.remove();
                try {
                    handleReceiveEgretMessage(taskbarMess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 分发完毕
        doDeferQueueDispatching = false;
    }

    /**
     * Parses the message once as HmBaseEgretMessage to read the protocol, then parses the same
     * string again into the type for that protocol. Protocols 100149 and 100151 keep their raw
     * text in taskbarMessMap, 100152 is not recorded, and any other protocol is ignored.
     */
    private void handleReceiveEgretMessage(String taskbarMess) {
        HmBaseEgretMessage baseEgretMessage = HmGsonUtils.jsonToBean(taskbarMess, HmBaseEgretMessage.class);
        if (baseEgretMessage.getProtocol() == 100149) {
            // 记录消息
            taskbarMessMap.put(100149, taskbarMess);
            // 任务栏配置数据
            HmTaskbarConfigMess taskbarConfigMess = HmGsonUtils.jsonToBean(taskbarMess, HmTaskbarConfigMess.class);
            // Sets doSourceDataLoading before it returns, so every later message goes to the defer
            // queue until the config has loaded.
            loadTaskbarSourceData(taskbarConfigMess);
            // 发送缓存的网络错误事件
            dispatchCacheEvent();
        } else if (baseEgretMessage.getProtocol() == 100151) {
            // 记录消息
            taskbarMessMap.put(100151, taskbarMess);
            // 打开指定课节点的命令
            HmOpenNodeMessage openNodeMessage = HmGsonUtils.jsonToBean(taskbarMess, HmOpenNodeMessage.class);
            HmOpenNodeMessage.DataEntity nodeData = openNodeMessage.getData();
            // Each operation type maps to one action. Unknown types fall to the default branch and
            // do nothing.
            int operType = nodeData.getOperType();

            switch (operType) {
                case HmOpenNodeMessage.Constant.EXIT_ROOM_CLOSE_MENU:
                    // 关闭课堂模式
                    dismiss();
                    // EXIT_ROOM_CLOSE_MENU also clears the playing flag, while BACK_HOME only
                    // dismisses.
                    onClassRoomAndPlaying = false;
                    break;
                case HmOpenNodeMessage.Constant.OPEN_TAG:
                    // 需要高亮哪个节点
                    setupCurrentNodeItem(openNodeMessage.getData());
                    break;
                case HmOpenNodeMessage.Constant.INTERACTION_OVER:
                    // Reports leaving the link with the skip and pass flags. mInteractionOverData
                    // must be stored before playNextNode, because playNextNode or playNodeItem
                    // first uploads the playing node's completion, and that upload attaches this
                    // data and then clears it.
                    HmCourseLinkEnterQuitEvent.quitLink(nodeData.getIs_skip(), nodeData.getInteraction_passOrNot());
                    mInteractionOverData = nodeData;

                    // 播放下一个节点。播放下一个节点，内部会上报当前节点完成状态。
                    playNextNode();
                    break;
                case HmOpenNodeMessage.Constant.BRANCH_INFO:
                    // Replaced on every BRANCH_INFO message, even with null. The next-node
                    // selector reads it.
                    mBranchNodeInfo = nodeData.getBranchInfo();
                    // When the courseware asks for a reset, every node after the playing one in
                    // the config is locked on the server in one batch call.
                    if (nodeData.isNeedResetNodeStatus()) {
                        // 收集当前环节之后的所有节点
                        List<LocalLessonConfig.NodeItem> nodeItems = mConfigDataModel.collectNodeListAfterCurrent(mPlayingNodeItem);
                        // 批量上锁到服务端
                        mStore.batchLockNodeListToServer(mConfigDataModel, nodeItems, mLearnerLinkId);
                    }
                    break;
                case HmOpenNodeMessage.Constant.BACK_HOME:
                    dismiss();
                    break;
                default:
                    break;
            }
        } else if (baseEgretMessage.getProtocol() == 100152) {
            // State messages only change the visibility of the popups. They never play or stop a
            // node.
            HmTaskbarStateMess taskbarStateMess = HmGsonUtils.jsonToBean(taskbarMess, HmTaskbarStateMess.class);
            HmTaskbarStateMess.State state = taskbarStateMess.getData();
            int operType = state.getOperType();
            switch (operType) {
                case HmTaskbarStateMess.Constant.STATE_TASKBAR_CLOSE:
                    // 播完所有课节
                    HmLog.e(TAG, "播完所有课节，课件主动通知APP退出任务栏");
                    dismiss();
                    break;
                case HmTaskbarStateMess.Constant.STATE_TASKBAR_SWITCH_SHOW:
                    showSwitch();
                    break;
                case HmTaskbarStateMess.Constant.STATE_TASKBAR_SWITCH_HIDE:
                    hiddenSwitch();
                    break;
                default:
                    // Unknown state operations are logged and otherwise ignored.
                    HmLog.e(TAG, "课件对任务栏进行未知（无效）操作，operType：" + operType);
                    break;
            }
        }
    }

    /**
     * 播放Scratch节点。
     *
     * @param playNodeItem
     */
    private void playScratchNode(LocalLessonConfig.NodeItem playNodeItem) {
        // Captured now because the callbacks below run after a network request and an animation.
        // By then playNodeItem or onError may have changed mLastPlayNodeItem, and the node to stop
        // is the one that was current when this call started.
        final LocalLessonConfig.NodeItem lastPlayNodeItem = mLastPlayNodeItem;
        // 神策埋点
        HmAppEnterIdeEvent.start(playNodeItem, mConfigDataModel);
        // 编辑器数据是否响应成功（控制摘要信息）
        final boolean[] responseSuccess = {false};
        // 是否需要卸载白鹭
        final boolean needUnLoadEgret = HmEgretUnLoadMgr.getInstance().checkNeedUnLoadEgret(mActivity);
        // 创建作品与token
        mStore.createHomeWork(playNodeItem, mConfigDataModel.localLessonConfig, mBaseConfig, mLearnerLinkId)
                .map(jsonObject -> {
                    // The same response is read in two ways: as a typed entity for the token and
                    // work id, and as the raw "data" object, whose fields are all copied into the
                    // URL later.
                    HomeWorkRespEntity homeWorkRespEntity = HmGsonUtils.jsonToBean(jsonObject, HomeWorkRespEntity.class);
                    JsonObject dataObject = KlzzGsonUtils.getObject(jsonObject, "data");
                    HomeWorkRespEntity.DataEntity dataEntity = homeWorkRespEntity.getData();
                    // Returning null from an RxJava 2 map makes the stream fail with a
                    // NullPointerException. onError then runs while responseSuccess is still
                    // false, so it reports the server-data failure event.
                    if (dataEntity == null) {
                        HmLog.e(TAG, "编辑器数据为空");
                        return null;
                    }
                    // Pairs the raw JSON object with the typed entity so that the next step can
                    // read both.
                    return new TransformEntity<>(dataObject, dataEntity);
                })
                .map(scratchInteractionUrlTransform -> {
                    // 表示编辑器数据可以正常返回
                    responseSuccess[0] = true;
                    // 根据环境选择编辑器地址与资源根路径
                    int env = HmEnvironment.getEnv();
                    // Defaults are base "dev", the uat editor page and the test resource root. Env
                    // 1 changes only base and the root to their uat values. Env 2 switches base,
                    // page and root to their prod values. Any env other than 0, 1 or 2 keeps base
                    // "dev" and the test root but moves to the dev editor page. Env 0 keeps all
                    // three defaults.
                    String base = "dev";
                    String scratchIndexUrl = "https://editor.example/code-base/scratch/uat/index.html";
                    String wdProjRoot = "https://oss-test.example/s/platform/interactive/common/interactiveTemplate/wdProj/moduleRelease";
                    if (env == 1) {
                        base = "uat";
                        wdProjRoot = "https://oss-test.example/s/platform/interactive/common/interactiveTemplate/wdProj_uat/moduleRelease";
                    } else if (env == 2) {
                        base = "prod";
                        scratchIndexUrl = "https://editor.example/code-base/scratch/prod/index.html";
                        wdProjRoot = "https://oss.example/s/platform/interactive/common/interactiveTemplate/wdProj/moduleRelease";
                    } else if (env != 0) {
                        scratchIndexUrl = "https://editor.example/code-base/scratch/dev/index.html";
                    }

                    // 拼接协议组装
                    HttpUrl.Builder httpUrl = HttpUrl.parse("https://app.scratch.com/index.html").newBuilder();
                    // indexName names both the local entry file that is looked up and, in player
                    // mode, the remote page. Course mode and any other mode use index.html.
                    String indexName = "index.html";
                    // Only course and player mode set a mode parameter. For any other mode, the
                    // query has no mode, and the mode read back in endAnimation is null.
                    if (playNodeItem.getScratchMode() == Constant.ScratchMode.course) {
                        httpUrl.setQueryParameter("mode", "course");
                    } else if (playNodeItem.getScratchMode() == Constant.ScratchMode.player) {
                        indexName = "player.html";
                        httpUrl.setQueryParameter("mode", "player");
                    }
                    HomeWorkRespEntity.DataEntity homeWorkEntity = scratchInteractionUrlTransform.getTransform();
                    // setQueryParameter replaces any earlier value with the same name, so each
                    // name appears only once in the query.
                    httpUrl.setQueryParameter("base", base);
                    httpUrl.setQueryParameter("token", homeWorkEntity.getToken());
                    httpUrl.setQueryParameter("id", homeWorkEntity.getWorkId());

                    // 添加扩展参数
                    JsonObject sourceParams = scratchInteractionUrlTransform.getSource();
                    // Every field of the server's data object becomes a query parameter. These are
                    // set after base, token and id, so a data field with one of those names
                    // overwrites the value set above.
                    Type type = GsonUtils.getMapType(String.class, String.class);
                    Map<String,String> ret = GsonUtils.getGson().fromJson(sourceParams, type);
                    for(Map.Entry<String, String> entry : ret.entrySet()) {
                        httpUrl.setQueryParameter(entry.getKey(), entry.getValue());
                    }

                    // Holds the node's intro video, tip media, correct type and auto-show list
                    // used for the parameters below.
                    LocalLessonConfig.NodeItem.NodeDataDTO nodeData = playNodeItem.getNodeData();

                    // 本地编辑器入口文件的路径
                    String indexPath = HmCourseDownloadTask.getScratchCodeDirFullPath() + "/" + indexName;
                    File indexPathFile = new File(indexPath);

                    // 编辑器资源路径
                    String scratchUrlRoot = mConfigRootAbsDir + "/scratch";

                    // The remote root is the environment's root, then the config root, then
                    // "/scratch".
                    if (!indexPathFile.exists()) {
                        // 如果index路径不存在使用远程的根路径
                        scratchUrlRoot = wdProjRoot + "/" + mBaseConfig.getConfigRoot() + "/scratch";
                    }

                    // Used as the "file" parameter only when the work entity carries no work path
                    // of its own.
                    String ossRootPath = scratchUrlRoot+"/"+playNodeItem.getNodeData().getUrl();;

                    // 有携带的作品路径时优先使用
                    httpUrl.setQueryParameter("file", TextUtils.isEmpty(homeWorkEntity.getCarryWorkPath()) ? ossRootPath : homeWorkEntity.getCarryWorkPath());

                    // 作品名称
                    httpUrl.setQueryParameter("workName", mConfigDataModel.localLessonConfig.getWorkName());
                    // 【视频地址】介绍视频
                    httpUrl.setQueryParameter("introVideo", linkPathList(scratchUrlRoot, "video", nodeData.getIntroVideo()));
                    // 【视频地址】提示视频
                    httpUrl.setQueryParameter("tipVideo", linkPathList(scratchUrlRoot, "video", nodeData.getTipVideo()));
                    // 【音频地址】提示语音
                    httpUrl.setQueryParameter("tipAudio", linkPathList(scratchUrlRoot, "sound", nodeData.getTipAudio()));
                    // 【图片地址】提示图片
                    httpUrl.setQueryParameter("tipPic", linkPathList(scratchUrlRoot, "image", nodeData.getTipPic()));
                    // 【作业类型】编辑器中作品的提交类型
                    httpUrl.setQueryParameter("submitType", nodeData.getCorrectType() == null ? "1" : nodeData.getCorrectType());
                    // 用户ID
                    httpUrl.setQueryParameter("userId", RouterQuickAccess.loginService().getUid());
                    // 多语言
                    httpUrl.setQueryParameter("locale", Locale.getDefault().getLanguage());

                    // 提示视频是否需要自动播放，默认"0"
                    List<String> autoShowTipVideoList = nodeData.getAutoShowTipVideo();
                    // Only the first element of the list is used, and "0" is used when the list is
                    // null or empty.
                    String tipVideoAuto = "0";
                    if (!CollectionUtil.isEmpty(autoShowTipVideoList)) {
                        tipVideoAuto = autoShowTipVideoList.get(0);
                    }
                    httpUrl.setQueryParameter("autoShowTipVideo", tipVideoAuto);
                    // 【Native播放】视频由原生播放
                    httpUrl.setQueryParameter("nativePlayVideo", "1");
                    // Every env except 2 gets the f12 parameter.
                    if (env != 2) {
                        // 【开启F12】非生产环境打开开发者面板
                        httpUrl.setQueryParameter("f12", "1");
                    }
                    // The URL is built on a fixed placeholder address, and that prefix is then
                    // replaced. Example: player mode, no local entry file, env 2 gives the prod
                    // editor page with "/index.html" replaced by "/player.html", followed by the
                    // same query.
                    String scratchInteractionUrl = httpUrl.build().url().toString();
                    // 替换为本地文件或远程编辑器地址
                    scratchInteractionUrl = scratchInteractionUrl.replace("https://app.scratch.com/index.html", indexPathFile.exists() ? "file://" + indexPath : playNodeItem.getScratchMode() == Constant.ScratchMode.player ? scratchIndexUrl.replace("/index.html", "/player.html") : scratchIndexUrl );
                    // A missing work id only sends a failure analytics event. The URL is still
                    // emitted and the editor still opens.
                    if(TextUtils.isEmpty(homeWorkEntity.getWorkId())){
                        HmAppEnterIdeEvent.sensorsToEvent(false, "获取workid失败", needUnLoadEgret);
                    }
                    return scratchInteractionUrl;
                })
                .flatMap(new Function<String, ObservableSource<String>>() {
                    // Appends closeTipVideo as raw text after the query, which always has
                    // parameters by now. A failed switch lookup counts as open, giving
                    // "&closeTipVideo=0". Example: isOpen false gives close true and
                    // "&closeTipVideo=1".
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        return new HmCommonInfoServiceImp().getTipVideoSwitchState()
                                .onErrorReturn(e -> {
                                    HmLog.d("发生网络错误或其他错误，无法获取视频开关。默认isOpen=true");
                                    return true;
                                })
                                .map(isOpen -> !isOpen)
                                .map(close -> {
                                    HmLog.d("是否关闭视频：" + String.valueOf(close));
                                    return s + "&closeTipVideo=" + (close ? "1" : "0");
                                });
                    }
                })
                .subscribe(new Observer<String>() {
                    // No Disposable is kept, so the request cannot be cancelled from here.
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull String it) {
                        // 播放编辑器之前展示转场动画。
                        mActivity.showCloudAniIfNeed(new HmCloudCoverDialog.IAnimatorListener() {
                            // Runs after the cloud transition covers the screen. Only then is the
                            // node captured at the start stopped, so the old content stays visible
                            // until it is hidden.
                            @Override
                            public void endAnimation() {
                                if ("interaction".equalsIgnoreCase(lastPlayNodeItem.getNodeType())) {
                                    stopInteractionNode(lastPlayNodeItem);
                                } else if ("video".equalsIgnoreCase(lastPlayNodeItem.getNodeType())) {
                                    stopVideo();
                                }
                                // 解析链接中携带的workid
                                Uri uri = Uri.parse(it);
                                // Read back from the final URL, so these reflect any overriding id
                                // or mode copied in from the server data.
                                String workId = uri.getQueryParameter("id");
                                String mode = uri.getQueryParameter("mode");
                                // 设置编辑器的参数引用
                                HmCourseLinkEnterQuitEvent.setWorkId(workId);
                                // 设置课件运行mode
                                HmCourseLinkEnterQuitEvent.setMode(mode);
                                // Kept for getScratchLinkBean after the id and mode are set on the
                                // link event.
                                scratchLinkBean = HmCourseLinkEnterQuitEvent.getCourseLinkBean();

                                // The prepare-complete notice goes out after the editor is entered
                                // and uses the parent of the node playNodeItem already made
                                // current.
                                mActivity.enterEditorByTaskbar(it);
                                // 准备完毕
                                sendTaskbarPrepareComplete();
                                // 埋点
                                TrackLogUtil.logI(TAG, "打开编辑器环节：" + playNodeItem.getNodeName());
                            }
                        });
                    }

                    // A failure before the URL-building step (request error, or null data) leaves
                    // responseSuccess false. A failure inside or after that step sets it true,
                    // which selects the event text below.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.e(TAG, playNodeItem.getNodeName() + " 环节拼接编辑器链接失败", e);
                        // Rolls back to the mLastPlayNodeItem field as it is at error time and
                        // highlights it again, since playNodeItem had already made the Scratch
                        // node current.
                        if (responseSuccess[0]) {
                            HmAppEnterIdeEvent.sensorsToEvent(false, "组装编辑器链接失败", needUnLoadEgret);
                        } else {
                            HmAppEnterIdeEvent.sensorsToEvent(false, "请求服务器编辑器数据失败", needUnLoadEgret);
                        }
                        // 将当前播放的环节重置为上一个
                        mPlayingNodeItem = mLastPlayNodeItem;
                        // 刷新菜单高亮为上一个环节
                        updateMenuViewForOne(mLastPlayNodeItem);
                        // 提示开启编辑器失败。
                        HmToastUtils.showError("打开编辑器失败");
                        // 埋点
                        TrackLogUtil.logI(TAG, "打开编辑器失败" + playNodeItem.getNodeName());
                    }

                    // Nothing to do on completion. All work happens in onNext.
                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 拼接的网络地址
     *
     * @param root
     * @param catalog
     * @param path
     */
    private String linkPathList(String root, String catalog, List<String> path) {
        // Null or empty input gives null, not an empty string. Example: root "/r", catalog
        // "video", ["a.mp4", "b.mp4"] gives "/r/video/a.mp4|/r/video/b.mp4".
        if (path == null || path.size() == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = path.iterator();
        while (iterator.hasNext()) {
            sb.append(root + "/" + catalog + "/" + iterator.next());
            if (iterator.hasNext()) {
                sb.append("|");
            }
        }
        return sb.toString();
    }

    /**
     * 播放课节
     *
     * @param currentNode
     */
    private void playVideoNode(LocalLessonConfig.NodeItem currentNode) {
        // Stops whatever the previous node was showing. Coming from an interaction also restores
        // full-screen video.
        if ("interaction".equalsIgnoreCase(mLastPlayNodeItem.getNodeType())) {
            stopInteractionNode(mLastPlayNodeItem);
            // 从交互节点切到视频节点，视频恢复全屏
            mHmExoVideoImpl.videoSizeFullScreen();
        } else if ("video".equalsIgnoreCase(mLastPlayNodeItem.getNodeType())) {
            // Only a previous video or interaction is stopped. A previous Scratch or other node
            // needs nothing stopped here.
            stopVideo();
        }
        // 准备完毕
        sendTaskbarPrepareComplete();
        // 创建视频数据源
        HmEgretVideoPlayer egretData = new HmEgretVideoPlayer();
        HmEgretVideoPlayer.EgretVideoPlayer videoPlayer = new HmEgretVideoPlayer.EgretVideoPlayer();
        // The operation type passed to the player. Its meaning is defined by HmEgretVideoPlayer.
        videoPlayer.setOperType(1);

        // Always a local path under the downloaded config root. Example: root "/data/c" and node
        // url "a.mp4" give "/data/c/video/a.mp4".
        String videoUrl = mConfigRootAbsDir + "/video/" + currentNode.getNodeData().getUrl();

        videoPlayer.setUrl(videoUrl);

        egretData.setData(videoPlayer);
        // Kept so that stopVideo can stop this exact source later.
        mVideoDataSource = egretData;
        // 音视频播放加载后事件
        mActivity.playVideo(egretData, new HmExoVideoImpl.GodPlayerEventListener() {
            @Override
            public void onPlayerEvent(HmExoVideoImpl impl, int event, Bundle param) {
                mHmExoVideoImpl = impl;
                // 播放完成
                if (event == -99016) {
                    // 播放下一个节点
                    playNextNode();
                }
            }
        });
        // Video needs no cover, so any closed cloud is dispersed.
        mActivity.hideCloudAniIfNeed(() -> {
            HmLog.d(TAG, "播放视频节点，如果云是合并的，会自行散云");
        });
        // 埋点
        TrackLogUtil.logI(TAG, "播放视频" + videoUrl);
    }


    /**
     * 注册任务栏监听事件。用于定义点击事件以及布局流程回调
     *
     * @param dialog
     */
    private void registerTaskbarDialogListener(TaskbarPop dialog) {

        // 退出课堂
        dialog.getTvTaskbarExitRoom().setOnClickListener(new View.OnClickListener() {
            // Same action as the exit notice sent by the courseware path: it closes the current
            // interaction, notifies the courseware and dismisses.
            @Override
            public void onClick(View view) {
                doActionExitClassRoom();
            }
        });

        // 返回按钮，隐藏任务栏显示切换按钮
        dialog.getLayoutTaskbarBackIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the menu and showing the switch always happen together, so exactly one of
                // the two popups is visible afterwards.
                hiddenTaskbar();
                showSwitch();
                // 隐藏菜单列表，恢复视频或者交互的进度条
                if ("video".equalsIgnoreCase(HmTaskbarMain2.this.mPlayingNodeItem.getNodeType())
                        || "interaction".equalsIgnoreCase(HmTaskbarMain2.this.mPlayingNodeItem.getNodeType())) {
                    // The RESTART posted here pairs with the PAUSE posted by showTaskbar.
                    RxBus.getDefault().post(HmVideoProgressMain.HM_VIDEO_PROGRESS_RESTART, "HmVideoProgressMain_event");
                }
            }
        });

        // 列表点击事件
        dialog.getTaskBarAdapter().setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // Checks run in order: missing item, already playing, "step" heading, locked. Only
                // an item that passes all four is played.
                HmTaskbarAdapter taskbarAdapter = dialog.getTaskBarAdapter();
                LocalLessonConfig.NodeItem nodeItem = taskbarAdapter.getItem(position);
                if (nodeItem == null) {
                    return;
                }

                // Compared by node id, so tapping the highlighted row again does not restart it or
                // send another completion report.
                if (nodeItem.getNodeId() == mPlayingNodeItem.getNodeId()) {
                    // 点击的是当前正在播放的环节
                    HmLog.d(TAG, "两次点击的是同一个id，忽略...");
                    return;
                }

                if ("step".equalsIgnoreCase(nodeItem.getNodeType())) {
                    // 小标题不可播放
                    HmLog.d(TAG, "点中了小标题，忽略...");
                    return;
                }
                // The lock state comes from the adapter's view of that row, not from the node's
                // own active flag.
                if (taskbarAdapter.isLockOnView(position)) {
                    // 锁定状态的环节不可点播
                    HmToastUtils.showError("学习要一步步来哟~");
                    return;
                }
                playNodeItem(nodeItem);
            }
        });

    }

    /**
     * 清除网络恢复后需要播放的环节
     */
    private void removePlayNodeItemWhenNetNormal() {
        mPlayNodeItemWhenNetNormal = null;
    }

    /**
     * 移除音视频的事件，防止影响进度条菜单列表跳转时候的数据播放
     */
    private void removeVideoGodListener() {
        // Clearing the listener keeps a video that was left behind from calling playNextNode while
        // an interaction, editor or other node is current.
        if (mHmExoVideoImpl != null) {
            mHmExoVideoImpl.setGodPlayerEventListener(null);
        }
    }

    /**
     * 发送通知事件
     *
     * @param notice
     */
    private void sendNoticeEvent(HmTaskbarNotice.Notice notice) {
        // Every notice to the courseware goes in the same envelope, protocol 100150, serialized to
        // JSON by sendMessageToEgret.
        HmTaskbarNotice taskbarNotice = new HmTaskbarNotice();
        taskbarNotice.setProtocol(100150);
        taskbarNotice.setData(notice);
        sendMessageToEgret(taskbarNotice);
    }

    /**
     * 播放菜单列表完成
     */
    private void sendPlayMenuListComplete() {
        // Tells the courseware that the sub-list under the playing node's parent has finished,
        // after removing the video progress bar.
        HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
        notice.setOperType(HmTaskbarNotice.Constant.EVENT_PLAY_NEXT_TAG);
        // 使用播放环节的父节点id
        if (mPlayingNodeItem != null) {
            notice.setTagId(mPlayingNodeItem.getParentNodeId());
        }
        // 移除视频进度条
        mActivity.removePopVideoProgress();

        sendNoticeEvent(notice);
    }

    /**
     * Sent just before or as each node type starts. It reads mPlayingNodeItem, so it must run
     * after playNodeItem has made the new node current.
     */
    private void sendTaskbarPrepareComplete() {
        HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
        notice.setOperType(HmTaskbarNotice.Constant.EVENT_INIT_COMPLETE);
        if (mPlayingNodeItem != null) {
            notice.setTagId(mPlayingNodeItem.getParentNodeId());
        }
        sendNoticeEvent(notice);
    }

    /**
     * 根据课件消息确定需要播放的节点。
     *
     * @param dataEntity
     */
    private void setupCurrentNodeItem(HmOpenNodeMessage.DataEntity dataEntity) {
        // Nothing can be selected before the config message has been handled.
        if (mBaseConfig == null) {
            HmLog.e(TAG, "配置为null");
            return;
        }

        // The id passed in is used for the store calls below even when it is 0. Only the field
        // keeps its earlier value.
        final int learnerLinkId = dataEntity.getLearnerLinkId();
        if (learnerLinkId == 0) {
            HmLog.e(TAG, "传入的LearnerLinkId为0，可导致查询学习中接口参数异常");
        } else {
            mLearnerLinkId = learnerLinkId;
        }

        // 4(完成状态)，把这个标签下未激活的节点全部激活并设置成完成
        if (Constant.LinkStatus.ON_COMPLETE == dataEntity.getLinkStatus()) {
            // Children of the tag come from parentIdNodeMap. Only the inactive ones are activated
            // locally and sent as one batch. Example: a tag with 3 children, 1 of them inactive,
            // sends a list of 1.
            final List<LocalLessonConfig.NodeItem> nodeItems = mConfigDataModel.parentIdNodeMap.get(dataEntity.getTagId());
            if (nodeItems != null && nodeItems.size() > 0) {
                // 找出没有激活的，然后批量激活并设置服务端完成。
                Iterator<LocalLessonConfig.NodeItem> iterator = nodeItems.iterator();
                List<LocalLessonConfig.NodeItem> needUpdateExcuteList = new ArrayList<>();
                while (iterator.hasNext()) {
                    LocalLessonConfig.NodeItem next = iterator.next();
                    if (!next.isActiveState()) {
                        next.setActiveState(true);
                        needUpdateExcuteList.add(next);
                    }
                }
                mStore.batchUnLockCompleteToServer(mConfigDataModel, needUpdateExcuteList, learnerLinkId);
            }
        }


        // The tag itself must exist in the config. If it doesn't, the problem is reported as a
        // caught exception and nothing is played.
        final LocalLessonConfig.NodeItem nodeItem = mConfigDataModel.nodeIdMap.get(dataEntity.getTagId());
        if (nodeItem == null) {
            String exceptionMess = "课程配置有问题，根据tagId找不到任务栏列表菜单。" + HmGsonUtils.beanToJson(dataEntity);
            // 上报异常
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("taskbar", exceptionMess));
            HmLog.e(TAG, exceptionMess);
            return;
        }
        // The tag's first activation marks it as studying. The section is set to 3 unless it is
        // already 3 or 4.
        if (!nodeItem.isActiveState()) {
            nodeItem.setActiveState(true);
            // 更新为学习中
            mStore.updateLinkStatus(mConfigDataModel, learnerLinkId, nodeItem, Constant.LinkStatus.ON_STUDYING);
            // 学习完成或学习中的讲次不更新。
            if (mBaseConfig.getStudyStatus() != 4 && mBaseConfig.getStudyStatus() != 3) {
                mStore.updateSectionStatus(mBaseConfig.getLearnerSectionId(), 3);
            }
        }
        mNavigationTitle = dataEntity.getNavigationTitle();

        // 查找学习中的环节，找出优先推荐的环节
        final int learnerId = mBaseConfig.getLearnerId();
        final int studyPlanDetailId = mBaseConfig.getLearnerSectionId();

        // Asks the server where the learner stopped, then decides locally whether that node can be
        // used. The result plays through setupCurrentNodeItem(int).
        mStore.getLinkLocationNodId(learnerId, studyPlanDetailId)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(@NonNull Integer recommendPlayNodeId) throws Exception {

                        // Example: for tag 10, if the server returns node 23 whose parent is 10,
                        // node 23 is played. If its parent is 11, or 23 is unknown locally, the
                        // first playable node found from tag 10 is played instead.
                        final int targetNodeId = dataEntity.getTagId();
                        LocalLessonConfig.NodeItem localRecommendNodeItem = mConfigDataModel.nodeIdMap.get(recommendPlayNodeId);
                        if (localRecommendNodeItem == null) {
                            HmLog.e(TAG, "当前正在学习的NodeId找不到，使用所属的大环节的第一个Node");
                            LocalLessonConfig.NodeItem exception = mConfigDataModel.findNextCanPlayNode(targetNodeId);
                            HmLog.e(TAG, "当前正在学习的NodeId找不到，使用所属的大环节的第一个Node");
                            recommendPlayNodeId = exception.getNodeId();
                        } else if (targetNodeId != localRecommendNodeItem.getParentNodeId()) {
                            // 通知的目标id，和推荐的id的大环节不相等，使用目标大环节的第一个可播放环节
                            return mConfigDataModel.findNextCanPlayNode(targetNodeId).getNodeId();
                        }
                        return recommendPlayNodeId;
                    }
                })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    // setupCurrentNodeItem(int) marks the classroom as playing and plays the node.
                    // The switch is shown in onComplete.
                    @Override
                    public void onNext(@NonNull Integer recommendPlayNodeId) {
                        // 展示结果
                        setupCurrentNodeItem(recommendPlayNodeId);

                    }

                    // With no server answer, the node opened last is used only when it belongs to
                    // the target tag. Otherwise the first playable node of the tag is used. The
                    // switch is shown here because onComplete will not run after an error.
                    @Override
                    public void onError(@NonNull Throwable e) {
                        HmLog.e(TAG, "获取当前节点失败：" + e);
                        int targetNodeId = dataEntity.getTagId();
                        // 获取失败，推荐上次的最后打开的节点
                        LocalLessonConfig.NodeItem failRecommendItem = mLastPlayNodeItem;
                        if (failRecommendItem == null) {
                            HmLog.e(TAG, "当前正在学习的NodeId找不到，使用所属的大环节的第一个Node");
                            failRecommendItem = mConfigDataModel.findNextCanPlayNode(targetNodeId);
                        } else if (targetNodeId != failRecommendItem.getParentNodeId()) {
                            // 通知的目标id，和推荐的id的大环节不相等
                            failRecommendItem = mConfigDataModel.findNextCanPlayNode(targetNodeId);
                        }

                        // 展示结果
                        if (failRecommendItem != null) {
                            HmLog.d(TAG, "即将播放：" + failRecommendItem.getNodeName());
                            setupCurrentNodeItem(failRecommendItem.getNodeId());
                            showSwitch();
                        } else {
                            HmLog.e(TAG, "获取当前节点失败，且找不到播放的节点");
                        }
                    }

                    // Runs after onNext, so the switch appears once the node has started.
                    @Override
                    public void onComplete() {
                        showSwitch();
                    }
                });

    }

    /**
     * 停止互动节点
     */
    private void stopInteractionNode() {
        stopInteractionNode(mPlayingNodeItem);
    }

    /**
     * Fills the list with the siblings of the node passed in but highlights mPlayingNodeItem. In
     * playNodeItem these are the same node.
     */
    private void updateMenuViewForAll(LocalLessonConfig.NodeItem currentNode) {
        HmTaskbarAdapter taskBarAdapter = popTaskbarDialog.getTaskBarAdapter();
        if (taskBarAdapter == null) {
            return;
        }
        List<LocalLessonConfig.NodeItem> menuListOnSameParent = mConfigDataModel.getMenuListOnSameParent(currentNode);
        taskBarAdapter.setCurrentNodeItem(mPlayingNodeItem);
        taskBarAdapter.updateAllView(menuListOnSameParent);
    }

    /**
     * 向服务器上报当前环节的完成状态
     */
    private void uploadPlayingNodeCompleteToServer() {
        // The interaction-over data is consumed only by an interaction node. For any other type,
        // the plain completion is sent and the stored data stays for later.
        if (mPlayingNodeItem == null) {
            HmLog.e(TAG, "没有学习环节，不需要上报完成状态");
            return;
        }
        if ("interaction".equalsIgnoreCase(mPlayingNodeItem.getNodeType())) {
            // 交互节点带上交互结束的数据上报
            if (mInteractionOverData != null) {
                mStore.updateLinkStatus(mConfigDataModel, mLearnerLinkId, mPlayingNodeItem, Constant.LinkStatus.ON_COMPLETE, mInteractionOverData);
                mInteractionOverData = null;
                return;
            }
        }
        mStore.updateLinkStatus(mConfigDataModel, mLearnerLinkId, mPlayingNodeItem, Constant.LinkStatus.ON_COMPLETE);

    }

    /**
     * 根据需要上报讲次学习进度
     */
    private void uploadSectionLocationIfNeed() {
        // Skipped with no config or a section already marked 4. The store decides whether the
        // location has actually changed.
        if (mBaseConfig == null) {
            HmLog.d(TAG, "baseConfig没有数据，不需要更新");
            return;
        }
        // 讲次已经完成就不再上报
        if (4 == mBaseConfig.getStudyStatus()) {
            HmLog.d(TAG, "讲次学习已完成不需要更新");
            return;
        }
        mStore.updateSectionLocationIfChange(mBaseConfig);

    }

    /**
     * Each selector is a snapshot of the model, the playing node and the branch info at the time
     * of the call.
     */
    public NextNodeSelector createNextNodeSelector() {
        return new NextNodeSelector(mConfigDataModel, mPlayingNodeItem, mBranchNodeInfo);
    }

    /**
     * Hides both popups, stops video and forgets the playing node, keeping it as the last node
     * only if it was a real one. It also empties the defer queue and clears both flags, so queued
     * messages are dropped. A config load still running will still replace the model and replay
     * the queue when it emits.
     */
    @Override
    public void dismiss() {
        hiddenTaskbar();
        hiddenSwitch();
        stopVideo();
        if (!NodeItemUtil.isEmptyNodeItem(mPlayingNodeItem)) {
            // 被赋值为上一个有效课节
            mLastPlayNodeItem = mPlayingNodeItem;
        }

        mNavigationTitle = null;
        mPlayingNodeItem = NodeItemUtil.createEmptyNodeItem();
        removePlayNodeItemWhenNetNormal();

        doDeferQueueDispatching = false;
        doSourceDataLoading = false;
        mEgretMessDeferQueue.clear();

    }

    /**
     * 点击切换按钮，显示任务栏
     */
    @Override
    public void doActionClickSwitch() {
        // Rebuilds the list from the playing node's siblings every time the switch is tapped, then
        // scrolls to the highlighted row.
        hiddenSwitch();
        showTaskbar();
        if (popTaskbarDialog.getTaskBarAdapter() == null) {
            HmLog.e(TAG, "适配器为空，无法设置数据");
            return;
        }

        List<LocalLessonConfig.NodeItem> menuListOnSameParent = mConfigDataModel.getMenuListOnSameParent(mPlayingNodeItem);
        popTaskbarDialog.getTaskBarAdapter().setCurrentNodeItem(mPlayingNodeItem);
        popTaskbarDialog.getTaskBarAdapter().updateAllView(menuListOnSameParent);
        // 跳到指定位置
        popTaskbarDialog.smoothCurrentPosition();
    }

    /**
     * 退出课堂点击事件
     */
    public void doActionExitClassRoom() {
        // 如果在交互中，需要关闭当前的交互环节
        closeCurrInteraction(mPlayingNodeItem);

        // The parent tag id is read before dismiss, which replaces mPlayingNodeItem with a
        // placeholder.
        HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
        notice.setOperType(HmTaskbarNotice.Constant.EVENT_EXIT_CLASS_ROOM);
        if (mPlayingNodeItem != null) {
            notice.setTagId(mPlayingNodeItem.getParentNodeId());
        }
        sendNoticeEvent(notice);
        dismiss();
        // 退出课堂后不再处于播放状态
        onClassRoomAndPlaying = false;
        // 退出课堂隐藏转场动画
        mActivity.hideCloudAniIfNeed(() -> {

        });
        dispatchCacheEvent();
    }

    /**
     * Serializes the loaded config. Before a load this is the empty config the model was created
     * with.
     */
    public String getBaseConfigData() {
        return HmGsonUtils.beanToJson(mConfigDataModel.localLessonConfig);
    }

    /**
     * May return the placeholder node when nothing is playing.
     */
    public LocalLessonConfig.NodeItem getCurrentNodeItem() {
        return mPlayingNodeItem;
    }

    public HmScratchLinkBean getScratchLinkBean() {
        return scratchLinkBean;
    }

    @Override
    public HashMap<Integer, String> getTaskbarMessMap() {

        // Overwrites the raw 100151 message stored by the handler with a minimal one holding only
        // the playing node's id. The live map is returned, so callers see later changes.
        HmOpenNodeMessage openNodeMessage = new HmOpenNodeMessage();
        openNodeMessage.setProtocol(100151);
        HmOpenNodeMessage.DataEntity dataEntity = new HmOpenNodeMessage.DataEntity();
        // 环节ID
        dataEntity.setNodeId(mPlayingNodeItem.getNodeId());
        openNodeMessage.setData(dataEntity);
        String open = HmGsonUtils.beanToJson(openNodeMessage);

        taskbarMessMap.put(100151, open);

        return taskbarMessMap;

    }

    @Override
    public void hiddenSwitch() {
        // Null checks let these run before the popups exist.
        if (popSwitch != null) {
            popSwitch.dismiss();
        }
    }

    @Override
    public void hiddenTaskbar() {
        if (popTaskbarDialog != null) {
            popTaskbarDialog.dismiss();
        }
    }


    @Override
    protected void initSwitchPop(Activity activity) {
        // The switch popup is sized to its content, and its only button opens the menu.
        View switchContainer = LayoutInflater.from(activity)
                .inflate(com.hm.kids.R.layout.hm_pop_taskbar_switch, null, false);

        popSwitch = new PopupWindow(activity);
        popSwitch.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popSwitch.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popSwitch.setBackgroundDrawable(new ColorDrawable());
        popSwitch.setContentView(switchContainer);

        switchContainer.findViewById(com.hm.kids.R.id.hm_ivTaskbarSwitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doActionClickSwitch();
            }
        });
    }

    @Override
    protected void initTaskbarPop(Activity mActivity) {
        // The menu dialog gets its listeners in its onCreate callback, so the row click and button
        // handlers are attached when the dialog view is created, not here.
        popTaskbarDialog = TaskbarPop.with(mActivity, com.hm.kids.R.layout.hm_taskbar_container)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnBackgroundClickListener(new TaskbarPop.OnBackgroundClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        // A tap on the dialog background shows the switch and restarts the
                        // progress bar for video or interaction nodes, like the back icon.
                        showSwitch();
                        // 隐藏菜单列表，恢复视频或者交互的进度条
                        if ("video".equalsIgnoreCase(HmTaskbarMain2.this.mPlayingNodeItem.getNodeType())
                                || "interaction".equalsIgnoreCase(HmTaskbarMain2.this.mPlayingNodeItem.getNodeType())) {
                            RxBus.getDefault().post(HmVideoProgressMain.HM_VIDEO_PROGRESS_RESTART, "HmVideoProgressMain_event");
                        }
                    }
                })
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {

                        // 按下返回键时，如果任务栏正在显示则显示切换按钮；不拦截按键事件
                        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                            // Back shows the switch but returns false, so the dialog still handles
                            // the key itself.
                            if (popTaskbarDialog != null && popTaskbarDialog.isShowing()) {
                                showSwitch();
                            }
                        }

                        return false;
                    }
                })
                .setLifeObserver(new TaskbarPop.ILifeListener() {
                    @Override
                    public void onCreate(TaskbarPop dialog) {
                        registerTaskbarDialogListener(dialog);
                    }
                }).create();
    }


    public boolean isOnClassRoomAndPlaying() {
        return onClassRoomAndPlaying;
    }

    /**
     * True only for a node typed "video", compared without regard to case.
     */
    public boolean isPlayingVideoNode() {
        return mPlayingNodeItem != null && "video".equalsIgnoreCase(mPlayingNodeItem.getNodeType());
    }

    public boolean isShowPopTaskbarDialog() {
        if (popTaskbarDialog == null) {
            return false;
        } else if (popTaskbarDialog.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isShowing() {
        // Both popups must exist. The result is true when either one is visible.
        if (popTaskbarDialog == null || popSwitch == null) {
            return false;
        }
        return popTaskbarDialog.isShowing() || popSwitch.isShowing();
    }

    public void loadTaskbarSourceData(HmTaskbarConfigMess taskbarConfigMess) {
        // A message without data changes nothing, and no flags are set.
        HmTaskbarConfigMess.DataEntity dataEntity = taskbarConfigMess.getData();
        if (dataEntity == null) {
            HmLog.e(TAG, "数据都没有");
            return;
        }
        // The base config and root are stored before the empty-directory check, so they change
        // even when the load is not started.
        this.mBaseConfig = dataEntity;
        this.mConfigRootAbsDir = HmCourseDownloadTask.getFullTargetDir(HmCourseDownloadTask.mapFileTypeToName(dataEntity.getType()), dataEntity.getConfigRoot());
        String configIndexPath = mConfigRootAbsDir + "/config/index.json";

        // 参数检测
        if (StringUtils.isTrimEmpty(mConfigRootAbsDir)) {
            HmLog.e(TAG, "这课件，目录都没有");
            return;
        }
        // 标注为正在加载数据中
        doSourceDataLoading = true;

        // The store reads the config file and marks active states for this section. Until it emits
        // or fails, incoming messages are queued.
        mStore.loadConfigAndMarkActiveState(configIndexPath, dataEntity.getLearnerSectionId())
                .subscribe(new Observer<ConfigDataModel>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull ConfigDataModel configDataModel) {
                        // The new model replaces the old one, and the adapter is refreshed around
                        // the node that is playing now.
                        mConfigDataModel = configDataModel;

                        List<LocalLessonConfig.NodeItem> nodeItems = mConfigDataModel.getMenuListOnSameParent(mPlayingNodeItem);

                        // 刷新适配器数据
                        HmTaskbarAdapter taskbarAdapter = popTaskbarDialog.getTaskBarAdapter();
                        if (taskbarAdapter != null) {
                            taskbarAdapter.setCurrentNodeItem(mPlayingNodeItem);
                            taskbarAdapter.updateAllView(nodeItems);
                        }

                        // 加载完毕
                        doSourceDataLoading = false;
                        dispatchDeferQueueMess();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // 读取配置出错
                        HmLog.e(TAG, "任务栏配置数据加载失败", e);
                        // On failure the old model is kept, and queued messages are still replayed
                        // against it.
                        doSourceDataLoading = false;
                        dispatchDeferQueueMess();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void onNetNormal() {
        // Only a Scratch node that was blocked while offline is waiting here.
        if (mPlayNodeItemWhenNetNormal != null) {
            HmToastUtils.show("网络恢复连接了！");
            // 延迟切换环节，防止与网络提示冲突
            final LocalLessonConfig.NodeItem nodeItemWhenNetNormal = mPlayNodeItemWhenNetNormal;
            // After 1200 ms the node plays only if the field still holds the same object. Example:
            // if a video starts within that time, playNodeItem clears the field, the check fails
            // and nothing is replayed.
            post(()->{
                if (nodeItemWhenNetNormal != mPlayNodeItemWhenNetNormal) {
                    return;
                }
                mPlayNodeItemWhenNetNormal = null;
                playNodeItem(nodeItemWhenNetNormal);
            }, 1200L);
        }
    }

    /**
     * 播放下一个节点
     *
     * @return 返回null表示，到末尾
     */
    public LocalLessonConfig.NodeItem playNextNode() {
        // Guards a null playing node. The placeholder set by dismiss passes this check.
        if (mPlayingNodeItem == null) {
            HmLog.e(TAG, "当前播放环节为null，无法继续播放下一个环节");
            return null;
        }
        // With no next node, the section is marked 4 on the server unless it already is. The code
        // then still goes on to the selector below.
        if (!NextNodeSelector.haveNextNode(mPlayingNodeItem)) {
            HmLog.e(TAG, "没有下一个环节");
            // 更新讲次的状态为完成
            if (mBaseConfig != null) {
                if (4 != mBaseConfig.getStudyStatus()) {
                    mStore.updateSectionStatus(mBaseConfig.getLearnerSectionId(), 4);
                }
            }
        }
        NextNodeSelector nextNodeSelector = createNextNodeSelector();
        LocalLessonConfig.NodeItem nextNodeItem = nextNodeSelector.findNextNodeOnMenuList();

        // The sub-list ends when there is no next node, the next node is a "tag", or the playing
        // node is last under its parent. Then the playing node is completed, its parent node is
        // set to 4 and the courseware is notified, and nothing new plays.
        if (nextNodeItem == null || "tag".equalsIgnoreCase(nextNodeItem.getNodeType())
                || mConfigDataModel.isLastOnParentOwnList(this.mPlayingNodeItem)) {
            // 如果下一个环节为大环节，或者是最后一个环节，直接执行课节播放完成
            // 更新当前正在学习环节的完成状态到远程
            uploadPlayingNodeCompleteToServer();

            int parentNodeId = mPlayingNodeItem.getParentNodeId();
            LocalLessonConfig.NodeItem parentNode = mConfigDataModel.nodeIdMap.get(parentNodeId);
            // The parent node's link status passed to the store.
            final int linkStatus = 4;
            mStore.updateLinkStatus(mConfigDataModel, mLearnerLinkId, parentNode, linkStatus);

            // 向课件发送播放列表完成通知
            sendPlayMenuListComplete();
            hiddenSwitch();
            // 切换大环节，不需要转场动画只要散开云即可。
            mActivity.hideCloudAniIfNeed(() -> {
                HmLog.d(TAG, "切换大环节不需要云，如果是编辑器切换到下一个环节，立即关云");
            });
            HmLog.d(TAG, "没有或者下一个环节为大环节，通知课件：最后一个环节结束到下一个大环节的过渡页面");

        } else {
            // 隐藏任务栏
            hiddenTaskbar();
            // 找到下一节，并播放
            playNodeItem(nextNodeItem);
        }
        // The return value is the selector's result, which can be a "tag" node even when nothing
        // was played.
        return nextNodeItem;
    }

    /**
     * 从编辑器环节播放下一个环节，无网络时跳过编辑器环节
     */
    public LocalLessonConfig.NodeItem playNextNodeFromScratch() {
        // Differs from playNextNode only when the device is offline and the next node is a Scratch
        // node.
        NextNodeSelector nextNodeSelector = createNextNodeSelector();
        LocalLessonConfig.NodeItem nextNodeItem = nextNodeSelector.findNextNodeOnMenuList();
        if (nextNodeItem == null) {
            // 主要是处理后续没有环节了
            return playNextNode();
        } else {
            if (!NetworkUtils.isConnected()
                    && "scratch".equalsIgnoreCase(nextNodeItem.getNodeType())) {
                // 没有网络且下一个环节的类型为编辑器，找到非编辑器节点
                LocalLessonConfig.NodeItem nextNotScratchNode = mConfigDataModel.findNextNotScratchNode(nextNodeItem);
                // The first non-Scratch node after it is played only if it is already active.
                // Otherwise playNextNode runs, and an offline Scratch node is then kept for
                // onNetNormal.
                if (nextNotScratchNode != null && nextNotScratchNode.isActiveState()) {
                    // 完成上一个课节状态
                    if (mPlayingNodeItem != null) {
                        uploadPlayingNodeCompleteToServer();
                    }
                    playNodeItem(nextNotScratchNode);
                    return nextNotScratchNode;
                } else {
                    return playNextNode();
                }

            } else {
                return playNextNode();
            }
        }

    }

    /**
     * An unknown id looks up null, and playNodeItem then treats it as a node that cannot be
     * played.
     */
    public void playNodeItem(int targetNodeId) {
        playNodeItem(mConfigDataModel.nodeIdMap.get(targetNodeId));
    }

    @Override
    public void receiveEgretMessage(String taskbarMess) {
        // 如果正在加载数据或者正在分发消息，将消息添加到队列
        if (doSourceDataLoading || doDeferQueueDispatching) {
            // While a load or a replay is running, messages keep their arrival order in the queue.
            mEgretMessDeferQueue.offer(taskbarMess);
        } else {
            handleReceiveEgretMessage(taskbarMess);
        }
    }

    @Override
    public void sendMessageToEgret(HmBaseEgretMessage message) {
        // Every outgoing message is JSON and goes through the activity.
        sendMessageToEgret(HmGsonUtils.beanToJson(message));
    }

    @Override
    public void showSwitch() {
        if (popSwitch == null) {
            initSwitchPop(mActivity);
        }
        // 45 dp below the top of the right edge. Showing is posted so that it runs after the
        // current frame, with rootLayout in place.
        int marginTop = AutoSizeUtils.dp2px(mActivity, 45);
        post(() -> {
            popSwitch.showAtLocation(rootLayout, Gravity.TOP | Gravity.RIGHT, 0, marginTop);
        });
    }

    @Override
    public void showTaskbar() {
        if (popTaskbarDialog == null) {
            initTaskbarPop(mActivity);
        }
        // Shown before the title and highlight are set, so that the dialog has been created by the
        // time they are updated.
        popTaskbarDialog.show();
        LocalLessonConfig.NodeItem playingNodeItem = mPlayingNodeItem;
        if (playingNodeItem == null) {
            return;
        }

        int parentNodeId = playingNodeItem.getParentNodeId();
        LocalLessonConfig.NodeItem nodeItem = mConfigDataModel.nodeIdMap.get(parentNodeId);
        // The navigation title from the open-node message takes priority. The parent node's name
        // is used only when that title is null.
        if (mNavigationTitle != null) {
            popTaskbarDialog.updateTitle(mNavigationTitle);
        } else if (nodeItem != null) {
            popTaskbarDialog.updateTitle(nodeItem.getNodeName());
        }

        // The adapter is only re-highlighted here. The list itself is refreshed in
        // doActionClickSwitch and playNodeItem.
        updateMenuViewForOne(mPlayingNodeItem);

        // 隐藏视频的菜单
        RxBus.getDefault().post(HmVideoProgressMain.HM_VIDEO_PROGRESS_PAUSE, "HmVideoProgressMain_event");

    }

    /**
     * 停止播放视频
     */
    public void stopVideo() {
        // Does nothing until a video has been played.
        if (mVideoDataSource == null) {
            return;
        }
        mActivity.stopVideo(mVideoDataSource);
        // 视频的布局层移至最底层
        EgretViewLayerUtil.getInstance().moveVideoView2BottomLayer();

    }

    public void updateMenuViewForOne(LocalLessonConfig.NodeItem currentNode) {
        // Changes only the highlighted node and redraws. The list contents stay the same.
        Runnable updateView = () -> {
            HmTaskbarAdapter taskBarAdapter = popTaskbarDialog.getTaskBarAdapter();
            if (taskBarAdapter != null) {
                taskBarAdapter.setCurrentNodeItem(currentNode);
                taskBarAdapter.notifyDataSetChanged();
            }
        };

        // While the dialog's adapter is not ready yet, the update is posted and runs later.
        if (popTaskbarDialog.getTaskBarAdapter() != null) {
            updateView.run();
        } else {
            // 适配器还没有准备好，延迟调用
            post(updateView);
        }

    }

    private void playInteractionNode(LocalLessonConfig.NodeItem currentNode) {
        playInteractionNode(currentNode, null);
    }

    private void playInteractionNode(LocalLessonConfig.NodeItem currentNode, HmScratchMessage scratchMessage) {
        // Everything runs after the cloud transition covers the screen. mLastPlayNodeItem is read
        // at that time, not when this method was called.
        mActivity.showCloudAniIfNeed(() -> {
            // 播放交互之前播放转场动画。
            if ("video".equalsIgnoreCase(mLastPlayNodeItem.getNodeType())) {
                stopVideo();
            }
            // 移除展示的视频进度条
            mActivity.removePopVideoProgress();

            // 准备完成
            sendTaskbarPrepareComplete();
            // This opens the interaction node whose id is set below.
            HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
            notice.setOperType(HmTaskbarNotice.Constant.EVENT_PLAY_INTERACTION);
            notice.setNodeId(currentNode.getNodeId());

            // The Scratch message, which may be null, is passed to the courseware as the notice
            // parameter.
            notice.setParam(scratchMessage);
            sendNoticeEvent(notice);
            // 埋点
            TrackLogUtil.logI(TAG, "播放交互" + currentNode.getNodeName());
        });
    }

    // 任务栏发给课件的消息
    private void sendMessageToEgret(String mess) {
        // The send is skipped, with only a log, when there is no activity.
        if (mActivity == null) {
            HmLog.e(TAG, "activity居然为null,无法发送消息给白鹭");
        } else {
            mActivity.sendEgretMessage(mess);
        }
    }

    private void stopInteractionNode(LocalLessonConfig.NodeItem interactionNodeItem) {
        HmLog.d(TAG, "通知停止交互");
        HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
        // This is the stop notice, while closeCurrInteraction sends
        // EVENT_CLOSE_CURRENT_INTERACTION. Switching away from an interaction can therefore send
        // both.
        notice.setOperType(HmTaskbarNotice.Constant.EVENT_CLOSE_INTERACTION);
        // The node id tells the courseware which interaction to stop.
        notice.setNodeId(interactionNodeItem.getNodeId());
        sendNoticeEvent(notice);
    }

    private void playNodeItem(LocalLessonConfig.NodeItem currentNode) {
        playNodeItem(currentNode, null);
    }

    /**
     * 播放指定单元
     *
     * @param currentNode
     */
    private void playNodeItem(LocalLessonConfig.NodeItem currentNode, HmScratchMessage scratchMessage) {
        // 上传当前正在播放课节的完成状态
        uploadPlayingNodeCompleteToServer();
        // 上报讲次学习进度
        uploadSectionLocationIfNeed();
        // An unplayable target (including null) leaves the playing node unchanged and only swaps
        // the menu for the switch.
        if (!NodeItemUtil.isCanPlayNode(currentNode)) {
            // 不可播放的节点
            String mess = ((currentNode != null ? currentNode.getNodeName() : "Null") + "不是一个可播放的节点");
            if (KLConfigs.isDebug()) {
                ToastUtils.showShort(mess);
            } else {
                HmLog.e(TAG, mess);
            }
            // 显示切换按钮
            showSwitch();
            // 隐藏任务栏
            hiddenTaskbar();
            return;
        }
        // Computed before the swap so that the interaction close below can be skipped when nothing
        // will actually change.
        String currentNodeType = currentNode.getNodeType();
        // 无网络时的编辑器环节，暂不切换
        final boolean scratchOffline = "scratch".equalsIgnoreCase(currentNodeType) && !NetworkUtils.isConnected();
        // 记录上一个播放的环节
        mLastPlayNodeItem = mPlayingNodeItem;
        // 刷新当前被选中节点
        mPlayingNodeItem = currentNode;
        // 如果上一个环节是交互，通知关闭
        if (!scratchOffline) {
            // Left out when offline Scratch is blocked, because the previous node stays current in
            // that case.
            closeCurrInteraction(mLastPlayNodeItem);
        }
        // 检查并解锁当前节点之前的节点
        mStore.checkAndUnlockNodeBeforeLastActive(mConfigDataModel, mPlayingNodeItem, mLearnerLinkId);

        // Each branch below sends the link-enter event and marks the node active before it starts
        // playing.
        if ("video".equalsIgnoreCase(currentNodeType)) {
            HmCourseLinkEnterQuitEvent.enterLink(currentNode, mConfigDataModel, mLearnerLinkId);

            currentNode.setActiveState(true);
            // 播放视频节点
            playVideoNode(currentNode);

            removePlayNodeItemWhenNetNormal();
        } else if ("interaction".equalsIgnoreCase(currentNodeType)) {
            HmCourseLinkEnterQuitEvent.enterLink(currentNode, mConfigDataModel, mLearnerLinkId);

            currentNode.setActiveState(true);
            // Interactions must not be moved on by the end of a video that is still loaded.
            removeVideoGodListener();
            playInteractionNode(currentNode, scratchMessage);

            removePlayNodeItemWhenNetNormal();
        } else if ("scratch".equalsIgnoreCase(currentNodeType)) {
            // 判断网络是否连通
            if (scratchOffline) {
                // 网络未连接，恢复上一个课节为当前播放环节
                mPlayingNodeItem = mLastPlayNodeItem;
                // 记录当前环节，网络恢复后再播放
                mPlayNodeItemWhenNetNormal = currentNode;
                // The previous node is current again, but mLastPlayNodeItem now also holds it. The
                // blocked node waits in mPlayNodeItemWhenNetNormal for onNetNormal.
                HmToastUtils.showError("网络迷路了,暂时无法进入下一环节。检查网络后再试下吧!");
                hiddenTaskbar();
                showSwitch();
                return;
            } else {
                // 移除视频播放事件
                removeVideoGodListener();
                // Online Scratch: the editor opens asynchronously, and its failure path rolls the
                // playing node back.
                HmCourseLinkEnterQuitEvent.enterLink(currentNode, mConfigDataModel, mLearnerLinkId);
                currentNode.setActiveState(true);
                // 播放编辑器
                playScratchNode(currentNode);

                removePlayNodeItemWhenNetNormal();
            }
        } else {
            // 未知类型的节点
            HmCourseLinkEnterQuitEvent.enterLink(currentNode, mConfigDataModel, mLearnerLinkId);

            // A type the code does not know still becomes current and active and gets a
            // prepare-complete notice, with any video stopped.
            currentNode.setActiveState(true);

            removeVideoGodListener();

            stopVideo();

            // 准备完毕,可以切换了
            sendTaskbarPrepareComplete();
            removePlayNodeItemWhenNetNormal();
            // 埋点
            TrackLogUtil.logI(TAG, "未知的播放节点" + currentNode.getNodeName());
        }

        // 上报学习环节
        mStore.updateLinkLocation(mBaseConfig, currentNode.getNodeId());

        // 未完成且不在学习中的环节，标记为学习中
        if ((currentNode.getLinkStatus() != Constant.LinkStatus.ON_COMPLETE) && (currentNode.getLinkStatus() != Constant.LinkStatus.ON_STUDYING)) {
            // Only nodes neither complete nor studying are sent as studying, so a finished node is
            // never moved back.
            mStore.updateLinkStatus(mConfigDataModel, mLearnerLinkId, currentNode, Constant.LinkStatus.ON_STUDYING);
        }

        // 刷新菜单列表
        updateMenuViewForAll(currentNode);

        // Every played node ends with the menu closed and the switch shown.
        hiddenTaskbar();
        showSwitch();

    }

    @Override
    public void setupCurrentNodeItem(int targetNodeId) {
        // Plays without a Scratch message.
        setupCurrentNodeItem(targetNodeId, null);
    }

    public void setupCurrentNodeItem(int targetNodeId, HmScratchMessage scratchMessage) {
        // 设置当前状态，处于课堂中的播放行为。
        onClassRoomAndPlaying = true;
        // 设置当前正在播放的环节
        LocalLessonConfig.NodeItem nodeItem = mConfigDataModel.nodeIdMap.get(targetNodeId);
        // The classroom flag is set before this check, so an unknown id still marks the classroom
        // as playing.
        if (nodeItem == null) {
            HmLog.e(TAG, "传入了一个不存在的NodeId");
            return;
        }
        if (!NodeItemUtil.isCanPlayNode(nodeItem)) {
            HmLog.e(TAG, "传入的节点不可播放，自动查找下一个可播放节点。");
            // An unplayable target is replaced by the next playable node found from it, and
            // playNodeItem handles a null result.
            nodeItem = mConfigDataModel.findNextCanPlayNode(targetNodeId);
        }
        playNodeItem(nodeItem, scratchMessage);

    }
}
