/*
 * Hosts the Egret native game view for a course and connects it to Android video, audio, dialogs,
 * resource downloads and an editor web page opened through ARouter. initData either starts the
 * engine at once or first runs the view model's hot-update check and download, and only then calls
 * initEgret. initEgret registers handler callbacks that route engine requests back into this
 * activity. Outgoing messages go through sendEgretMessage, which drops them until onRunning sets
 * egretHaveOnRunning. Editor jumps are stored as a runnable in the view model, may first unload
 * the engine when memory is low, and come back through onActivityResult to the taskbar or engine
 * path.
 */
package com.hm.kids.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.hm.kids.BuildConfig;
import com.hm.kids.R;
import com.hm.kids.bean.HmAppEnterHomePageEvent;
import com.hm.kids.bean.HmAppEnterIdeEvent;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmCourseLinkEnterQuitEvent;
import com.hm.kids.bean.HmEgretAudioPlayComplete;
import com.hm.kids.bean.HmEgretClickEvent;
import com.hm.kids.bean.HmEgretCourseTask;
import com.hm.kids.bean.HmEgretDownloadCourse;
import com.hm.kids.bean.HmEgretFrameRateEvent;
import com.hm.kids.bean.HmEgretHttpMessage;
import com.hm.kids.bean.HmEgretInitProgress;
import com.hm.kids.bean.HmEgretIntroduceVideoMsg;
import com.hm.kids.bean.HmEgretPageEvent;
import com.hm.kids.bean.HmEgretPreviewLoadEvent;
import com.hm.kids.bean.HmEgretSilentPreviewLoadEvent;
import com.hm.kids.bean.HmEgretUrlMessage;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmEgretVolume;
import com.hm.kids.bean.HmEgretWebMessage;
import com.hm.kids.bean.HmExitPageMess;
import com.hm.kids.bean.HmKidsAudioMessage;
import com.hm.kids.bean.HmNetStateEvent;
import com.hm.kids.bean.HmNetworkTypeEvent;
import com.hm.kids.bean.HmSampleShareMess;
import com.hm.kids.bean.HmUnloadEgretMessResp;
import com.hm.kids.bean.HmUpdateSources;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.dialog.HmCacheManagerDialog;
import com.hm.kids.dialog.HmCloudCoverDialog;
import com.hm.kids.dialog.HmDownloadDialog;
import com.hm.kids.dialog.HmEgretInitProgressDialog;
import com.hm.kids.dialog.HmMessageDialog;
import com.hm.kids.dialog.HmPopVideoV2;
import com.hm.kids.dialog.HmProgressDialog;
import com.hm.kids.dialog.HmTransitionPopVideo;
import com.hm.kids.egret.HmCourseHandler;
import com.hm.kids.egret.HmEgretConfig;
import com.hm.kids.egret.HmEgretErrorUtil;
import com.hm.kids.egret.HmEgretMessageHandler;
import com.hm.kids.egret.HmEgretSilentDownloadMessage;
import com.hm.kids.egret.ICourseTaskCallback;
import com.hm.kids.egret.IEgretMessageCallback;
import com.hm.kids.egret.IEyeCallback;
import com.hm.kids.egret.IFloatVideoCallback;
import com.hm.kids.egret.IMessageCallback;
import com.hm.kids.egret.IOperateWebCallBack;
import com.hm.kids.egret.unload.HmEgretUnLoadMgr;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.exception.HmBaseBuglyException;
import com.hm.kids.exception.HmExceptionHandler;
import com.hm.kids.http.HmTokenManager;
import com.hm.kids.manager.HmAutoSizeManager;
import com.hm.kids.manager.HmEyeProtectManager;
import com.hm.kids.manager.cache.HmLocalCourseManager;
import com.hm.kids.manager.cache.HmResourceUpdateRecordManager;
import com.hm.kids.manager.cache.HmStrategyCourse;
import com.hm.kids.manager.download.HmCourseDownloadManager;
import com.hm.kids.manager.download.HmCourseDownloadTask;
import com.hm.kids.music.HmMusicAgentV2;
import com.hm.kids.route.HmCommonInfoServiceImp;
import com.hm.kids.route.bean.HmRouteItemDto;
import com.hm.kids.service.Code;
import com.hm.kids.service.HmLocalMainClient;
import com.hm.kids.share.HmShareQRCodeWindow;
import com.hm.kids.share.HmShareSelectWindow;
import com.hm.kids.share.utils.WxShareUtil;
import com.hm.kids.taskbar.HmTaskbarMain2;
import com.hm.kids.taskbar.HmVideoProgressMain;
import com.hm.kids.taskbar.bean.LocalLessonConfig;
import com.hm.kids.taskbar.cache.HmTaskbarNetErrorCacheMgr;
import com.hm.kids.utils.EgretViewLayerUtil;
import com.hm.kids.utils.HmDialogMessUtil;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMMKVUtil;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.HmToastUtils;
import com.hm.kids.utils.HmTypefaceUtil;
import com.hm.kids.utils.HmVersionUtil;
import com.hm.kids.utils.KVUtils;
import com.hm.kids.utils.StackViewUtil;
import com.hm.kids.utils.track.TrackLogUtil;
import com.hm.kids.video.HmAudioPlayerUtils;
import com.hm.kids.video.HmExoVideoImpl;
import com.hm.kids.view.XFrameLayout;
import com.hm.kids.view_model.HmEgretViewModel;
import com.hm.kids.view_model.ScratchFinishData;
import com.hm.kids.webview.HmWebViewRouteItem;
import com.hm.kids.webview.bean.HmWebResultData;
import com.hm.kids.webview.intent.HmWebResultDataUtil;
import com.hm.kids.x5.WebPools;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.DownloadErrorType;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.ResourceType;
import com.fendadex.common.download.listener.DownloadCallback;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.obberen.core.base.BaseActivity;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.bean.hm.CodeFrameRateSetting;
import com.fendadex.obberen.pad.broadcast.NetChangeReceiver;
import com.fendadex.obberen.pad.broadcast.VolumeBroadcastReceiver;
import com.fendadex.obberen.pad.common.MmKvUtils;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.H5OpenViewEnum;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.dialog.WaitDialog;
import com.fendadex.obberen.pad.utils.ClipboardManagerUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.HttpUrl;

import org.egret.egretnativeandroid.EgretNativeAndroid;

import sj.mblog.LL;

@Route(path = "/hm/course")
public class HmCourseActivity extends LottieAnimationActivity implements CancelAdapt, HmEgretMessageHandler.IStateCallBack {

    private final String TAG = "->>>HmCourseActivity";
    /**
     * 白鹭Root容器。
     */
    private XFrameLayout mEgretLayoutWrap;
    /**
     * Root view taken from nativeAndroid after a successful initialize. getEgretSurfaceView
     * expects its first child's first child to be the GL surface, and hideGame2 and showGame2
     * detach and reattach it.
     */
    private FrameLayout mEgretRootFrameLayout;
    /**
     * Built anew on each initEgret call and null before the first one, which is why
     * sendEgretMessage, onPause and onResume check it.
     */
    private EgretNativeAndroid nativeAndroid;
    /**
     * Player view from the layout. It is registered on the wrapper as its base scale view, wrapped
     * by mExoVideoImpl, and stopped when the engine is unloaded.
     */
    private BaseVideoView exoVideo;
    /**
     * Full-screen container. Its measured width and height size the engine wrapper, its post queue
     * runs delayed UI work, and its background turns black on engine resume and transparent on
     * finish.
     */
    private FrameLayout mRootView;
    /**
     * 页面是否已经经过加载过程。
     */
    private boolean pageInit = false;
    /**
     * 用于记录首次进入课堂。
     */
    private boolean firstPageInit = false;
    /**
     * 是否有白鹭资源加载异常。
     */
    private boolean havingEgretError;
    /**
     * 是否已经调用了白鹭build.onRunning()函数.
     */
    private boolean egretHaveOnRunning;
    /**
     * 是否已经卸载白鹭。
     */
    private boolean egretHaveOnUnload;
    /**
     * 是否已经调用了退出白鹭的函数.
     */
    private boolean haveCallExitEgret;
    /**
     * 白鹭消息处理器。
     */
    private HmEgretMessageHandler mMessageHandler;
    /**
     * Built on the first token-invalid event and reused after that. onDestroy dismisses it if it
     * is visible.
     */
    private HmMessageDialog authFailDialog;
    /**
     * Link to the remote web process. It is built only once even though initEgret can run again,
     * and it carries IDE HTTP results back to the web side.
     */
    private HmLocalMainClient mLocalMainClient;
    private AudioManager mAudioManager;
    /**
     * 最大声音。
     */
    private int mMaxVolume;
    /**
     * Route data from the launching intent, or an empty instance when it is missing. Its from
     * value picks the startup path in initData.
     */
    private HmRouteItemDto routeItemDto;
    /**
     * Created on the first openCacheView call with the handler present at that moment, then
     * reused.
     */
    private HmCacheManagerDialog mHmCacheManagerDialog;
    /**
     * Cloud cover used while loading and during page changes. The back key dismisses it before
     * anything else, and the foreground download dialog is built only while it is not showing.
     */
    private HmCloudCoverDialog mCoverDialog;
    /**
     * Wait dialog shown while the hot-update check runs. The update observer dismisses it whatever
     * the outcome.
     */
    private BaseDialog mLeeDiDialog;
    /**
     * 热更资源正在下载中。
     */
    private boolean isHotUpdateDownloading = false;
    /**
     * Set when the engine asks to cancel a quiet download, and cleared when a new download starts.
     * While it is set, a later cancel failure does not send a cancel message back to the engine.
     */
    private boolean isEgretCancelDownload = false;
    /**
     * True while a foreground download runs. During that time, quiet download requests are refused
     * with a cancel message.
     */
    private boolean isUserClickDownloading = false;
    /**
     * 是否有转场视频
     */
    private boolean haseIntroduceVideo = false;
    /**
     * 定义转场视频播放地址
     */
    private String introduceVideoPath = "";
    /**
     * Created in initView with the shared video implementation. It receives the engine's taskbar
     * messages, tracks the current lesson node, and supplies the data passed to the editor page.
     */
    private HmTaskbarMain2 taskbarDirector;

    /**
     * Runs hot-update checks and HTTP forwarding. It also keeps the queued editor-jump runnable
     * and the last editor result, which onResume and onReLoadComplete read later.
     */
    private HmEgretViewModel mEgretViewModel;
    /**
     * Exception handler that was in place before onCreate installed HmExceptionHandler. onDestroy
     * puts it back.
     */
    private ExceptionHandler backUpException;
    /**
     * 背景音乐
     */
    private final Map<String, HmMusicAgentV2> mBgMusicMap = new HashMap<>();
    /**
     * Built in initView around exoVideo. It must exist before initEgret runs, because initEgret
     * registers a message callback on it and passes it to the handler as the video bridge.
     */
    private HmExoVideoImpl mExoVideoImpl;
    /**
     * 标记
     */
    private View mViewTag;
    /**
     * Registered on the first onResume only and unregistered in onDestroy.
     */
    private VolumeBroadcastReceiver mVolumeBroadcastReceiver;
    /**
     * 是否处于暂停状态。
     */
    private boolean havingCallOnPause = false;
    /**
     * entering editor page or not.
     */
    private boolean inPlayingScratchEditorNode = false;
    /**
     * 是否是从 taskbar 进入编辑器页
     */
    private boolean enterEditorPageByTaskbar = false;
    /**
     * 转场视频弹窗
     */
    private HmTransitionPopVideo mTransitionPopVideo;
    /**
     * 视频弹窗
     */
    private HmPopVideoV2 mPopVideoDemoV2;
    /**
     * 视频进度提示弹窗
     */
    private HmVideoProgressMain hmVideoProgressMain;
    private HmShareQRCodeWindow shareQRCodeWindow;
    private HmShareSelectWindow shareWxSelectWindow;
    private HmEgretInitProgressDialog initProgressDialog;
    /**
     * Progress dialog for loads after first entry. dismissCloudAnim marks it complete before the
     * delayed dismiss.
     */
    private HmProgressDialog mRocketProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hm_egret_course;
    }

    /**
     * If the route's from value matches, the engine starts directly. Otherwise the base source is
     * unzipped and hot updates are checked, and the engine starts only after the update result
     * arrives and any download ends.
     */
    @Override
    protected void initData() {
        LL.setPrint(LL.PRINT.MBLOG_NOMETHOD);
        HmTaskbarNetErrorCacheMgr.initIfNeed();
        CourseManager.getInstance().cleanDownloadActions();
        // 进入课程设置的捕获异步tag
        BuglyUtils.setUserSceneTag(193316);
        // Fetched before the branch because both startup paths and the observers registered below
        // use it.
        mEgretViewModel = getViewModel(HmEgretViewModel.class);
        if (openWithDownloadResource()) {
            TrackLogUtil.logI(TAG, "V1.7+ initEgret");
            initEgret();
        } else {
            TrackLogUtil.logI(TAG, "V1.6- initEgret");
            mEgretViewModel.checkUnzipBaseSource();
            // Fires with the update check result. A throwable opens the retry dialog. Otherwise
            // the transition video info is saved before downloadUpdateSources decides whether to
            // download or to start the engine.
            mEgretViewModel.getUpdateResourceLiveData().observe(this, updateSources -> {
                dismissLeeDiLoadingDialog();
                Throwable throwable = updateSources.getThrowable();
                if (throwable != null) {
                    displayEgretInitErrorDialog(throwable);
                } else {
                    haseIntroduceVideo = updateSources.isHasTransitionVideo();
                    introduceVideoPath = updateSources.getVideoPath();
                    downloadUpdateSources(updateSources);
                }
            });
            // The wait dialog is shown before the check starts, and the observer above closes it
            // on either outcome.
            showLeeDiLoadingDialog();
            mEgretViewModel.checkEgretHotUpdate();
        }

        // These are registered on both startup paths, so view-model messages reach the engine and
        // IDE HTTP results reach the web process.
        mEgretViewModel.getEgretMessageLiveData().observe(this, this::sendEgretMessage);
        mEgretViewModel.setIdeHttpCallback(new NextObserver<String>() {
            @Override
            public void onNext(@NonNull String s) {
                sendHttpResultToWeb(s);
            }
        });
        registerRxEvent();
    }

    /**
     * 初始化白鹭引擎、根布局以及消息处理器。
     */
    private void initEgret() {
        // Every flag is reset because this method runs again after unLoadEgret, both for the
        // editor-return reload and for frame-rate recovery.
        havingEgretError = false;
        egretHaveOnUnload = false;
        egretHaveOnRunning = false;
        haveCallExitEgret = false;
        pageInit = false;

        KlzzLogWriter.i("----a initEgret showProgress()");
        showProgress();

        nativeAndroid = new EgretNativeAndroid(this);
        // Without GL ES 2.0 support this returns before the handler is built. A toast and a
        // failed-entry analytics event are the only feedback, and the activity stays open.
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            HmAppEnterHomePageEvent.sensorsToEvent(false, "此设备不支持OpenGL ES 2.0.");
            return;
        }
        // The engine config points at the preload directory kept by the hot-update record manager.
        String resPath = HmResourceUpdateRecordManager.getPreloadDir();
        HmEgretConfig.initConfig(nativeAndroid, resPath);

        // This activity becomes the handler's state callback, receiving onRunning, errors, cloud
        // requests and exit requests.
        mMessageHandler = new HmEgretMessageHandler(this, nativeAndroid);
        mMessageHandler.setStateCallBack(this);
        mMessageHandler.setVideoBridge(mExoVideoImpl);
        mExoVideoImpl.setMessageCallback(new IEgretMessageCallback() {
            @Override
            public void egretMessage(String mess) {
                sendEgretMessage(mess);
            }
        });

        // Builds the game page address with userId when a login id exists, isRelease=1, and the
        // course version wrapped in square brackets.
        HttpUrl parseUrl = HttpUrl.parse("http://tool.egret-labs.org/Weiduan/game/main.html");
        HttpUrl.Builder builder = parseUrl.newBuilder();
        String userId = RouterQuickAccess.loginService().getUid();
        if (!TextUtils.isEmpty(userId)) {
            builder.addQueryParameter("userId", userId);
        }
        builder.addQueryParameter("isRelease", "1");
        builder.addQueryParameter("version", "[" + HmVersionUtil.getCourseVersion() + "]");
        String url = builder.build().toString();
        HmLog.i("url::" + url);

        // Unlike the GL check above, a failed initialize finishes the activity.
        if (!nativeAndroid.initialize(url)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            HmAppEnterHomePageEvent.sensorsToEvent(false, "初始化白鹭失败");
            finish();
            return;
        }
        // EgretViewLayerUtil places the engine root into the wrapper and keeps the video wrap,
        // which playVideo later moves to the top layer.
        mEgretRootFrameLayout = nativeAndroid.getRootFrameLayout();
        ViewGroup videoWrap = findViewById(com.hm.kids.R.id.hm_videoViewWrap);
        EgretViewLayerUtil.init(mEgretLayoutWrap, videoWrap, nativeAndroid) // Egret 内嵌页面 Layer
                .setupEgretLayout();

        mEgretRootFrameLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));

        // A download request that carries no course data is ignored.
        mMessageHandler.setDownloadResourceCallBack((egretUrl, downloadCourse) -> {
            if (null == downloadCourse) {
                return;
            }

            downloadEgretRes(downloadCourse);
        });
        mMessageHandler.setHttpRequestCallBack(new HmEgretMessageHandler.IHttpRequest() {
            @Override
            public void h5Request(String mess, HmEgretHttpMessage egretHttpMessage) {
                mEgretViewModel.httpRequest(mess, egretHttpMessage);
            }
        });
        mMessageHandler.setAudioPlayer(new HmEgretMessageHandler.IAudioPlayer() {
            @Override
            public void playBg(HmKidsAudioMessage event) {
                HmCourseActivity.this.playBg(event);
            }

            @Override
            public void playEffects(HmKidsAudioMessage event) {
                nativePlayEffect(event);
            }
        });
        mMessageHandler.setMessageCallback(new IMessageCallback() {
            @Override
            public void sendMessage(String mess) {
                sendEgretMessage(mess);
            }
        });
        mMessageHandler.setWebViewCallback(new HmEgretMessageHandler.IWebViewCallback() {
            @Override
            public void callWeb(HmEgretUrlMessage egretUrlMessage) {
                // An engine editor request first covers the screen with the cloud and opens the
                // editor when the animation ends. If a cloud is already showing or entering, it
                // opens at once.
                showCloudAniIfNeed(() -> enterEditorByEgretMess(egretUrlMessage));
            }
        });
        mMessageHandler.setIEyeCallback(new IEyeCallback() {
            @Override
            public void eyeProtect() {
                HmEyeProtectManager.eyeProtect(HmCourseActivity.this);
            }
        });
        mMessageHandler.setICourseTaskCallback(new ICourseTaskCallback() {
            @Override
            public void hideEgretView() {
                // Closes any popup video, then moves the game off screen without stopping it.
                removePopVideoV2();
                hideGame();
            }
        });
        mMessageHandler.setOperateWebCallBack(new IOperateWebCallBack() {
            @Override
            public void requireExitEditor(JsonObject dataJson) {


            }
        });
        // The unload manager shares this handler, so unload requests and their replies pass
        // through it.
        HmEgretUnLoadMgr.getInstance().setEgretMessageHandler(mMessageHandler);
        mMessageHandler.setOnUnLoadEgretCallBack(new HmEgretMessageHandler.IOnUnLoadEgretCallBack() {
            @Override
            public void onReLoadComplete(HmBaseEgretMessage message) {
                // After the reloaded engine reports ready, the editor result saved in
                // onActivityResult is replayed through the same taskbar or engine path a normal
                // return would use.
                HmEgretUnLoadMgr.getInstance().onReLoadComplete(message);
                dismissProgress();
                ScratchFinishData scratchFinishData = mEgretViewModel.getScratchFinishData();
                int resultCode = scratchFinishData.getResultCode();
                Intent data = scratchFinishData.getData();
                if (enterEditorPageByTaskbar) {
                    onResultByTaskbar(resultCode, data);
                } else {
                    onResultByEgret(resultCode, data);
                }
            }

            @Override
            public void onReplyUnLoad(HmUnloadEgretMessResp unloadEgretMessResp) {
                HmEgretUnLoadMgr.getInstance().onReplyUnLoad(unloadEgretMessResp);
            }
        });
        mMessageHandler.setEgretInitProgressCallBack(message -> {
            HmEgretInitProgress.InitProgress initProgress = message.getData();

            // Init progress drives the dialog only during first entry. After closeCloud sets
            // firstPageInit, reload progress is ignored.
            if (firstPageInit) {
                return;
            }

            // A loading failure is only recorded as a failed-entry event, and the dialog is
            // neither shown nor updated.
            if (initProgress.getStatus() == HmEgretInitProgress.InitProgress.STATE_LOADING_FAIL) {
                HmAppEnterHomePageEvent.sensorsToEvent(false, initProgress.getErrorMsg());
            } else {
                showInitProgress();
                // This is not a download, so the size argument is 0 and only the percent is used.
                updateInitDialogProgress(false, initProgress.getProgress(), 0);
            }
        });

        mMessageHandler.setFrameRateEventCallBack(event -> {
            handleFrameRateEvent(event);
        });
        mMessageHandler.setPreviewLoadEventCallBack(event -> {
            handlePreviewLoadEvent(event);
        });

        mMessageHandler.setClickEventCallBack(event -> handleClickEvent(event));
        mMessageHandler.setOnShareMessCallBack(mess -> handleShareWindowMess(mess));

        // The lambda reads taskbarDirector when a message arrives, not when it is registered.
        mMessageHandler.setTaskbarMessCallBack(egretMessage -> taskbarDirector.receiveEgretMessage(egretMessage));
        // Built only once per activity. A reload keeps the same link and attaches it to the new
        // handler below.
        if (mLocalMainClient == null) {
            mLocalMainClient = HmLocalMainClient.with(this)
                    .setRemoteMessCallBack((mess, from) -> {
                        HmLog.e(TAG, "收到remoteWeb进程的消息,code:" + mess, from);
                        // Codes from the remote web process. ENTER_IDE_SUCCESS_EVENT only records
                        // the IDE entry event and continues into default, which just breaks.
                        switch (mess) {
                            case Code.FORWARD_HTTP_REQUEST_TO_MAIN:
                                mEgretViewModel.ideHttpRequest(from);
                                break;
                            case Code.WEB_FORWARD_TO_EGRET:
                                sendEgretMessage(from);
                                break;
                            case Code.ENTER_IDE_SUCCESS_EVENT:
                                HmAppEnterIdeEvent.sensorsToEvent(true, "", HmEgretUnLoadMgr.getInstance().checkNeedUnLoadEgret(HmCourseActivity.this));
                            default:
                                break;
                        }
                    })
                    .create();
        }
        mMessageHandler.setTaskbarDirector(taskbarDirector);
        mMessageHandler.setupLocalMainClient(mLocalMainClient);
    }

    /**
     * 发送白鹭消息。
     *
     * @param mess 白鹭消息
     */
    public void sendEgretMessage(String mess) {
        // Messages that fail this check are dropped, not queued. Anything sent before onRunning,
        // after an unload or exit, or while finishing is lost.
        if (nativeAndroid == null || !egretHaveOnRunning || isFinishing() || isDestroyed()) {
            HmLog.e(TAG, "白鹭未执行onRunning，无法通信。忽略消息。send to Egret: ", mess);
            return;
        }
        // Messages are logged only in log-enabled builds, and even then not when they contain
        // callType 2 or the log upload address.
        if (!TextUtils.isEmpty(mess) && BuildConfig.HM_LOG_ENABLE &&
                !mess.contains("\"callType\":2") &&
                !mess.contains("http://uat-log.example")) {
            HmLog.Old.i(TAG, "send to Egret: ", mess);
        }
        try {
            // Every message goes through the ocCallJs interface. Exceptions thrown by the engine
            // are reported to crash reporting instead of propagating.
            nativeAndroid.callExternalInterface("ocCallJs", mess);
        } catch (Exception e) {
            BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("send-mess-egret", e));
        }
    }

    @Override
    protected void initView() {
        if (BuildConfig.HM_LOG_ENABLE) {
            // Log-enabled builds show the internal version as a toast.
            Toast.makeText(this, HmVersionUtil.getInternalVersion(), Toast.LENGTH_LONG).show();
        }
        // The cloud is shown as soon as the view is built, so the screen stays covered while the
        // engine loads. closeCloud removes it later.
        mCoverDialog = new HmCloudCoverDialog(this);
        mCoverDialog.show();
       mCoverDialog.enterCloudAnim(0.58f, () -> {
       });

        KlzzLogWriter.i("----a initView showCloud()");

        mViewTag = findViewById(R.id.view_left);
        mEgretLayoutWrap = findViewById(R.id.fl_hm_egret);
        // exoVideo must be looked up before the wrapper, the video implementation and the taskbar
        // are built from it.
        exoVideo = findViewById(R.id.exoVideo);
        mEgretLayoutWrap.setBaseScaleVideoView(exoVideo);
        mRootView = findViewById(R.id.hm_course_root);
        mExoVideoImpl = new HmExoVideoImpl(HmCourseActivity.this, exoVideo);
        initAudioManager(this);
        taskbarDirector = new HmTaskbarMain2(HmCourseActivity.this, mExoVideoImpl);
        createPopVideoProgress();
        LogUtil.i(TAG, "HmVersion：YnVpbGQuZGF0ZT0yMDI2LTA0LTE2IDE3OjI5CmdpdC5icmFuY2g9CmdpdC5jb21taXQ9ZTY1Y2I5NWJiMTM5N2NiMTY2YjNlNzJmN2M3ZmY5ZDdjMTNiZDk0Mg==");
    }

    private void createPopVideoProgress() {
        hmVideoProgressMain = new HmVideoProgressMain(HmCourseActivity.this);
    }

    /**
     * The route item is read from the intent only once. A wrongly typed extra is logged, and a
     * missing or bad one becomes an empty item, so routeItemDto is never null after this method.
     */
    private void initRouteItemDto() {
        if (routeItemDto == null) {
            Intent intent = getIntent();
            try {
                routeItemDto = (HmRouteItemDto) intent.getSerializableExtra("KEY_HM_ROUTE_ITEM_DTO");
            } catch (ClassCastException e) {
                KlzzLogWriter.e(TAG, "路由数据转换异常", e);
            }
        }
        if (null == routeItemDto) {
            routeItemDto = new HmRouteItemDto();
        }
    }


    /**
     * 将课程数据标记为可打开并返回给白鹭
     *
     * @param downloadCourse 课程数据
     */
    private void openCourse(HmEgretDownloadCourse downloadCourse) {
        // The engine's own request object is reused, so the reply keeps its uid and type and only
        // the result changes to RESULT_SUCCEED.
        downloadCourse.getData().setResult(HmEgretDownloadCourse.RESULT_SUCCEED);
        sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
    }

    /**
     * 显示云动画，动画结束后显示加载进度。
     */
    private void showCloud() {
        KlzzLogWriter.i("----a showCloud()");
        // If a cloud is already showing or entering, the listener runs at once instead of waiting
        // for an animation.
        showCloudAniIfNeed(new HmCloudCoverDialog.IAnimatorListener() {
            @Override
            public void endAnimation() {
                KlzzLogWriter.i("----a showCloud showProgress()");
                showProgress();
            }
        });
    }

    private void showProgress() {
        // Progress appears only after first entry. Before that, only the init progress dialog
        // reports loading.
        if (pageInit) {
            showAutoProgress();
        }
    }

    /**
     * 显示加载进度弹窗
     */
    private void showAutoProgress() {
        KlzzLogWriter.i("----a showAutoProgress()");
        // Created on first use and reused afterwards. Calling show again is skipped while it is
        // already visible.
        if (mRocketProgressDialog == null) {
            mRocketProgressDialog = new HmProgressDialog(this, getSupportFragmentManager());
            mRocketProgressDialog.show();
        } else if (!mRocketProgressDialog.isShowing()) {
            mRocketProgressDialog.show();
        }
    }

    /**
     * 显示初始化加载动画
     */
    private void showInitProgress() {
        KlzzLogWriter.i("----a showInitProgress()");
        if (initProgressDialog == null) {
            initProgressDialog = new HmEgretInitProgressDialog(HmCourseActivity.this, getSupportFragmentManager());
            initProgressDialog.show();
        } else if (!initProgressDialog.isShowing() && !initProgressDialog.haveShow()) {
            initProgressDialog.show();
        }
    }

    private void dismissProgress() {
        // Closes both the init dialog and the progress dialog, because either one may be up
        // depending on whether first entry has happened.
        dismissInitProgress();
        dismissAutoProgress();
    }

    private void dismissAutoProgress() {
        if (null != mRocketProgressDialog
                && mRocketProgressDialog.isShowing()) {
            mRocketProgressDialog.dismiss();
        }
    }

    private void dismissInitProgress() {
        KlzzLogWriter.i("----a dismissInitProgress()");
        if (null != initProgressDialog
                && initProgressDialog.isShowing()) {
            initProgressDialog.dismiss();
        }
    }

    /**
     * 更新初始化加载进度
     *
     * @param isDownload 是否是下载，下载有尺寸
     * @param progress   进度
     */
    private void updateInitDialogProgress(boolean isDownload, int progress, long fileSize) {
        // Updates are dropped unless the init dialog is showing. Download updates pass the total
        // size with the percent, while init phases pass only the percent.
        KlzzLogWriter.i("----a updateInitDialogProgress:" + progress);
        if (null != initProgressDialog
                && initProgressDialog.isShowing()) {
            if (isDownload) {
                initProgressDialog.updateDownLoadProgress(fileSize, progress);
            } else {
                initProgressDialog.updateInitProgress(progress);
            }
        }
    }

    /**
     * 读取本地热修复脚本并交给白鹭执行
     */
    private void startHotFix() {
        // The parsed main script goes straight to the excJs interface rather than through
        // sendEgretMessage. onRunning has set the running flag just before this.
        HmCourseHandler.getMainJs(new HmCourseHandler.IParserCallback() {
            @Override
            public void onNext(String hadParseMainJs) {
                if (nativeAndroid != null) {
                    nativeAndroid.callExternalInterface("excJs", hadParseMainJs);
                }
            }

            @Override
            public void onError() {
                Toast.makeText(HmCourseActivity.this, "本地热修复文件不存在", Toast.LENGTH_LONG)
                        .show();
                // A missing script is recorded as a failed entry. The stored download record is
                // removed so the next open downloads again, and a retry dialog is offered.
                HmAppEnterHomePageEvent.sensorsToEvent(false, "本地热修复文件不存在");
                //异常的时候删除缓存
                MmKvUtils.getInstance().getDefaultMMKV().remove("hm_download_game");
                HmLog.i(TAG, "startHotFix: 删除本地版本记录，再次打开页面触发下载");
                displayErrorDialog();
            }
        });

        // The float video callback is registered only here, which means popup videos start working
        // after the engine has reported onRunning.
        mMessageHandler.setFloatVideoCallback(new IFloatVideoCallback() {
            @Override
            public void displayFloatVideo(HmEgretVideoPlayer videoPlayer) {
                HmLog.e("打开dialog的视频 layerIndex = 1");
                createVideoPopupWindowByMessage(videoPlayer);
            }

            @Override
            public void stopVideo() {
                removePopVideoV2();
                removePopVideoProgress();
            }
        });
    }

    /**
     * 白鹭运行后执行热修复脚本。
     */
    @Override
    public void onRunning() {
        // The flag is set before startHotFix so that messages sent from this point pass the
        // sendEgretMessage gate.
        egretHaveOnRunning = true;
        HmAppEnterHomePageEvent.egretRunning();
        startHotFix();
    }

    @Override
    public void onStarting() {
        // Only records the start event for entry analytics.
        HmAppEnterHomePageEvent.egretStart();
    }

    private void registerRxEvent() {
        // A volume change is sent to the engine as a percentage and then refreshes the tips sound
        // bar.
        VolumeBroadcastReceiver.observeVolumeChangeEvent(this, new RxBus.Callback<VolumeBroadcastReceiver.VolumeChangeEvent>() {
            @Override
            public void onEvent(VolumeBroadcastReceiver.VolumeChangeEvent event) {
                sendVolumeMessage();
                // 更新音量条
                hmVideoProgressMain.updateSoundBar();
            }
        });
        // -- 监听 视频进度tips 事件
        RxBus.getDefault().subscribe(this,
                "HmVideoProgressMain_event",
                new RxBus.Callback<Integer>() {
                    @Override
                    public void onEvent(Integer command) {
                        // DISMISS stops the video and closes the tips, RESTART resumes it, PAUSE
                        // pauses it. Other values are ignored.
                        switch (command) {
                            case HmVideoProgressMain.HM_VIDEO_PROGRESS_DISMISS:
                                // -- 停止视频，关闭 视频进度tips
                                mExoVideoImpl.stop(null);
                                HmLog.e(TAG, "playerVideo: 视频停止");
                                removePopVideoProgress();
                                break;
                            case HmVideoProgressMain.HM_VIDEO_PROGRESS_RESTART:
                                // -- 恢复视频
                                mExoVideoImpl.start(null);
                                HmLog.e(TAG, "playerVideo: 视频播放");
                                break;
                            case HmVideoProgressMain.HM_VIDEO_PROGRESS_PAUSE:
                                // -- 暂停视频
                                mExoVideoImpl.pause(null);
                                HmLog.e(TAG, "playerVideo: 视频暂停");
                                break;
                        }
                    }
                });
        // Each network change sends protocol 100138 with state 0 when connected and 1 otherwise.
        // When a handler exists, a network type message follows.
        RxBus.getDefault().subscribe(this,
                new RxBus.Callback<NetEvent>() {
                    @Override
                    public void onEvent(NetEvent netEvent) {
                        HmBaseEgretMessage<HmNetStateEvent.NetState> netMessage = new HmNetStateEvent();
                        netMessage.setProtocol(100138);
                        HmNetStateEvent.NetState netState = new HmNetStateEvent.NetState();
                        // When connected, the net error cache, the cached analytics sender and the
                        // taskbar are notified. When not connected, only the net error cache is.
                        if (netEvent.networkInfo != null && netEvent.networkInfo.isConnected()) {
                            netState.setState(0);
                            HmTaskbarNetErrorCacheMgr.getInstance().onNetNormal(netEvent.networkInfo);

                            HmSensorsEventSender.getInstance().dispatchCacheEvent();
                            taskbarDirector.onNetNormal();
                        } else {
                            HmTaskbarNetErrorCacheMgr.getInstance().onNetError(netEvent.networkInfo);
                            netState.setState(1);
                        }
                        netMessage.setData(netState);
                        String egretMess = GsonUtils.toJson(netMessage);
                        sendEgretMessage(egretMess);
                        if (mMessageHandler != null) {
                            HmNetworkTypeEvent netWorkTypeEvent = new HmNetworkTypeEvent(mMessageHandler.getNetState());
                            sendEgretMessage(GsonUtils.toJson(netWorkTypeEvent));
                        }
                    }
                });
        // runOnUiThread moves the dialog work to the main thread, whatever thread posts the token
        // event.
        RxBus.getDefault().subscribe(this, "HM_BUS_KEY_TOKEN_TAG", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String o) {
                runOnUiThread(() -> {
                    handleAuthInvalidDialog();
                });
            }
        });
    }

    /**
     * 显示旧版本资源加载最终错误时的错误对话框
     */
    private void displayErrorDialog() {
        // Retry reruns the hot-update check without the wait dialog, and its observer drives the
        // rest. Cancel finishes the activity.
        HmMessageDialog.newBuild(HmCourseActivity.this)
                .setTitle("资源加载")
                .setMessage("基础资源加载失败")
                .setCancelable(false)
                .setCancelText("取消")
                .setConfirmText("重试")
                .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        dialog.dismiss();
                        mEgretViewModel.checkEgretHotUpdate();
                    }
                })
                .setOnCancelClickListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .build()
                .show();
    }

    @Override
    public float getSizeInDp() {
        // Screen adaptation values come from the shared auto-size manager, both here and in
        // isBaseOnWidth.
        return HmAutoSizeManager.getInstance().getSizeInDp();
    }

    @Override
    public boolean isBaseOnWidth() {
        return HmAutoSizeManager.getInstance().isBaseOnWidth();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HmLog.i(TAG, "进入星码学堂首页");
        // Route data, font, course flag and exception handler are set before super.onCreate. The
        // previous handler is kept so onDestroy can restore it.
        initRouteItemDto();
        HmTypefaceUtil.replaceSystemDefaultFontFromAsset(this, "game/DFPYuanW9.TTF");
        KlzzSpUtils.setHmOnCourse(true);
        SensorsDataHelper.setPropertyForProgram();
        // 初始化异常捕获处理器
        backUpException = ExceptionHandler.getHandler();
        ExceptionHandler.init(new HmExceptionHandler());
        super.onCreate(savedInstanceState);
    }

    private void initAudioManager(Context context) {
        // A failing call leaves mMaxVolume at 0, which disables volume messages to the engine.
        mAudioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        try {
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            // ignore this exception
        }
    }

    /**
     * Returns 0 without an audio manager and clamps any negative reading to 0.
     */
    private int getCurrentVolume() {
        int current = 0;
        if (mAudioManager != null) {
            current = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        return Math.max(current, 0);
    }

    /**
     * 返回键通知白鹭返回；音量键调节弹窗视频音量。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key first hides the taskbar and the video tips. A visible cloud or video
            // popup consumes the key, and otherwise the engine is notified with protocol 100144
            // and an empty data item.
            if (taskbarDirector.isShowing()) {
                taskbarDirector.hiddenTaskbar();
            }
            removePopVideoProgress();
            if (mCoverDialog != null && mCoverDialog.isShowing()) {
                mCoverDialog.dismiss();
                return false;
            }
            if (removePopVideoV2()) return false;
            HmBaseEgretMessage baseEgretMessage = new HmBaseEgretMessage<>();
            baseEgretMessage.setProtocol(100144);
            baseEgretMessage.setData(KVUtils.emptyItem());
            String s = HmGsonUtils.beanToJson(baseEgretMessage);
            sendEgretMessage(s);
            // The default back handling runs only after an engine error. Normally false is
            // returned and the activity stays open.
            return havingEgretError && super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // The volume keys adjust the popup video only while its window is showing, and they
            // still fall through to the default key handling below.
            if (mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing()) {
                mPopVideoDemoV2.soundReduction();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing()) {
                mPopVideoDemoV2.soundAdd();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 恢复白鹭大小
     */
    public void resetGame(boolean nextSection) {
        // Restores the wrapper to full size and, when nextSection is true, asks the engine to move
        // on after a short delay.
        displayGame(nextSection);
    }

    /**
     * 开启缓存管理。
     */
    @Override
    public void openCacheView() {
        // Built once and reused. It keeps the handler that was current at the first call.
        if (mHmCacheManagerDialog == null) {
            mHmCacheManagerDialog = new HmCacheManagerDialog(mMessageHandler, this);
        }
        mHmCacheManagerDialog.show();
    }

    private boolean openWithDownloadResource() {
        if (null == routeItemDto) {
            initRouteItemDto();
        }
        // Case-insensitive match on the route's from value. initRouteItemDto guarantees the item
        // is non-null here.
        return "open_new_programmingPage".equalsIgnoreCase(routeItemDto.getFrom());
    }

    private void downloadUpdateSources(HmUpdateSources updateSources) {
        // A null result or an empty update list means there is nothing to download, so the engine
        // starts at once.
        if (updateSources == null ||
                (updateSources.getUpdateList() == null || updateSources.getUpdateList().size() == 0)) {
            initEgret();
            return;
        }
        // When offline, the retry dialog shows a ConnectException and end and failure events are
        // recorded. The engine is not started until the user answers the dialog.
        if (!NetworkUtils.isConnected()) {
            displayEgretInitErrorDialog(new ConnectException());
            HmAppEnterHomePageEvent.gameDownloadEnd();
            HmAppEnterHomePageEvent.sensorsToEvent(false, "下载基座没有网络");
            return;
        }

        isHotUpdateDownloading = true;
        showInitProgress();
        HmAppEnterHomePageEvent.gamePreloadStart();
        // A single-element array lets the callback keep the total reported by onCheckTotalSize and
        // reuse it in progress and failure updates.
        final long[] totalFileSize = new long[1];
        // The update list's toString serves as the download key.
        HmCourseDownloadManager.noVerifyDown(this, H5OpenViewEnum.open_program_view, ResourceType.CODE,
                updateSources.getUpdateList().toString(), "预加载课件资源", updateSources.getUpdateList(), null, null, null, new DownloadCallback() {
                    private boolean downloadHasFail = false;

                    @Override
                    public void afterCheckResources(ResourceType resourceType, Boolean isUpdate, List<Action> downloadList) {
                        // isUpdate false means the files are already current, so the engine starts
                        // without downloading.
                        if (!isUpdate) {
                            // 预加载不需要下载
                            HmLog.d(TAG, "preload不需要下载");
                            HmAppEnterHomePageEvent.gamePreloadEnd();
                            initEgret();
                            isHotUpdateDownloading = false;
                        }
                    }

                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        // 预加载下载成功
                        HmLog.d(TAG, "preload下载成功", resourceType.getName());
                        HmAppEnterHomePageEvent.gamePreloadEnd();
                        // On success the new hot-fix resource info is recorded and the update
                        // history is cleared before the engine starts.
                        HmResourceUpdateRecordManager.updateHotfixResourceInfoList(updateSources.getResourceInfoList());
                        HmResourceUpdateRecordManager.clearHotUpdateHistoryRecords(updateSources.getUpdateList());
                        initEgret();
                        isHotUpdateDownloading = false;
                    }

                    @Override
                    public void onSpeed(long speed) {
                        // ignore this speed
                    }

                    @Override
                    public void onCheckTotalSize(long size) {
                        totalFileSize[0] = size;
                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType errorType, Throwable throwable) {
                        // Only the first failure callback shows the dialog. Later ones return at
                        // once.
                        if (downloadHasFail) {
                            return;
                        }
                        downloadHasFail = true;
                        HmLog.d(TAG, "preload下载失败", resourceType.getName());
                        HmAppEnterHomePageEvent.gamePreloadEnd();
                        HmAppEnterHomePageEvent.sensorsToEvent(false, "下载热更资源失败", HmDialogMessUtil.getDownloadErrorEventText2(errorType, throwable));
                        // Progress is set to 0 with the known total just before the init dialog
                        // closes and the retry dialog opens.
                        updateInitDialogProgress(true, 0, totalFileSize[0]);
                        dismissInitProgress();
                        displayEgretInitErrorDialog(throwable);
                        isHotUpdateDownloading = false;
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String filename, int progress, Long totalSize) {
                        updateInitDialogProgress(true, progress, totalFileSize[0]);
                    }

                    @Override
                    public void onCancel() {
                        HmLog.d(TAG, "preload下载取消");
                    }
                }, (key, value) -> HmAppEnterHomePageEvent.setMd5VerifyFail(key + "  " + value), null);
    }

    /**
     * 显示白鹭资源更新失败的对话框。
     */
    private void displayEgretInitErrorDialog(Throwable throwable) {
        // Retry shows the wait dialog and runs the check again. Declining starts the engine with
        // whatever resources are already present.
        HmMessageDialog.newBuild(HmCourseActivity.this)
                .setTitle("资源更新")
                .setMessage(HmDialogMessUtil.getEgretDownloadErrorText(throwable))
                .setCancelable(false)
                .setCancelText("暂不更新")
                .setConfirmText("重试")
                .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        dialog.dismiss();
                        showLeeDiLoadingDialog();
                        mEgretViewModel.checkEgretHotUpdate();
                    }
                })
                .setOnCancelClickListener(dialog -> {
                    dialog.dismiss();
                    initEgret();
                })
                .build()
                .show();
    }

    private void displayNextSection() {
        // Sends protocol 100134 with operType 1 after an editor returns, or after displayGame with
        // nextSection.
        HmLog.d("退出----displayNextSection-告诉白鹭进行下一步-");
        HmBaseEgretMessage<HmEgretWebMessage.WebMessage> baseEgretMessage =
                new HmEgretWebMessage();
        baseEgretMessage.setProtocol(100134);
        HmEgretWebMessage.WebMessage data = new HmEgretWebMessage.WebMessage();
        data.setOperType(1);
        baseEgretMessage.setData(data);
        sendEgretMessage(HmGsonUtils.beanToJson(baseEgretMessage));
    }

    private void downloadEgretRes(final HmEgretDownloadCourse downloadCourse) {
        ArrayList<ResourceConfigBean> downloadList = HmCourseDownloadTask.generateDownloadList(downloadCourse);
        // Quiet requests either start a silent download or cancel one, and any other request runs
        // a foreground download. Each start clears pending course download actions first.
        if (downloadCourse.getData().getIsQuiet() == HmEgretDownloadCourse.IS_QUIT) {
            // 后台下载
            if (downloadCourse.getData().getType() == HmEgretDownloadCourse.TYPE_DOWNLOAD) {
                // While a user-started download runs, a silent request is refused and the engine
                // receives a cancel message instead.
                if (isUserClickDownloading) {
                    HmEgretSilentDownloadMessage.sendCancelMassage(this, downloadCourse);
                    return;
                }
                isEgretCancelDownload = false;
                CourseManager.getInstance().cleanDownloadActions();
                egretResSilentDownload(downloadCourse, downloadList);
            } else if (downloadCourse.getData().getType() == HmEgretDownloadCourse.TYPE_CANCEL) {
                // 取消下载
                isEgretCancelDownload = true;
                CourseManager.getInstance().cleanDownloadActions();
            }
        } else {
            isEgretCancelDownload = false;
            CourseManager.getInstance().cleanDownloadActions();
            egretResForegroundDownload(downloadCourse, downloadList);
        }
    }

    private void egretResSilentDownload(final HmEgretDownloadCourse downloadCourse, ArrayList<ResourceConfigBean> downloadList) {
        // Offline: the silent preview event is finished with status 2 and the engine gets a
        // network error message.
        if (!NetworkUtils.isConnected()) {
            HmEgretSilentPreviewLoadEvent.finish("2", "网络中断", false);
            HmEgretSilentDownloadMessage.sendNetErrorMassage(this, downloadCourse);
            return;
        }
        // The Clean strategy runs over the list before the download, and again together with
        // Record after success.
        HmLocalCourseManager.execute(new HmStrategyCourse.Clean(downloadList));
        final long[] totalFileSize = new long[1];
        // The silent key is recorded before the download starts and removed in onSuccess.
        HmCourseDownloadManager.recordSilentDownloadingKey(downloadList);
        HmEgretSilentDownloadMessage.setMessageData(this, downloadCourse);
        HmEgretSilentPreviewLoadEvent.start();
        // The course uid, turned into a string, is both the download key and the lookup key for
        // the background-download list.
        String downloadKey = downloadCourse.getData().getUid() + "";
        HmCourseDownloadManager.noVerifyDown(this, H5OpenViewEnum.open_program_view
                , ResourceType.CODE,
                downloadKey, "下载白鹭课件", downloadList, null, null, null, new DownloadCallback() {
                    private boolean downloadHasFail = false;

                    @Override
                    public void onCheckTotalSize(long size) {
                        super.onCheckTotalSize(size);
                        HmEgretSilentPreviewLoadEvent.setCloudDownloadSize(size);
                        totalFileSize[0] = size;
                    }

                    @Override
                    public void afterCheckResources(ResourceType resourceType, Boolean isUpdate, List<Action> downloadList) {
                        HmLog.i(TAG, "afterCheckDownload: 开始下载");
                        // When nothing needs fetching, the engine is told at once that the
                        // download is complete. Otherwise it is told the download has started.
                        if (isUpdate) {
                            HmEgretSilentDownloadMessage.sendStartMassage(HmCourseActivity.this, downloadCourse);
                        } else {
                            HmEgretSilentDownloadMessage.sendCompleteMassage(HmCourseActivity.this, downloadCourse);
                        }
                    }

                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        HmLog.i(TAG, "onSuccess: 下载成功了");
                        HmEgretSilentPreviewLoadEvent.finish("1", "", false);
                        // Downloaded keys are merged into the set stored under
                        // download_res_key_record, which the foreground path updates the same way.
                        Set<String> downloadedFiles = MmKvUtils.getInstance().get("download_res_key_record", new TreeSet<>());
                        for (ResourceConfigBean config : downloadList) {
                            downloadedFiles.add(config.getDownloadKey());
                        }
                        MmKvUtils.getInstance().put("download_res_key_record", downloadedFiles);
                        HmLocalCourseManager.execute(new HmStrategyCourse.Record(downloadList));
                        HmLocalCourseManager.execute(new HmStrategyCourse.Clean(downloadList));
                        HmCourseDownloadManager.removeSilentDownloadingKey();

                        // A key registered as a background download is removed from that list, and
                        // no complete message is sent to the engine.
                        if(CourseManager.getInstance().hasDownloadInBackground(downloadKey)){
                            LogUtil.i(TAG, "此任务属于在后台下载，无需进行业务跳转，downloadKey：" + downloadKey);
                            CourseManager.getInstance().removeDownloadInBackground(downloadKey);
                            return;
                        }
                        HmEgretSilentDownloadMessage.sendCompleteMassage(HmCourseActivity.this, downloadCourse);
                    }

                    @Override
                    public void onSpeed(long speed) {
                        //ignore speed
                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType type, Throwable e) {
                        HmLog.e(e);
                        // Only the first failure is reported. Later failure callbacks return after
                        // logging.
                        if (downloadHasFail) {
                            return;
                        }
                        downloadHasFail = true;
                        String errorMessage = HmDialogMessUtil.getDownloadErrorEventText2(type, e);
                        HmEgretSilentPreviewLoadEvent.finish("2", errorMessage, true);
                        // Cancellation arrives as a failure whose message is 取消下载. A cancel
                        // message goes to the engine only when the engine did not request the
                        // cancel itself.
                        if ("取消下载".equals(e.getMessage())) {
                            if (!isEgretCancelDownload) {
                                HmEgretSilentDownloadMessage.sendCancelMassage(HmCourseActivity.this, downloadCourse);
                            }
                        } else {
                            HmEgretSilentDownloadMessage.sendFailMassage(HmCourseActivity.this, downloadCourse, type, errorMessage);
                        }
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String filename, int progress, Long totalSize) {
                        HmLog.i(TAG, "onProgress: " + progress);
                        HmEgretSilentPreviewLoadEvent.setProgress(progress);
                        // The total comes from onCheckTotalSize and stays 0 if that callback has
                        // not run yet.
                        HmEgretSilentDownloadMessage.sendProgressMassage(HmCourseActivity.this, downloadCourse, totalFileSize[0], progress);
                    }

                    @Override
                    public void onCancel() {
                        HmLog.i(TAG, "onCancel: ");
                    }
                }, (key, msg) -> HmEgretSilentPreviewLoadEvent.setMd5VerifyFail(key + "  " + msg), null);
    }

    private void egretResForegroundDownload(final HmEgretDownloadCourse downloadCourse, ArrayList<ResourceConfigBean> downloadList) {
        // Offline: a retry dialog is shown and the preview event finishes with status 2. The
        // engine gets no reply here.
        if (!NetworkUtils.isConnected()) {
            showRetryEgretResDialog(downloadCourse, new ConnectException());
             HmEgretPreviewLoadEvent.PreviewLoadEntity.finish("2", "网络中断", false);
            return;
        }
        HmLocalCourseManager.execute(new HmStrategyCourse.Clean(downloadList));
        // This is cleared again on no-update, on success and on failure, so silent requests are
        // blocked only while this download runs.
        isUserClickDownloading = true;
        String downloadKey = downloadCourse.getData().getUid() + "";
        HmCourseDownloadManager.noVerifyDown(this, H5OpenViewEnum.open_program_view
                , ResourceType.CODE,
                downloadKey, "下载白鹭课件", downloadList, null, null, null, new DownloadCallback() {
                    // Each foreground download owns its own dialog, kept in this callback
                    // instance.
                    private HmDownloadDialog downloadDialog;

                    @Override
                    public void onCheckTotalSize(long size) {
                        super.onCheckTotalSize(size);
                        HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean().setCloudDownloadSize(size);
                    }

                    @Override
                    public void afterCheckResources(ResourceType resourceType, Boolean isUpdate, List<Action> downloadList) {
                        HmLog.i(TAG, "afterCheckDownload: 开始下载");
                        if (!isUpdate) {
                            isUserClickDownloading = false;
                        }
                        // An older dialog from this callback is closed before deciding what to
                        // show.
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                        }

                        // A download dialog is built only when files must be fetched and the cloud
                        // is not up, and shown only when the taskbar is hidden. In every other
                        // case the course is reported openable here, before any download finishes.
                        if (isUpdate && mCoverDialog != null && !mCoverDialog.isShowing()) {
                            // The dialog is built on the current top activity, cast to
                            // BaseActivity.
                            downloadDialog = new HmDownloadDialog.Builder((BaseActivity) ActivityUtils.getTopActivity())
                                    .setTitle(R.string.material_preload)
                                    .setMessage(R.string.material_statement)
                                    .setOnRetryClickListener(new HmDownloadDialog.OnRetryViewListener() {
                                        @Override
                                        public void onClick(HmDownloadDialog dialog, View view) {
                                            // Retry sends the same course request through
                                            // downloadEgretRes again, which clears actions and
                                            // starts over.
                                            downloadEgretRes(downloadCourse);
                                        }
                                    })
                                    .build();

                            if(taskbarDirector!=null && !taskbarDirector.isShowing()){
                                downloadDialog.show();
                            }
                        } else {
                            openCourse(downloadCourse);
                        }
                    }

                    @Override
                    public void onSuccess(ResourceType resourceType) {
                        HmLog.i(TAG, "onSuccess: 下载成功了");
                        HmEgretPreviewLoadEvent.PreviewLoadEntity.finish("1", "", false);
                        if (downloadDialog != null) {
                            downloadDialog.dismiss();
                        }

                        Set<String> downloadedFiles = MmKvUtils.getInstance().get("download_res_key_record", new TreeSet<>());
                        for (ResourceConfigBean config : downloadList) {
                            downloadedFiles.add(config.getDownloadKey());
                        }
                        MmKvUtils.getInstance().put("download_res_key_record", downloadedFiles);
                        HmLocalCourseManager.execute(new HmStrategyCourse.Record(downloadList));
                        HmLocalCourseManager.execute(new HmStrategyCourse.Clean(downloadList));
                        // Success records the keys and runs the local strategies before telling
                        // the engine the course can open.
                        openCourse(downloadCourse);

                        isUserClickDownloading = false;
                    }

                    @Override
                    public void onSpeed(long speed) {
                        //ignore speed
                    }

                    @Override
                    public void onFailed(ResourceType resourceType, DownloadErrorType type, Throwable e) {
                        HmLog.e(e);
                        // The failure event and the retry view depend on a dialog existing. The
                        // engine is told RESULT_FAIL whenever course data is present.
                        if (downloadDialog != null) {
                            HmEgretPreviewLoadEvent.PreviewLoadEntity.finish("2", HmDialogMessUtil.getDownloadErrorEventText2(type, e), false);
                        }

                        if (downloadDialog != null) {
                            downloadDialog.showRetryView(type, e);
                        }
                        // Dropping the reference means later progress callbacks no longer reach
                        // the retry dialog.
                        downloadDialog = null;

                        HmEgretDownloadCourse.DownloadCourse data = downloadCourse.getData();
                        if (data != null) {
                            HmLog.e("download failed, [send msg fail]");
                            // RESULT_FAIL tells Egret the course could not be opened. openCourse
                            // sends the same message with RESULT_SUCCEED.
                            data.setResult(HmEgretDownloadCourse.RESULT_FAIL);
                            sendEgretMessage(HmGsonUtils.beanToJson(downloadCourse));
                        }
                        isUserClickDownloading = false;
                    }

                    @Override
                    public void onProgress(ResourceType resourceType, String filename, int progress, Long totalSize) {
                        HmLog.i(TAG, "onProgress: " + progress);
                        // Progress is stored on the preview event and forwarded to the dialog's
                        // listener when there is one.
                        HmEgretPreviewLoadEvent.PreviewLoadEntity.getBean().setProgress(progress);
                        if (downloadDialog != null) {
                            HmDownloadDialog.OnProgressListener listener
                                    = downloadDialog.getOnProgressListener();
                            if (listener != null) {
                                listener.onProgress(progress);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        HmLog.i(TAG, "onCancel: ");
                    }
                }, (key, msg) -> HmEgretPreviewLoadEvent.PreviewLoadEntity.setMd5VerifyFail(key + "  " + msg), null);
    }

    /**
     * 展示下载白鹭模块资源的错误对话框。
     *
     * @param downloadCourse 课程
     * @param t              资源下载错误
     */
    private void showRetryEgretResDialog(final HmEgretDownloadCourse downloadCourse, Throwable t) {
        // The dialog is built on the top activity. Only confirm has a listener, and it restarts
        // the same download.
        HmMessageDialog.newBuild((BaseActivity) ActivityUtils.getTopActivity())
                .setTitle(null)
                .setCancelText(R.string.common_cancel)
                .setConfirmText(R.string.download_retry)
                .setMessage(HmDialogMessUtil.getDownloadErrorText(DownloadErrorType.DOWNLOAD, t))
                .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        downloadEgretRes(downloadCourse);
                    }
                })
                .build()
                .show();
    }

    /**
     * 暂停时通知白鹭，并暂停白鹭和播放。
     */
    @Override
    protected void onPause() {
        // Set before super.onPause, so a queued editor jump that runs from now on is held until
        // onResume.
        havingCallOnPause = true;
        super.onPause();
        // Page pause events are sent only after first entry. The engine and both audio and video
        // players are paused in all cases.
        if (pageInit) {
            sendEgretMessage(GsonUtils.toJson(HmEgretPageEvent.getPauseEvent()));
        }
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
        HmAudioPlayerUtils.newInstance().pause();
        if (null != mExoVideoImpl) {
            mExoVideoImpl.pause(null);
        }
    }

    /**
     * 恢复时先执行暂存的编辑器跳转，否则恢复白鹭和播放。
     */
    @Override
    protected void onResume() {
        havingCallOnPause = false;
        super.onResume();
        // A queued editor jump takes priority. It runs, and the rest of resume is skipped: engine
        // resume, video, page event and receiver setup.
        if (mEgretViewModel.getAssembleRunnable() != null){
            HmLog.e(TAG, "恢复进入编辑器的动作");
            mEgretViewModel.getAssembleRunnable().run();
            return;
        }
        haveCallExitEgret = false;
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        // Video stays paused while the taskbar's popup dialog is showing.
        if (mExoVideoImpl != null && !taskbarDirector.isShowPopTaskbarDialog()) {
            mExoVideoImpl.resume(null);
        }
        if (pageInit) {
            sendEgretMessage(GsonUtils.toJson(HmEgretPageEvent.getResumeEvent()));
        }
        inPlayingScratchEditorNode = false;
        // The volume receiver is registered on the first resume only.
        if (mVolumeBroadcastReceiver == null) {
            mVolumeBroadcastReceiver = new VolumeBroadcastReceiver();
            mVolumeBroadcastReceiver.registerReceiver(this);
        }
        //页面可见时关闭无网络提示。
        NetChangeReceiver.NoNetToastSwitch.get().close();
        HmAudioPlayerUtils.newInstance().resume();
        // Posted so the stack view is hidden after resume work finishes.
        post(() -> StackViewUtil.hide(HmCourseActivity.this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onEgretError(String error) {
        // The error flag lets the back key reach the default handling. Debug builds also show the
        // raw error, and every build reports it to crash reporting.
        havingEgretError = true;
        if (KLConfigs.isDebug()) {
            HmMessageDialog.newBuild(this)
                    .setShowCloseIcon(true)
                    .setCancelable(true)
                    .setTitle("拿给白鹭开发人员看")
                    .setMessage("onError: " + error)
                    .build()
                    .show();
        }
        BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("onEgretError", error));
    }

    @Override
    public void onEgretResume() {
        // The black background is set once the engine resumes, and finish turns it transparent
        // again.
        if (mRootView != null) {
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.color_black));
        }
    }

    /**
     * 跳转到转场视频播放
     */
    private void playIntroduceVideo() {
        HmEgretIntroduceVideoMsg videoMsg = new HmEgretIntroduceVideoMsg();
        videoMsg.setProtocol(100167);
        HmEgretIntroduceVideoMsg.EgretTransitionVideo data = new HmEgretIntroduceVideoMsg.EgretTransitionVideo();
        // When the key is absent the flag defaults to true, so a first play is assumed.
        boolean isFirstPlayTranVideo = HmMMKVUtil.getHmAppConfig().getBoolean("key_is_first_play_transition_video", true);
        data.setUrl(introduceVideoPath);
        data.setIsFirstPlay(isFirstPlayTranVideo);
        videoMsg.setData(data);
        boolean exists = FileUtils.isFileExists(introduceVideoPath);
        // STATE_DOWNLOAD_FAIL means a video is expected but the file is missing, and STATE_NO_PLAY
        // means there is no transition video. The first-play flag is cleared only when the video really plays.
        if (haseIntroduceVideo) {
            if (exists) {
                if (isFirstPlayTranVideo) {
                    HmMMKVUtil.getHmAppConfig().putBoolean("key_is_first_play_transition_video", false);
                }
                createTransitionPopVideoByMessage(videoMsg);
            } else {
                data.setStatus(HmEgretIntroduceVideoMsg.STATE_DOWNLOAD_FAIL);
                String s = HmGsonUtils.beanToJson(videoMsg);
                sendEgretMessage(s);
            }
        } else {
            data.setStatus(HmEgretIntroduceVideoMsg.STATE_NO_PLAY);
            String s = HmGsonUtils.beanToJson(videoMsg);
            sendEgretMessage(s);
        }
    }

    /**
     * 创建一个转场过渡视频
     */
    private void createTransitionPopVideoByMessage(HmEgretIntroduceVideoMsg introduceVideoMsg) {
        // Any showing transition popup is closed first. The new one reports its events to the
        // engine and is added as a lifecycle observer of this activity.
        removeTransitionPopVideo();
        // Requires the taskbar to have a current node, whose parent id becomes the tag.
        mViewTag.setTag(taskbarDirector.getCurrentNodeItem().getParentNodeId());
        mTransitionPopVideo = new HmTransitionPopVideo(HmCourseActivity.this, mViewTag, mRootView, introduceVideoMsg);
        mTransitionPopVideo.setPopWindowListener(this::sendEgretMessage);
        getLifecycle().addObserver(mTransitionPopVideo);
    }

    /**
     * Returns true only when a showing popup was dismissed. A popup that exists but is hidden
     * keeps its reference and observer.
     */
    public boolean removeTransitionPopVideo() {
        boolean isShowing = false;
        if (mTransitionPopVideo != null) {
            if (mTransitionPopVideo.getPopupWindow() != null) {
                if (mTransitionPopVideo.getPopupWindow().isShowing()) {
                    mTransitionPopVideo.getPopupWindow().dismiss();
                    getLifecycle().removeObserver(mTransitionPopVideo);
                    mTransitionPopVideo = null;
                    isShowing = true;
                }
            }
        }
        return isShowing;
    }

    /**
     * 通过白鹭传递的视频信息，创建视频弹窗。
     */
    private void createVideoPopupWindowByMessage(HmEgretVideoPlayer videoPlayer) {
        // Any showing popup is closed first. The new popup sends its events to the engine and
        // follows this activity's lifecycle.
        removePopVideoV2();
        mViewTag.setTag(taskbarDirector.getCurrentNodeItem().getParentNodeId());

        mPopVideoDemoV2 = new HmPopVideoV2(HmCourseActivity.this, mViewTag, mRootView, videoPlayer);
        mPopVideoDemoV2.setPopWindowListener(this::sendEgretMessage);
        getLifecycle().addObserver(mPopVideoDemoV2);
    }


    /**
     * 获取传递过来的视频。
     */
    public void playVideo(HmEgretVideoPlayer videoPlayer) {
        // Sets the source from the engine's message, then starts with an empty player message.
        mExoVideoImpl.setDataSource(videoPlayer);
        mExoVideoImpl.start(new HmEgretVideoPlayer());
    }

    /**
     * 通过传递的视频信息，播放视频并显示进度提示。
     */
    public void playVideo(final HmEgretVideoPlayer videoPlayer, HmExoVideoImpl.GodPlayerEventListener onPlayerEventListener) {
        // Besides playing, this shows the progress tips if hidden, moves the video above the game
        // layer, and makes taps on the render view toggle the tips.
        mExoVideoImpl.setDataSource(videoPlayer);
        mExoVideoImpl.start(new HmEgretVideoPlayer());
        mExoVideoImpl.setGodPlayerEventListener(onPlayerEventListener);
        if (hmVideoProgressMain != null && !hmVideoProgressMain.isShowing()) {
            hmVideoProgressMain.showPopVideoProgress(mExoVideoImpl, videoPlayer);
        }
        EgretViewLayerUtil.getInstance().moveVideoView2TopLayer();
        if (exoVideo.getRender() != null && exoVideo.getRender().getRenderView() != null) {
            // The click listener is set again on each call and only when a render view exists.
            exoVideo.getRender().getRenderView().setOnClickListener(v -> {
                handleClickEvent();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void handleClickEvent() {
        // The tips toggle only while the video is playing and the taskbar is on a video node.
        if (mExoVideoImpl.isInPlaybackState() && hmVideoProgressMain != null) {
            if (taskbarDirector.isPlayingVideoNode()) {
                hmVideoProgressMain.switchVideoProgress();
            }
        }
    }

    /**
     * 停止视频。
     */
    public void stopVideo(final HmEgretVideoPlayer videoPlayer) {
        // Ignored unless the view is in a playback state. The passed player message goes to stop.
        if (!exoVideo.isInPlaybackState()) {
            return;
        }
        mExoVideoImpl.stop(videoPlayer);
    }

    /**
     * 发送音量改变消息到白鹭。
     */
    private void sendVolumeMessage() {
        // Guards the division below when the maximum could not be read.
        if (mMaxVolume <= 0)
            return;

        //将音量大小和最大音量的百分比,通知白鹭.
        int current = getCurrentVolume();
        // Volume as a fraction of the maximum. For example, 5 out of 15 gives about 0.33.
        float percent = (current * 1.0f) / mMaxVolume;
        HmLog.e(TAG, "bus onEvent声音 百分比: " + percent);
        HmBaseEgretMessage<HmEgretVolume.VolumeMessage> baseEgretMessage = new HmEgretVolume();
        HmEgretVolume.VolumeMessage messageData = new HmEgretVolume.VolumeMessage();
        baseEgretMessage.setProtocol(100140);
        baseEgretMessage.setData(messageData);
        messageData.setOperType(3);
        messageData.setVolume(percent);
        String mess = GsonUtils.toJson(baseEgretMessage);
        sendEgretMessage(mess);
    }

    /**
     * 卸载白鹭，停止视频并释放背景音乐。
     */
    private void unLoadEgret() {
        // The flags are set first, so sendEgretMessage drops messages from here on.
        egretHaveOnUnload = true;
        egretHaveOnRunning = false;
        try {
            if (nativeAndroid != null) {
                nativeAndroid.exitGame();
                removeEgretSurfaceView();
            }
            if (exoVideo != null) {
                exoVideo.stop();
            }
            // Removing through the iterator releases each player and empties the map without a
            // concurrent modification error.
            Iterator<Map.Entry<String, HmMusicAgentV2>> iterator = mBgMusicMap.entrySet().iterator();
            while (iterator.hasNext()) {
                HmMusicAgentV2 agentV2 = iterator.next().getValue();
                agentV2.release();
                iterator.remove();
            }
        } catch (Exception e) {
            HmLog.e(TAG, "UnLoadEgret" + e);
        } finally {
            // The finally block removes the engine root from the wrapper even when exit, stop or
            // release threw.
            mEgretLayoutWrap.removeView(mEgretRootFrameLayout);
            TrackLogUtil.logI("", "卸载白鹭完成");
        }
    }

    /**
     * 移除Egret内置SurfaceView。
     */
    private void removeEgretSurfaceView() {
        // Pauses the GL surface, then clears every child of its parent, not only the surface.
        GLSurfaceView surfaceView = getEgretSurfaceView();
        if (null != surfaceView) {
            surfaceView.onPause();
            ViewGroup parent = (ViewGroup) surfaceView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }
        }
    }

    /**
     * 获取Egret内置SurfaceView。
     *
     * @return GLSurfaceView
     */
    private GLSurfaceView getEgretSurfaceView() {
        // Expects root, then first child, then first child to be the GLSurfaceView, and the cast
        // fails if the structure differs. It needs the root from a successful initEgret.
        ViewGroup root = (ViewGroup) mEgretRootFrameLayout.getChildAt(0);
        if (null != root) {
            return (GLSurfaceView) root.getChildAt(0);
        }
        return null;
    }

    public void displayGame(boolean nextSection) {
        // Restores the wrapper to the root's size at top margin 0, which undoes hideGame's offset.
        if (null != mEgretLayoutWrap) {
            HmLog.i("恢复game大小");
            FrameLayout.LayoutParams layoutParamsReset = (FrameLayout.LayoutParams) mEgretLayoutWrap.getLayoutParams();
            layoutParamsReset.width = mRootView.getWidth();
            layoutParamsReset.height = mRootView.getHeight();
            layoutParamsReset.topMargin = 0;
            mEgretLayoutWrap.setLayoutParams(layoutParamsReset);
        }
        // With nextSection, the engine is told to continue 300 ms later through the wrapper's
        // queue.
        if (nextSection && null != mEgretLayoutWrap) {
            mEgretLayoutWrap.postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayNextSection();
                }
            }, 300);
        }
    }

    /**
     * 恢复白鹭大小并通知白鹭显示课程任务
     */
    public void displayTask() {
        // Same resize as displayGame, followed by the shared course task message to the engine.
        if (null != mEgretLayoutWrap) {
            FrameLayout.LayoutParams layoutParamsReset = (FrameLayout.LayoutParams) mEgretLayoutWrap.getLayoutParams();
            layoutParamsReset.width = mRootView.getWidth();
            layoutParamsReset.height = mRootView.getHeight();
            layoutParamsReset.topMargin = 0;
            mEgretLayoutWrap.setLayoutParams(layoutParamsReset);
        }

        String s = HmGsonUtils.beanToJson(HmEgretCourseTask.getInstance());
        sendEgretMessage(s);
    }

    /**
     * 把白鹭容器移出屏幕
     */
    public void hideGame() {
        HmLog.i("隐藏game：1px/或者margin top整个容器高度");
        // Runs on the root's queue after pending layout. A top margin of height plus 200 pushes
        // the game below the screen, so a height of 800 gives a margin of 1000.
        mRootView.post(() -> {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEgretLayoutWrap.getLayoutParams();
            layoutParams.topMargin = (mRootView.getHeight() + 200);
            mEgretLayoutWrap.setLayoutParams(layoutParams);
        });
    }

    public void hideGame2() {
        // Detaches the engine root without pausing or exiting the engine.
        mEgretLayoutWrap.removeView(mEgretRootFrameLayout);
    }

    public void showGame2() {
        // Returns early when the root is already a child, so it is never added twice. Otherwise it
        // is re-added and the engine resumes.
        int childCount = mEgretLayoutWrap.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mEgretLayoutWrap.getChildAt(i);
            if (child == mEgretRootFrameLayout) {
                return;
            }
        }
        mEgretLayoutWrap.addView(mEgretRootFrameLayout);

        nativeAndroid.resume();
    }

    /**
     * 发送播放完成消息。
     */
    private void sendPlayComplete(HmKidsAudioMessage event) {
        // Tells the engine that playback finished, using the event's URL and sound type.
        sendEgretMessage(HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getInstance(event.getData().getUrl(), event.getData().getSoundType())));
    }

    /**
     * 播放背景音乐
     */
    private void playBg(HmKidsAudioMessage event) {
        String fileBase64, fileUrl, filePath;
        int operType;

        fileBase64 = event.getData().getFileData();
        operType = event.getData().getOperType();

        // An empty base64 payload is only logged. The audio then comes from the URL or the local
        // path below.
        if (TextUtils.isEmpty(fileBase64)) {
            HmLog.i("HmAudioPlayerUtils", "callback: bg " + "base64 音频为空");
        }

        fileUrl = event.getData().getUrl();
        switch (operType) {
            case HmKidsAudioMessage.ACTION_PLAY:
                event.getData().getFilePath();
                filePath = HmCourseHandler.getMp3Path(event);
                if (TextUtils.isEmpty(fileBase64)) {
                    HmLog.i("file -> " + filePath);
                    HmLog.i("fileUrl -> " + fileUrl);

                    // 判断是否是网络资源/本地资源
                    boolean isWebServer = fileUrl.startsWith("http");

                    Uri source;
                    if (isWebServer) {
                        source = Uri.parse(fileUrl);
                    } else {
                        // 播放本地文件
                        File file = new File(filePath);
                        if (!file.exists()) {
                            sendEgretMessage(HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getErrorMsg(event.getData().getUrl(), event.getData().getSoundType(), "MP3文件不存在")));
                            return;
                        }
                         source = Uri.fromFile(file);
                    }

                    HmMusicAgentV2 musicAgent =  new HmMusicAgentV2.Builder(HmCourseActivity.this)
                            .setMusic(source)
                            .bindLifecycle(HmCourseActivity.this)
                            .create(event, (musicV2, playerEvent) -> {
                                getLifecycle().removeObserver(musicV2);
                                // --- 背景音乐播放完成
                                if (mBgMusicMap != null
                                        && playerEvent != null
                                        && playerEvent.getData() != null) {
                                    String url = playerEvent.getData().getUrl();
                                    if (mBgMusicMap.containsKey(url)) {
                                        HmMusicAgentV2 agent = mBgMusicMap.remove(url);
                                        if (null == agent) return;
                                        getLifecycle().removeObserver(agent);
                                    }
                                    sendPlayComplete(playerEvent);
                                }
                                HmLog.i(TAG, "completed bg: " + mBgMusicMap.size());
                            });
                    musicAgent.play();

                    // Only players with a non-empty URL are stored, so pause, stop and resume can
                    // reach only those.
                    if (!TextUtils.isEmpty(fileUrl)) {
                        HmLog.e(TAG, "save playBg mp3:" + musicAgent);
                        mBgMusicMap.put(fileUrl, musicAgent);
                    }
                } else {
                    // The base64 payload plays directly, with the same completion handling as the
                    // URL branch.
                    HmMusicAgentV2 musicAgent =  new HmMusicAgentV2.Builder(HmCourseActivity.this)
                            .setMusic(fileBase64)
                            .bindLifecycle(HmCourseActivity.this)
                            .create(event, (musicV2, playerEvent) -> {
                                getLifecycle().removeObserver(musicV2);
                                // --- base64 背景音乐播放完成
                                if (null != playerEvent
                                        && playerEvent.getData() != null) {
                                    String url = playerEvent.getData().getUrl();
                                    if (mBgMusicMap.containsKey(url)) {
                                        HmMusicAgentV2 agent = mBgMusicMap.remove(url);
                                        if (null == agent) return;
                                        getLifecycle().removeObserver(agent);
                                    }
                                    sendPlayComplete(playerEvent);
                                }
                                HmLog.i(TAG, "completed base64 bg: " + mBgMusicMap.size());
                            });
                    musicAgent.play();

                    if (!TextUtils.isEmpty(fileUrl)) {
                        HmLog.e(TAG, "save playBg base64:" + musicAgent);
                        mBgMusicMap.put(fileUrl, musicAgent);
                    }
                }

                break;
            case HmKidsAudioMessage.ACTION_PAUSE:
                // --- 暂停
                if (mBgMusicMap.containsKey(fileUrl)) {
                    HmMusicAgentV2 agent = mBgMusicMap.get(fileUrl);
                    if (null == agent) return;
                    agent.pause();
                }
                break;
            case HmKidsAudioMessage.ACTION_STOP:
                // --- 停止
                if (mBgMusicMap.containsKey(fileUrl)) {
                    HmMusicAgentV2 agent = mBgMusicMap.get(fileUrl);
                    if (null != agent) {
                        agent.stop();
                        getLifecycle().removeObserver(agent);
                        agent.release();
                    }
                    mBgMusicMap.remove(fileUrl);
                }
                break;
            case HmKidsAudioMessage.ACTION_RESUME:
                // --- 恢复
                if (mBgMusicMap.containsKey(fileUrl)) {
                    HmMusicAgentV2 agent = mBgMusicMap.get(fileUrl);
                    if (null == agent) {
                        sendPlayComplete(event);
                        return;
                    }
                    agent.play();
                }
                break;
            default:
                HmLog.w(TAG, "playSoundEffects: " + "未知的播放状态：" + operType);
                break;
        }
    }

    /**
     * 播放音效。
     * 用于承载白鹭的播放、暂停、停止、恢复音频指令。
     */
    private void nativePlayEffect(HmKidsAudioMessage event) {
        int operType;
        String fileBase64;

        fileBase64 = event.getData().getFileData();
        operType = event.getData().getOperType();

        if (TextUtils.isEmpty(fileBase64)) {
            HmLog.i("HmAudioPlayerUtils", "callback: " + "base64 音频为空");
        }

        event.getData().getFilePath();

        switch (operType) {
            case HmKidsAudioMessage.ACTION_PLAY: //播放
                boolean loop;
                // A loops value of 0 means endless looping. Any other count turns looping off.
                if (event.getData().getLoops() == 0) {
                    loop = true;
                } else {
                    loop = false;
                }
                HmLog.i(TAG, "playerAudio: " + "开始播放" + " loop =  " + loop);

                // 播放本地或网络音频
                if (TextUtils.isEmpty(fileBase64)) {
                    String mp3Path;

                    File file;
                    String fileUrl = event.getData().getUrl();
                    // Network URLs skip the existence check because file stays null.
                    if (fileUrl.startsWith("http")) {
                        mp3Path = fileUrl;
                        file = null;
                    } else {
                        mp3Path = HmCourseHandler.getMp3Path(event);
                        file = new File(mp3Path);
                    }
                    if (file != null && !file.exists()) {
                        HmLog.e("MP3文件不存在,直接发送播放完成");
                        sendEgretMessage(HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getErrorMsg(event.getData().getUrl(), event.getData().getSoundType(), "MP3文件不存在")));
                    } else {
                        HmAudioPlayerUtils.newInstance().playRes(mp3Path, loop,
                                new HmAudioPlayerUtils.IPlayStateCallback() {
                                    @Override
                                    public void onPlayCompleted() {
                                        sendPlayComplete(event);
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // An error is sent to the engine as a normal completion.
                                        HmLog.e("播放错误：" + msg);
                                        // -- 发送播放完成
                                        sendPlayComplete(event);
                                    }
                                });
                    }
                } else {
                    // Base64 effects send the same completion message for success and for error.
                    HmAudioPlayerUtils.newInstance().playBase64(fileBase64, loop, new HmAudioPlayerUtils.IPlayStateCallback() {
                        @Override
                        public void onError(String msg) {
                            sendEgretMessage(HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getInstance(event.getData().getUrl(), event.getData().getSoundType())));
                        }

                        @Override
                        public void onPlayCompleted() {
                            sendEgretMessage(HmGsonUtils.beanToJson(HmEgretAudioPlayComplete.getInstance(event.getData().getUrl(), event.getData().getSoundType())));
                        }

                    });
                }
                break;
            case HmKidsAudioMessage.ACTION_PAUSE:
                HmLog.i(TAG, "playerAudio: " + "暂停播放音频");
                HmAudioPlayerUtils.newInstance().pause();
                break;
            case HmKidsAudioMessage.ACTION_STOP:
                HmLog.i(TAG, "playerAudio: " + "停止播放音频");
                HmAudioPlayerUtils.newInstance().stop();
                break;
            case HmKidsAudioMessage.ACTION_RESUME:
                HmLog.i(TAG, "playerAudio: " + "恢复播放音频");
                HmAudioPlayerUtils.newInstance().resume();
                break;
            default:
                HmLog.i(TAG, "playSoundEffects: " + "未处理的：" + operType);
                break;
        }
    }

    @Override
    public void showCloudAnim() {
        // An engine request to cover the screen, handled by showCloud, which then shows progress
        // once the page has initialized.
        showCloud();
    }

    @Override
    public void dismissCloudAnim() {

        // Marks progress complete, then after 200 ms dismisses both progress dialogs and closes
        // the cloud, which also marks the page initialized.
        if (null != mRocketProgressDialog
                && mRocketProgressDialog.isShowing()) {
            mRocketProgressDialog.setComplete();
        }
        mRootView.postDelayed(() -> {
            dismissProgress();
            closeCloud();
        }, 200);
    }

    @Override
    public void onEgretJsError(String jsError) {
        // The error is recorded and reported. If the parsed text is a message with protocol
        // 100135, it is parsed again as an exit request.
        havingEgretError = true;
        HmAppEnterHomePageEvent.sensorsToEvent(false, "创建白鹭失败", jsError);

        BuglyUtils.postCatchException(HmBaseBuglyException.newInstance("onEgretJsError", jsError));

        String errorJsonStr = HmEgretErrorUtil.parseErrorJson(jsError);
        HmBaseEgretMessage baseEgretMessage = HmGsonUtils.jsonToBean(errorJsonStr, HmBaseEgretMessage.class);
        if (baseEgretMessage == null) {
            if (KLConfigs.isDebug()) {
                HmMessageDialog.newBuild(this)
                        .setShowCloseIcon(true)
                        .setCancelable(true)
                        .setTitle("拿给白鹭开发人员看")
                        .setMessage("onJsError: " + jsError)
                        .build()
                        .show();
            }
        } else {
            if (100135 == baseEgretMessage.getProtocol()) {
                exitPage(HmGsonUtils.jsonToBean(errorJsonStr, HmExitPageMess.class));
            }
        }
    }

    @Override
    public void exitPage(HmExitPageMess mess) {
        // A null message, null data, or any type other than 1 exits behind the cloud. Type 1 shows
        // the failure dialog first.
        if (mess == null) {
            exitEgretWithCloud();
            return;
        }
        HmExitPageMess.DataEntity data = mess.getData();
        if (data == null) {
            exitEgretWithCloud();
            return;
        }
        if (1 == data.getType()) {
            exitEgretWithDialog();
        } else {
            exitEgretWithCloud();
        }
    }

    @Override
    public void finish() {
        // After finishing starts, the video is hidden and the background made transparent.
        super.finish();
        if (exoVideo != null) {
            exoVideo.setVisibility(View.INVISIBLE);
        }
        if (mRootView != null) {
            mRootView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
    }

    public void enterEditorByTaskbar(String url) {
        HmLog.e(TAG, "即将进入编辑器taskbar。。。");
        HmWebViewRouteItem webViewRouteItem = new HmWebViewRouteItem();
        webViewRouteItem.setPosition("上课页面");
        webViewRouteItem.setUrl(url);
        webViewRouteItem.setNeedShowTaskbar(true);
        webViewRouteItem.setTaskbarMessMap(taskbarDirector.getTaskbarMessMap());
        webViewRouteItem.setConfigDataJson(taskbarDirector.getBaseConfigData());
        webViewRouteItem.setScratchLinkBean(taskbarDirector.getScratchLinkBean());
        webViewRouteItem.setUrl(url);
        // The jump is stored in the view model before it runs, so a paused activity can run it
        // again from onResume. A jump that navigates clears itself.
        Runnable assembleRunnable = () -> {
            enterEditorPageByTaskbar = true;
            if (havingCallOnPause) {
                HmLog.e(TAG, "暂停中，本次跳转暂存，待恢复时执行");
                return;
            }
            ARouter.getInstance()
                    .build("/hm/webpage-x5")
                    .withTransition(0, 0)
                    .withSerializable("KEY_ROUTE_ITEM", webViewRouteItem)
                    .navigation(this, HmCommonConfig.RequestCode.SCRATCH_FINISH);
            inPlayingScratchEditorNode = true;
            mEgretViewModel.setEnterEditorRunnable(null);
        };
        mEgretViewModel.setEnterEditorRunnable(assembleRunnable);
        // With low memory and a running engine, the jump waits until the engine accepts an unload.
        // Otherwise it runs now.
        if (HmEgretUnLoadMgr.getInstance().checkNeedUnLoadEgret(this) && egretHaveOnRunning) {
            HmLog.e(TAG, "内存太小，准备卸载白鹭");
            HmEgretUnLoadMgr.getInstance().requireUnLoadEgret(HmCourseActivity.this, new HmEgretUnLoadMgr.OnUnLoadListener() {
                // This flag only affects the timeout log.
                boolean haveApplyUnLoad = false;

                @Override
                public void onTimeNext(HmEgretUnLoadMgr egretUnLoadMgr, Long aLong, TimeUnit timeUnit) {
                    if (haveApplyUnLoad) {
                        HmLog.e(TAG, "请求卸载超时");
                    }
                }

                @Override
                public void onApply(HmEgretUnLoadMgr egretUnLoadMgr, HmUnloadEgretMessResp unloadEgretMessResp) {
                    // The engine is unloaded before the listener is detached and the jump runs, so
                    // the editor opens without the engine loaded.
                    unLoadEgret();
                    haveApplyUnLoad = true;
                    egretUnLoadMgr.setOnUnloadListener(null);
                    assembleRunnable.run();
                }
            });
        } else {
            assembleRunnable.run();
        }
    }

    private void enterEditorByEgretMess(HmEgretUrlMessage message) {
        if (null == message) {
            HmLog.e(TAG, "数据都是空的，不能打开编辑器");
            return;
        }
        // The tip video switch is read first, and an error counts as on. Either way the editor
        // opens through enterEditorByEgret.
        new HmCommonInfoServiceImp().getTipVideoSwitchState().as(autoDispose())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        HmWebViewRouteItem webViewRouteItem = createRoundItem(aBoolean);
                        enterEditorByEgret(webViewRouteItem);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HmLog.e("查找提示视频开关失败，默认打开");
                        HmWebViewRouteItem webViewRouteItem = createRoundItem(true);
                        enterEditorByEgret(webViewRouteItem);
                    }

                    @Override
                    public void onComplete() {

                    }


                    private HmWebViewRouteItem createRoundItem(Boolean baseResp) {
                        HmWebViewRouteItem webViewRouteItem = new HmWebViewRouteItem();
                        webViewRouteItem.setPosition(message.getData().getPosition());
                        webViewRouteItem.setParam(message.getData().getParam());
                        webViewRouteItem.setUrl(message.getData().getUrl());
                        webViewRouteItem.setNeedShowTaskbar(false); // 白鹭进入的编辑器不显示taskbar。
                        webViewRouteItem.setTaskbarMessMap(taskbarDirector.getTaskbarMessMap());
                        webViewRouteItem.setConfigDataJson(taskbarDirector.getBaseConfigData());
                        String basePath = HmCourseDownloadTask.mapFileTypeToName(message.getData().getType());
                        String sourceFile = HmCourseDownloadTask.getFullTargetDir(basePath, message.getData().getFileID());
                        String absoluteFile = sourceFile + "/" + message.getData().getFilePath();
                        String urlWithFileScheme = message.getData().getUrl();
                        if (new File(absoluteFile).exists()) {
                            String param = message.getData().getParam();
                            urlWithFileScheme = "file://" + absoluteFile + (param.startsWith("?") ? "" : "?") + param;
                        }
                        try {
                            Uri uri = Uri.parse(urlWithFileScheme);
                            Uri.Builder uriBuilder = uri.buildUpon();
                            // closeTipVideo is 0 when the switch is on and 1 when it is off.
                            uriBuilder.appendQueryParameter("closeTipVideo", baseResp ? "0" : "1");
                            urlWithFileScheme = uriBuilder.build().toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            HmLog.e(e);
                        }
                        webViewRouteItem.setUrl(urlWithFileScheme);
                        return webViewRouteItem;
                    }
                });

    }


    private void enterEditorByEgret(HmWebViewRouteItem webViewRouteItem) {
        HmLog.e(TAG, "即将进入编辑器byegret。。。");
        // Cleared before the runnable is built, unlike the taskbar path, which sets its flag
        // inside the runnable.
        enterEditorPageByTaskbar = false;

        Runnable assembleRunnable = () -> {
            if (havingCallOnPause) {
                HmLog.e(TAG, "暂停中，本次跳转暂存，待恢复时执行");
                return;
            }
            ARouter.getInstance()
                    .build("/hm/webpage-x5")
                    .withTransition(0, 0)
                    .withSerializable("KEY_ROUTE_ITEM", webViewRouteItem)
                    .navigation(this, HmCommonConfig.RequestCode.SCRATCH_FINISH, new NavigationCallback() {
                        @Override
                        public void onFound(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                        }

                        @Override
                        public void onArrival(Postcard postcard) {
                            // The editor counts as entered only when navigation arrives, and the
                            // track log is flushed then.
                            inPlayingScratchEditorNode = true;
                            TrackLogUtil.flush();
                        }

                        @Override
                        public void onInterrupt(Postcard postcard) {

                        }
                    });
            mEgretViewModel.setEnterEditorRunnable(null);
            // The video is stopped 300 ms after navigation starts.
            mRootView.postDelayed(() -> {
                if (null != mExoVideoImpl) {
                    mExoVideoImpl.stop(null);
                }
            }, 300L);
        };
        mEgretViewModel.setEnterEditorRunnable(assembleRunnable);
        if (HmEgretUnLoadMgr.getInstance().checkNeedUnLoadEgret(this) && egretHaveOnRunning) {
            HmLog.e(TAG, "内存太小，准备卸载白鹭");
            // Same unload-then-jump order as the taskbar path, without the timeout log.
            HmEgretUnLoadMgr.getInstance().requireUnLoadEgret(HmCourseActivity.this, new HmEgretUnLoadMgr.OnUnLoadListener() {
                @Override
                public void onTimeNext(HmEgretUnLoadMgr egretUnLoadMgr, Long aLong, TimeUnit timeUnit) {

                }

                @Override
                public void onApply(HmEgretUnLoadMgr egretUnLoadMgr, HmUnloadEgretMessResp unloadEgretMessResp) {
                    unLoadEgret();
                    egretUnLoadMgr.setOnUnloadListener(null);
                    assembleRunnable.run();
                }
            });
        } else {
            assembleRunnable.run();
        }
    }

    private void handleShareWindowMess(HmSampleShareMess message) {
        HmSampleShareMess.DataDto data = message.getData();
        if (null == data) {
            return;
        }
        // Tablets get a QR code window and other devices a share select window. An already-visible
        // window blocks a new one.
        if (AndroidUtils.checkIsTable()) {
            if (null != shareQRCodeWindow && shareQRCodeWindow.isShowing()) {
                return;
            }
            shareQRCodeWindow = new HmShareQRCodeWindow.Builder(this)
                    .setShareUrl(data.getUrl())
                    .setSoundUrl(data.getSoundurl())
                    .setTitleText(data.getThemename())
                    .setContextText(data.getContentname())
                    .show();
        } else {
            if (null != shareWxSelectWindow && shareWxSelectWindow.isShowing()) {
                return;
            }
            // One share bean serves both share buttons. Each sets the timeline flag just before
            // sharing.
            WeChatShareBean shareBean = new WeChatShareBean();
            shareBean.setMainUrl(data.getUrl());
            shareBean.setTitle("快来试玩我家宝贝在星码学堂的创意作品吧，超赞~");
            shareBean.setDecribe("点击查看宝贝的精彩作品");
            shareBean.setThumbData(BitmapFactory.decodeResource(getResources(), R.mipmap.hm_icon_share_thumb));
            shareWxSelectWindow = new HmShareSelectWindow.Builder(this)
                    .setSoundUrl(data.getSoundurl())
                    .setOnCopyLinkClickListener((window, view) -> {
                        ClipboardManagerUtils.copy(this,data.getUrl());
                        HmToastUtils.show("复制成功");
                        window.dismiss();
                    })
                    .setOnShareWxFriendClickListener((window, view) -> {
                        shareBean.setTimeLineCb(false);
                        WxShareUtil.share(this, shareBean);
                    })
                    .setOnShareWxMomentClickListener((window, view) -> {
                        shareBean.setTimeLineCb(true);
                        WxShareUtil.share(this, shareBean);
                    })
                    .create();
            shareWxSelectWindow.show();
        }
    }

    /**
     * 处理白鹭帧率异常消息
     */
    private void handleFrameRateEvent(HmEgretFrameRateEvent event) {
        HmEgretFrameRateEvent.FrameRateEntity data = event.getData();
        // A protocol of 0 is replaced with 100148, so the reply always carries a protocol.
        if (event.getProtocol() == 0) {
            event.setProtocol(100148);
        }
        if (data == null) {
            // Missing data is treated as operType 1 so the dialog below still has an action.
            data = new HmEgretFrameRateEvent.FrameRateEntity();
            data.setOperType(1);
            HmLog.e("白鹭黑屏，但是没有传入数据，尝试切换。");
        }
        int operType = data.getOperType();
        // The check only changes the log. The frame rate sent back and persisted is always
        // RATE_SLOW.
        if (data.getFrameRate() > HmEgretFrameRateEvent.RATE_SLOW) {
            HmLog.e(TAG, "白鹭可能黑屏了，需要切换高帧率》低帧率");
        } else {
            HmLog.e(TAG, "已经是低帧率了，还要切换？切换多少不知道");
        }
        data.setFrameRate(HmEgretFrameRateEvent.RATE_SLOW);
        event.setData(data);
        sendEgretMessage(HmGsonUtils.beanToJson(event));
        // The slow rate is also stored in the frame rate settings.
        CodeFrameRateSetting.newInstance().getSettingDoKV().setFrameRate(HmEgretFrameRateEvent.RATE_SLOW);
        HmMessageDialog.newBuild(HmCourseActivity.this)
                .setTitle("")
                .setMessage("检测到画面异常，已启动智能优化\n重新进入课堂就能正常学习啦~")
                .setCancelable(false)
                .setConfirmText("好的，马上去")
                .setOnConfirmClickListener(dialog -> {
                    // operType 1 shows the cloud and 2 hides it. In every case the engine is
                    // unloaded and started again one second after confirm.
                    if (1 == operType) {
                        HmLog.e(TAG, "dispatchCloud: 关云");
                        showCloudAnim();
                    } else if (2 == operType) {
                        HmLog.e(TAG, "dispatchCloud: 开云");
                        dismissCloudAnim();
                    }
                    new Handler(getMainLooper()).postDelayed(() -> reInitEgretWithUnLoad(), 1000L);
                })
                .build()
                .show();
    }

    private void handlePreviewLoadEvent(HmEgretPreviewLoadEvent event) {
        HmEgretPreviewLoadEvent.PreviewLoadEntity data = event.getData();
        // Stores the start time and available memory on the preview entity and saves it as text.
        data.setStartTime(System.currentTimeMillis());
        data.setEnterCurrentRouteMemory(HmMemoryUtil.getAvailMem(Utils.getApp(), 1073741824, 2));
        KlzzSpUtils.setHmSetCourseInfo(data.toString());
    }

    private void handleClickEvent(HmEgretClickEvent event) {
        HmEgretClickEvent.ClickEntity data = event.getData();
        // A click from the engine toggles the video tips the same way a tap on the video does.
        handleClickEvent();
    }

    /**
     * 关闭视频提示弹窗
     */
    public boolean removePopVideoV2() {
        // Returns true only when a showing popup was dismissed. The back key uses this to consume
        // the press.
        boolean isShowing = false;
        if (mPopVideoDemoV2 != null) {
            if (mPopVideoDemoV2.getPopupWindow() != null) {
                if (mPopVideoDemoV2.getPopupWindow().isShowing()) {
                    mPopVideoDemoV2.getPopupWindow().dismiss();
                    getLifecycle().removeObserver(mPopVideoDemoV2);
                    mPopVideoDemoV2 = null;
                    isShowing = true;
                }
            }
        }
        return isShowing;
    }

    /**
     * 移除视频进度tips
     */
    public void removePopVideoProgress() {
        if (hmVideoProgressMain != null) {
            // Only dismisses the tips. The video itself keeps its state.
            hmVideoProgressMain.dismissPopVideoProgress();
        }
    }

    /**
     * 卸载后重新初始化白鹭
     */
    private void reInitEgretWithUnLoad() {
        // Unloads first so initEgret starts from a detached root and cleared players.
        unLoadEgret();
        reInitEgret();
    }

    /**
     * 重新加载白鹭。
     */
    private void reInitEgret() {
        initEgret();
    }

    @Override
    protected void onDestroy() {
        HmLog.i(TAG, "离开星码学堂首页0");
        // The engine is unloaded before the other managers and dialogs are torn down.
        unLoadEgret();

        if (nativeAndroid != null) {
            // Clears the webCall interface on the native side.
            nativeAndroid.setExternalInterface("webCall", null);
        }

        KlzzSpUtils.setHmOnCourse(false);
        SensorsDataHelper.resetPropertyFromProgram();
        // 恢复异常捕获处理器
        ExceptionHandler.init(backUpException);
        HmEgretUnLoadMgr.getInstance().destroy();

        CourseManager.getInstance().cleanDownloadActions();
        super.onDestroy();
        // Reopens the no-network toast that onResume closed.
        NetChangeReceiver.NoNetToastSwitch.get().open();
        HmAudioPlayerUtils.newInstance().release();
        if (null != mExoVideoImpl) {
            mExoVideoImpl.release(null);
        }
        if (null != mVolumeBroadcastReceiver) {
            mVolumeBroadcastReceiver.unRegister(this);
        }
        if (null != authFailDialog && authFailDialog.isShowing()) {
            authFailDialog.dismiss();
        }

        if (null != mRocketProgressDialog
                && mRocketProgressDialog.isShowing()) {
            mRocketProgressDialog.dismiss();
        }
        if (null != initProgressDialog
                && initProgressDialog.isShowing()) {
            initProgressDialog.dismiss();
        }

        mRocketProgressDialog = null;

        if (mCoverDialog != null) {
            mCoverDialog.dismiss();
            mCoverDialog.clear();
        }
        mCoverDialog = null;
        // Shared pools and managers are cleared, the net error cache is saved, and the track log
        // is reported last.
        WebPools.getInstance().clear();
        if (mBgMusicMap != null) {
            mBgMusicMap.clear();
        }
        EgretViewLayerUtil.destroy();
        HmTokenManager.get().destroy();
        HmTaskbarNetErrorCacheMgr.getInstance().save();
        HmLog.i(TAG, "离开星码学堂首页");
        TrackLogUtil.reportTrack();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        // Cleared first, so the work posted below does not treat the activity as paused.
        havingCallOnPause = false;
        super.onActivityResult(requestCode, resultCode, data);
        TrackLogUtil.restore();
        HmLog.e("-->>>", "onActivityResult", requestCode, resultCode);
        // SCRATCH_FINISH is the request code both editor jumps pass to navigation. Missing extras
        // count as isSkip 2 and passOrNot 2.
        if (requestCode == HmCommonConfig.RequestCode.SCRATCH_FINISH) {
            int isSkip;
            int passOrNot = 2;
            if (data != null) {
                isSkip = data.getIntExtra("isSkip", 2);
                passOrNot = data.getIntExtra("interaction_passOrNot", 2);
            } else {
                isSkip = 2;
            }
            HmCourseLinkEnterQuitEvent.quitLink(isSkip, passOrNot);
            // The result is saved so that onReLoadComplete can replay it after a reload.
            mEgretViewModel.setScratchFinishData(resultCode, data);
            post(() -> {
                // Posted so it runs after this callback returns. With low memory, the engine is
                // reloaded and onReLoadComplete handles the result later, except that a taskbar
                // result naming a scratch node is handled at once.
                if (HmEgretUnLoadMgr.getInstance().checkNeedUnLoadEgret(HmCourseActivity.this)) {
                    if (enterEditorPageByTaskbar) {
                        //先查看是不是scratch类型
                        HmWebResultData resultData = HmWebResultDataUtil.getResultData(data);
                        if (resultData != null){
                            LocalLessonConfig.NodeItem playNodeItem = resultData.getPlayNodeItem();
                            if (playNodeItem!=null && "scratch".equalsIgnoreCase(playNodeItem.getNodeType())){
                                onResultByTaskbar(resultCode, data);
                                return;
                            }
                        }
                        reInitEgret();
                    } else {
                        reInitEgret();
                    }
                } else {
                    if (enterEditorPageByTaskbar) {

                        onResultByTaskbar(resultCode, data);
                    } else {

                        onResultByEgret(resultCode, data);
                    }
                }
            });
        } else if (isHotUpdateDownloading && !firstPageInit) {
            dismissInitProgress();
            displayEgretInitErrorDialog(new Exception());
        } else {
            HmLog.e(TAG, "未定义的请求码：" + requestCode);
        }
    }

    /**
     * 处理Egret打开的webview回调
     *
     * @param resultCode
     * @param data
     */
    private void onResultByEgret(int resultCode, @Nullable Intent data) {
        HmLog.d("白鹭打开的编辑器退出了");
        // Lifts the cloud if one is up, then tells the engine to continue.
        hideCloudAniIfNeed(() -> displayNextSection());
    }

    /**
     * 处理由taskbar打开的webview回调
     * @param resultCode
     * @param data
     */
    private void onResultByTaskbar(int resultCode, @Nullable Intent data) {
        // --- 获取回调进行下一步操作。
        if (resultCode == HmCommonConfig.ResponseCode.EXIT_CLASS_ROOM) {
            HmLog.d(TAG, "从编辑器退出教室");
            taskbarDirector.doActionExitClassRoom();
        } else if (resultCode == HmCommonConfig.ResponseCode.PLAY_SPOT_NODE) {
            if (data == null) {
                HmLog.e(TAG, "未传入任何数据，所以什么也不做");
                return;
            }
            HmWebResultData resultData = HmWebResultDataUtil.getResultData(data);
            // Missing node data with PLAY_SPOT_NODE falls back to the next node.
            if (resultData == null || resultData.getPlayNodeItem() == null) {
                taskbarDirector.playNextNodeFromScratch();
                HmLog.e(TAG, "未传入指定课节，所以播放下一个节点");
                return;
            }
            LocalLessonConfig.NodeItem playNodeItem = resultData.getPlayNodeItem();

            // Scratch and interaction nodes both become the current node with the scratch message.
            // Other node types only reach the log.
            if ("scratch".equalsIgnoreCase(playNodeItem.getNodeType())) {
                taskbarDirector.setupCurrentNodeItem(playNodeItem.getNodeId(), resultData.getScratchMessage());
            } else if ("interaction".equalsIgnoreCase(playNodeItem.getNodeType())) {
                taskbarDirector.setupCurrentNodeItem(playNodeItem.getNodeId(), resultData.getScratchMessage());
            }
            HmLog.e(TAG, "显示指定课节");
        } else {
            HmLog.d("scratch_finish");
            displayNextSection();
            taskbarDirector.playNextNodeFromScratch();
        }
    }

    public void showCloudAniIfNeed(HmCloudCoverDialog.IAnimatorListener listener) {
        KlzzLogWriter.i("----a showCloudAniIfNeed()");

        // Built again if onDestroy or a previous path left it null.
        if (mCoverDialog == null) {
            mCoverDialog = new HmCloudCoverDialog(this);
        }

        // When a cloud is already showing or entering, the listener runs at once instead of after
        // a new animation.
        if (mCoverDialog.isShowing() || mCoverDialog.isRunningEnterAnimation()) {
            HmLog.e(TAG, "有云或执行show云动画时，不显示云");
            listener.endAnimation();
            return;
        }
        mCoverDialog.show();
        mCoverDialog.enterCloud(listener);

    }

    public void hideCloudAniIfNeed(
            HmCloudCoverDialog.IAnimatorListener listener) {

        // Once an exit has started, the cloud stays up and the listener runs at once.
        if (haveCallExitEgret) {
            KlzzLogWriter.i("----已经调用退出白鹭函数了，不允许再执行hide云动画");
            listener.endAnimation();
            return;
        }

        KlzzLogWriter.i("----a hideCloudAniIfNeed()");
        // The exit animation runs only for a visible cloud that is not already leaving. Otherwise
        // the listener runs at once.
        if (mCoverDialog != null && mCoverDialog.isShowing()
                && !mCoverDialog.isRunningEndAnimation()) {
            mCoverDialog.endCloud(listener);
        } else {
            listener.endAnimation();
        }
    }

    private void exitEgretWithCloud() {
        // Messages stop before the cloud shows. After the animation the GL surface is removed and
        // the activity finishes 32 ms later on the main looper.
        egretHaveOnRunning = false;
        KlzzLogWriter.i("----a showCloud()");
        showCloudAniIfNeed(new HmCloudCoverDialog.IAnimatorListener() {
            @Override
            public void endAnimation() {
                removeEgretSurfaceView();
                Handler handler = new Handler(getMainLooper());
                long delayMillis = 16 * 2;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HmCourseActivity.this.finish();
                    }
                }, delayMillis

                );
            }
        });
        // Set right after the animation starts, so a later hide request leaves the cloud up.
        haveCallExitEgret = true;

    }

    private void exitEgretWithDialog() {
        // Stops messages, then waits for the user to confirm before finishing.
        egretHaveOnRunning = false;
        HmMessageDialog.newBuild(this)
                .setTitle("")
                .setMessage("系统请求出现异常，导致资源加载失败。")
                .setConfirmText("返回")
                .setCancelable(false)
                .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                    @Override
                    public void onClick(HmMessageDialog dialog) {
                        finish();
                    }
                })
                .build()
                .show();
    }

    private void closeCloud() {
        KlzzLogWriter.i("----a closeCloud()");
        // 进入首页事件
        if (!pageInit) {
            pageInit = true;
            HmAppEnterHomePageEvent.sensorsToEvent(true, "");
        }
        if (!firstPageInit) {
            firstPageInit = true;
        }
        dismissCloudDialog();
    }

    private void dismissCloudDialog() {
        KlzzLogWriter.i("----a dismissCloudDialog()");
        HmLog.i(TAG, "dismissCloudDialog: 通知关云");
        // Plays the exit animation only for a visible cloud that is not already leaving.
        if (mCoverDialog != null
                && mCoverDialog.isShowing()
                && !mCoverDialog.isRunningEndAnimation()
        ) {
            mCoverDialog.endCloud(null);
        }
    }

    public void showLeeDiLoadingDialog() {
        // Built on first use and reused, and shown again only when hidden.
        if (null == mLeeDiDialog) {
            mLeeDiDialog = new WaitDialog.Builder(this)
                    .show();
        } else if (!mLeeDiDialog.isShowing()) {
            mLeeDiDialog.show();
        }
    }

    public void dismissLeeDiLoadingDialog() {
        // Skipped when the dialog is not showing, has no window or window manager, or the activity
        // is finishing.
        if (null == mLeeDiDialog || !mLeeDiDialog.isShowing()) {
            return;
        }
        Window window = mLeeDiDialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager wm = window.getWindowManager();
        if (wm == null || isFinishing()) {
            return;
        }
        try {
            // An IllegalArgumentException from dismiss is swallowed.
            mLeeDiDialog.dismiss();
        } catch (IllegalArgumentException e) {
            // ignore
        }
    }

    /**
     * 将IDE网络请求结果发送给remoteWeb进程。
     */
    public void sendHttpResultToWeb(String event) {
        if (null != mLocalMainClient) {
            // Sent with code 6 only when the remote link exists. Otherwise the result is dropped.
            mLocalMainClient.send(6, event);
        }
    }

    private void handleAuthInvalidDialog() {
        // Built once. Confirm records an analytics event, finishes the activity and logs the user
        // out.
        if (authFailDialog == null) {
            authFailDialog = new HmMessageDialog.Builder(HmCourseActivity.this)
                    .setTitle(null)
                    .setMessage("啊哦迷路啦，重新登录进入编程世界吧~")
                    .setCancelText(null)
                    .setConfirmText("马上去")
                    .setCancelable(false)
                    .setOnConfirmClickListener(new HmMessageDialog.OnViewClickListener() {
                        @Override
                        public void onClick(HmMessageDialog dialog) {
                            HmSensorsEventSender.with("programming_popUp")
                                    .putContent("popUpProperties", "token弹窗")
                                    .send();
                            finish();
                            RouterQuickAccess.loginService().loginOut();
                            RouterQuickAccess.loginService().onLoginOut();
                        }
                    })
                    .build();
        }
        // Shown only when not already visible and while the activity is neither finishing nor
        // destroyed.
        if (!authFailDialog.isShowing() && !isFinishing() && !isDestroyed()) {
            authFailDialog.show();
        }
    }
}
