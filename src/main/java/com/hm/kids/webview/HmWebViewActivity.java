/*
 * Hosts an X5 WebView that loads the editor page given by the route data from HmWebViewModel, and
 * acts as that page's native side through an HmScratchBridge registered as the JavaScript object
 * "native". initView sets up the cloud cover, the progress dialog and the WebView, then starts a
 * 30-second watchdog; initData loads the URL and feeds the taskbar. The bridge's onReady clears
 * the loading UI and any error dialog and decides the taskbar; if onReady never arrives, an error
 * dialog offers retry or exit. Other bridge callbacks open video modals, share windows and
 * analytics events, and exits go through a cloud animation after a result code is set.
 */
package com.hm.kids.webview;

import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.selvolin.vipcode.scratchlinkmobile.VTScratchLinkMgr;
import com.hm.kids.R;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmEgretVideoPlayer;
import com.hm.kids.bean.HmOpenNodeMessage;
import com.hm.kids.bean.HmScratchLinkBean;
import com.hm.kids.bean.HmTaskbarNotice;
import com.hm.kids.constant.HmCommonConfig;
import com.hm.kids.dialog.HmCloudCoverDialog;
import com.hm.kids.dialog.HmMessageDialog;
import com.hm.kids.dialog.HmPopVideoV2;
import com.hm.kids.dialog.HmProgressDialog;
import com.hm.kids.event.HmSensorsEventSender;
import com.hm.kids.manager.HmAutoSizeManager;
import com.hm.kids.manager.HmChatManager;
import com.hm.kids.service.Code;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.service.HmWebForwardData;
import com.hm.kids.share.HmShareQRCodeWindow;
import com.hm.kids.share.HmShareSelectWindow;
import com.hm.kids.share.utils.WxShareUtil;
import com.hm.kids.taskbar.HmTaskbarWeb;
import com.hm.kids.utils.CollectionUtil;
import com.hm.kids.utils.DensityUtil;
import com.hm.kids.utils.DragViewUtil;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMediaProjectionHelper;
import com.hm.kids.utils.HmMemoryUtil;
import com.hm.kids.utils.HmScreenCaptureUtil;
import com.hm.kids.utils.HmToastUtils;
import com.hm.kids.utils.HmTypefaceUtil;
import com.hm.kids.utils.StackViewUtil;
import com.hm.kids.utils.ViewUtil;
import com.hm.kids.utils.graphics.RectFUtil;
import com.hm.kids.utils.track.TrackLogUtil;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.hm.kids.webview.mess.ShareMess;
import com.hm.kids.webview.mess.VideoModalMess;
import com.hm.kids.webview.video.BigVideoModalLayout;
import com.hm.kids.webview.video.ButtonMenuModel;
import com.hm.kids.webview.video.ImageMenuModel;
import com.hm.kids.webview.video.SmallButtonMenuAdapter;
import com.hm.kids.webview.video.SmallVideoModalLayout;
import com.hm.kids.webview.viewmodel.HmWebViewModel;
import com.hm.kids.x5.HmX5Manager;
import com.i61.module.log.LogUtil;
import com.kk.taurus.playerbase.entity.DataSource;
import com.fendadex.common.dialog2.BaseDialog;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.mediaprojection.interfaces.MediaProjectionCallback;
import com.fendadex.mediaprojection.interfaces.MediaProjectionNotificationEngine;
import com.fendadex.mediaprojection.interfaces.MediaRecorderCallback;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.event.NetEvent;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.utils.ClipboardManagerUtils;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.fendadex.obberen.pad.utils.NotificationHelper;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 编辑器Web页面
 */
@Route(path = "/hm/webpage-x5")
public class HmWebViewActivity extends LottieAnimationActivity implements IMessManager {

    /**
     * Request code for the image picker that openAlbum starts; onActivityResult only hands a
     * picked Uri to a pending file-chooser callback when the code matches this value.
     */
    public static final int REQUEST_CODE = 155;
    /**
     * Built in code by initView, not inflated, and added to mFrameLayout; later calls such as
     * sendJsMessage and loadWebPageByUrl check it for null.
     */
    WebView mWebView;
    private static final String TAG = "HmWebViewActivity>>>";
    private HmPopVideoV2 mPopVideoDemoV2;
    /**
     * Pending callback for the single-Uri form of the file chooser, set in openFileChooser; it is
     * answered by onActivityResult, or with null by openAlbum when permission is refused.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending callback for the Uri-array form set in onShowFileChooser; onActivityResult wraps a
     * single picked Uri as a one-element array, or answers null.
     */
    private ValueCallback<Uri[]> mValueCallbacks;
    private FrameLayout mFrameLayout;//浮动框架
    /**
     * Small task-tip video modal, created hidden in initVideoModalView and shown by
     * showTaskTipVideoModal at a rect the page supplies.
     */
    private SmallVideoModalLayout mTipTaskVideoModal;
    /**
     * Large guide video modal, centred on screen by showGuideVideoModal with a size derived from
     * the screen height.
     */
    private BigVideoModalLayout mGuideVideoModal;

    /**
     * Progress dialog shown while the page loads; it is completed by dismissProgress, or dismissed
     * early by a tap, the back key or onResume.
     */
    private HmProgressDialog mProgressDialog;
    /**
     * Cloud cover shown from the start of initView; its endCloud runs once the page is ready, and
     * it is reused for the exit animation in showCloudAniIfNeed.
     */
    private HmCloudCoverDialog mCoverDialog;

    private HmShareQRCodeWindow mShareQRCodeWindow;
    private HmShareSelectWindow mShareWxSelectWindow;
    /**
     * Taskbar controller created at the end of initView; initData, onKeyDown,
     * onConfigurationChanged and the bridge all call it without a null check.
     */
    private HmTaskbarWeb taskbarWeb;
    private HmWebViewModel hmWebViewModel;

    /**
     * Copied from the route item in initData; when it is in course mode with a non-zero learner
     * link id it turns on the chat entry, and requireProjectMsg reads its names.
     */
    private HmScratchLinkBean scratchLinkBean;
    /**
     * True between onResume and onPause; the network event handler ignores events while this is
     * false.
     */
    private boolean isActivityInFront = false;
    private LinearLayout llChatOpenChat;
    private HmScreenCaptureUtil screenCapture;
    private HmWebViewRouteItem routeItem;
    /**
     * Set only by the bridge's onReady and never cleared here; the watchdog, the network-restored
     * toast and onResume's dialog cancel all test it.
     */
    private boolean hasPageOnReady = false;
    /**
     * Set on the first onPageFinished; after that, a tap on the screen closes a leftover progress
     * dialog or cloud cover even if onReady has not arrived.
     */
    private boolean hasOnWebViewPageFinished;
    /**
     * Raised by onReceivedError and, outside debug builds, by SSL errors; loadWebPageByUrl lowers
     * it before each load.
     */
    private boolean onShowingUnavailableErrorPage;
    /**
     * The single error dialog; showErrorTips refuses to build another while this one is showing,
     * and dismissErrorTips clears the field.
     */
    private HmMessageDialog hmMessageDialog;
    /**
     * Taken in initView; dismissProgress logs the time from here to the end of the cloud as the
     * load time.
     */
    private long startMillis;
    /**
     * Set from every route emission, including null, unlike routeItem, which is only set for a
     * non-null item; the watchdog reads this field and falls back to "未知页面" when it is null.
     */
    private HmWebViewRouteItem hmWebViewRouteItem;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public boolean isHasOnWebViewPageFinished() {
        return hasOnWebViewPageFinished;
    }

    public boolean isOnShowingUnavailableErrorPage() {
        return onShowingUnavailableErrorPage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hm_blank;
    }

    /**
     * Returns the bridge created at field initialization, so it is non-null from construction
     * onward.
     */
    public HmScratchBridge getScratchBridge() {
        return mHmScratchBridge;
    }

    /**
     * On every finger-up, logs when the WebView has lost focus and, once the page has finished
     * loading, closes any progress dialog or cloud cover still shown, which lets a tap free a user
     * stuck behind them. The event is always passed on to super, so the page still gets the touch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if(!mWebView.hasFocus()){
                LogUtil.e(TAG, "touch发现WebView焦点丢失");
            }
            if (hasOnWebViewPageFinished) {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    LogUtil.e(TAG, "touch发现假进度条Dialog在显示");
                    dismissRocket();
                }
                if (mCoverDialog != null && mCoverDialog.isShowing()) {
                    LogUtil.e(TAG, "touch发现云Dialog在显示");
                    mCoverDialog.dismiss();
                }
            }
            LogUtil.d(TAG, "WebView，X:" + ev.getX() + "  Y:" + ev.getY());
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Suppresses the window exit animation after finishing; exits in this class usually run the
     * cloud animation through showCloudAniIfNeed before calling finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Width-based autosizing, the asset font, tracking and HmScratchMan are set up before
     * super.onCreate runs, while VTScratchLinkMgr is created only after it; keep this order when
     * adding setup steps.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HmAutoSizeManager.getInstance().setBaseOnWidth(true);
        HmTypefaceUtil.replaceSystemDefaultFontFromAsset(this, "game/DFPYuanW9.TTF");
        /**
         * 初始化数据上报功能
         */
        TrackLogUtil.init();
        HmScratchMan.doInit(this);
        super.onCreate(savedInstanceState);
        VTScratchLinkMgr.getInstance(this);
    }

    /**
     * Returns the android.R.id.content view when it exists and is a ViewGroup, otherwise the
     * window's decor view; the video modals attach themselves to whichever is returned.
     */
    public ViewGroup getAndroidContentView() {
        View viewGroup = findViewById(android.R.id.content);
        return (ViewGroup) (viewGroup == null || !(viewGroup instanceof ViewGroup) ? getWindow().getDecorView() : viewGroup);
    }


    /**
     * Wires the route data and two RxBus subscriptions; the route observer loads the page and
     * configures the taskbar and chat, and it repeats all of this on each emission of the route
     * LiveData.
     */
    @Override
    public void initData() {
        /**
         * 接受参数
         */
        hmWebViewModel = new ViewModelProvider(this).get(HmWebViewModel.class);
        hmWebViewModel.getRouteLiveData(getIntent()).observe(this, hmWebViewRouteItem -> {
            HmLog.e("-->>>", "-->>>initData2", HmGsonUtils.beanToJson(hmWebViewRouteItem));
            this.hmWebViewRouteItem = hmWebViewRouteItem;
            // With no route, an error dialog with code 0002 is shown and no page is loaded; the
            // watchdog later finds the dialog already showing and does nothing more.
            if (hmWebViewRouteItem == null) {
                HmLog.e(TAG, "routeData is null, finish activity");
                TrackLogUtil.logE(TAG, "routeData is null");
                showErrorTips("未知页面", "0002");
                return;
            }
            this.routeItem = hmWebViewRouteItem;
            // routeItem is already set here, but with an empty URL no page loads, so onReady and
            // showTaskbarIfNeed never run for this item.
            if (TextUtils.isEmpty(hmWebViewRouteItem.getUrl())) {
                HmLog.e(TAG, "url is empty, finish activity");
                showErrorTips(hmWebViewRouteItem.getPosition(), "0002");
                return;
            }
            //加载地址网址
            loadWebPageByUrl(hmWebViewRouteItem.getUrl());
            // The entry keyed 100149 is passed to updateConfigRootAbsDir whenever the map exists,
            // even if that entry is null.
            if (hmWebViewRouteItem.getTaskbarMessMap() != null) {
                String taskbarList = hmWebViewRouteItem.getTaskbarMessMap().get(100149);
                taskbarWeb.updateConfigRootAbsDir(taskbarList);
            }
            // Config JSON, when present, takes priority; otherwise the same 100149 entry goes to
            // receiveEgretMessage, and a missing map or empty entry is only logged.
            if (!TextUtils.isEmpty(hmWebViewRouteItem.getConfigDataJson())) {
                taskbarWeb.updateBaseConfigData(hmWebViewRouteItem.getConfigDataJson());
            } else {
                HashMap<Integer, String> taskbarMap = hmWebViewRouteItem.getTaskbarMessMap();
                if (taskbarMap != null) {
                    String egretMessage = taskbarMap.get(100149);
                    if (!TextUtils.isEmpty(egretMessage)) {
                        taskbarWeb.receiveEgretMessage(egretMessage);
                    } else {
                        HmLog.e(TAG, "传来的任务栏列表数据为空。");
                    }
                } else {
                    HmLog.e(TAG, "传来的任务栏Map为空。");
                }
            }
            //设置是否允许显示任务栏
            taskbarWeb.setAllowShow(hmWebViewRouteItem.isNeedShowTaskbar());
            // Chat is offered only in "course" mode with a non-zero learner link id; chatIsEnable
            // answers through a callback, and only a true answer shows the chat button and
            // installs the listener.
            this.scratchLinkBean = hmWebViewRouteItem.getScratchLinkBean();
            if (scratchLinkBean != null && scratchLinkBean.getLearnerLinkId() != 0 && "course".equals(scratchLinkBean.getMode())) {
                String learnerLinkId = scratchLinkBean.getLearnerLinkId() + "";
                HmChatManager.getInstance(this).chatIsEnable(learnerLinkId, (isEnable) -> {
                    if (isEnable) {
                        llChatOpenChat.setVisibility(View.VISIBLE);

                        // The listener routes chat requests back into this activity: screenshots
                        // go to captureScreen, work-URL requests to HmScratchMan, and video
                        // messages to createVideoPopupWindowByChat.
                        HmChatManager.getInstance(HmWebViewActivity.this).setChatListener(new HmChatManager.ChatListener() {

                            @Override
                            public void onScreenshot(String absolutePath) {
                                captureScreen(absolutePath);
                            }

                            @Override
                            public void onObtainWorkUrl() {
                                HmScratchMan.get(HmWebViewActivity.this).sendRequireProjectMsg();
                            }

                            @Override
                            public void playChatMsgVideo(HmEgretVideoPlayer videoPlayer) {
                                HmWebViewActivity.this.createVideoPopupWindowByChat(videoPlayer);
                            }

                            @Override
                            public void onBubbleChange(boolean hasAiMessage) {
                                // The two bubble views are switched in opposite directions, so
                                // exactly one of them is visible after each change.
                                findViewById(R.id.iv_chat_teacher_no_bubble).setVisibility(hasAiMessage ? View.GONE : View.VISIBLE);
                                findViewById(R.id.ll_chat_teacher_bubble).setVisibility(hasAiMessage ? View.VISIBLE : View.GONE);
                            }
                        });
                        // initChat runs after setChatListener, so the listener is in place before
                        // chat starts in mFrameLayout.
                        HmChatManager.getInstance(HmWebViewActivity.this).initChat(mFrameLayout, scratchLinkBean);
                    }
                });
            }

        });
        // Network changes are shown only while the activity is in front: a lost connection always
        // gives an error toast, but the restored toast waits until the page has reported ready.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<NetEvent>() {
            @Override
            public void onEvent(NetEvent netEvent) {
                if (!isActivityInFront) {
                    return;
                }
                if (netEvent.networkInfo != null && netEvent.networkInfo.isConnected()) {
                    if (hasPageOnReady) {
                        HmToastUtils.show("网络恢复连接了！");
                    }
                } else {
                    HmToastUtils.showError("网络未链接");
                }
            }
        });

        // Results of HTTP calls that requestData forwarded to the main side come back here and are
        // passed into the page by HmScratchMan; the EGRET_FORWARD_TO_WEB code is only logged.
        RxBus.getDefault().subscribe(this, "BUS_KEY_EGRET_FORWARD_TO_WEB", new RxBus.Callback<HmWebForwardData>() {
            @Override
            public void onEvent(HmWebForwardData egretForwardEvent) {

                switch (egretForwardEvent.getCode()) {
                    case Code.FORWARD_HTTP_RESULT_TO_WEB:
                        HmLog.d(TAG, "转发网络结果到web进程");
                        HmScratchMan.get(HmWebViewActivity.this).senHttpResult(egretForwardEvent.getJsonText());
                        break;
                    case Code.EGRET_FORWARD_TO_WEB:
                        HmLog.d(TAG, "转发白鹭消息到web进程");
                        break;
                    default:
                        break;
                }

            }
        });


    }

    /**
     * Arms a one-shot 30-second timer on the UI thread, bound through autoDispose to this
     * activity's lifecycle; when it fires before onReady, the error dialog is shown. Example: a
     * page ready at second 40 shows the dialog at 30; if the user closes it at 35 a new timer is
     * armed for 65, and it finds the page ready and does nothing, while onReady at 40 has already
     * dismissed any dialog still open.
     */
    private void countDownShowErrorTips() {
        Observable.timer(30, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.getUi())
                .as(autoDispose())
                .subscribe(new NextObserver<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        boolean haveReady = hasPageOnReady;
                        if (!haveReady) {
                            showErrorTips(hmWebViewRouteItem != null ? hmWebViewRouteItem.getPosition() : "未知页面", "0002");
                        }
                    }
                });
    }

    /**
     * Only a dialog that is showing is dismissed and forgotten; a dialog the user has already
     * closed keeps its field.
     */
    private void dismissErrorTips() {
        if (hmMessageDialog != null && hmMessageDialog.isShowing()) {
            hmMessageDialog.dismiss();
            hmMessageDialog = null;
        }
    }

    /**
     * The early return keeps the watchdog and initData from stacking dialogs. Confirm closes the
     * dialog and re-arms the 30-second watchdog, so the prompt comes back until the page is ready;
     * cancel reports a failed entry with the error code, position and memory figures, then leaves.
     */
    private void showErrorTips(String pageTag, String errorCode) {
        if (hmMessageDialog != null && hmMessageDialog.isShowing()) {
            return;
        }
        hmMessageDialog = new HmMessageDialog.Builder(this)
                .setTitle("前方拥挤，请休息一下再试试吧~")
                .setConfirmText("关闭弹窗")
                .setCancelText("退出编辑器")
                .setOnConfirmClickListener((dialog) -> {
                    dialog.dismiss();
                    countDownShowErrorTips();
                }).setOnCancelClickListener((dialog) -> {
                    HmSensorsEventSender.with("programming_app_popup")
                            .putContent("pageProperties", "编辑器-进入失败")
                            .putContent("errorcode", errorCode)
                            .putContent("position", pageTag)
                            .putContent("allMemory", HmMemoryUtil.getTotalMem(Utils.getApp(), 1073741824, 2) + "")
                            .putContent("enterCurrentRouteMemory", HmMemoryUtil.getAvailMem(Utils.getApp(), 1073741824, 2) + "")
                            .send();
                    // From the class page, the exit asks the page first; its reply is wrapped as a
                    // protocol 100150 taskbar notice of type EVENT_EXIT_CLASS_ROOM, sent on, and
                    // the activity finishes with PLAY_SPOT_NODE. Any other page finishes directly
                    // with no result set.
                    if ("上课页面".equals(pageTag)) {
                        HmScratchMan.get(HmWebViewActivity.this).requestExitScratchWithJsCall(message -> {
                            HmBaseEgretMessage<HmTaskbarNotice.Notice> egretMessage = new HmTaskbarNotice();
                            egretMessage.setProtocol(100150);
                            HmTaskbarNotice.Notice notice = new HmTaskbarNotice.Notice();
                            notice.setOperType(HmTaskbarNotice.Constant.EVENT_EXIT_CLASS_ROOM);
                            notice.setParam(message);
                            egretMessage.setData(notice);
                            sendMessToEgret(HmGsonUtils.beanToJson(egretMessage));
                            setResult(HmCommonConfig.ResponseCode.PLAY_SPOT_NODE);
                            finish();
                        });
                    } else {
                        finish();
                    }
                })
                .build();
        hmMessageDialog.show();
    }

    /**
     * Builds the screen in a fixed order: chat button and video modals, then the cloud cover and
     * progress dialog so loading is covered from the start, then the WebView, the taskbar, the
     * watchdog and the keyboard resize workaround.
     */
    @Override
    public void initView() {
        mFrameLayout = (FrameLayout) findViewById(R.id.hm_fl_temp_container);
        llChatOpenChat = (LinearLayout) findViewById(R.id.ll_chat_open_chat);
        // The chat entry button can be dragged; its click opens the chat panel in mFrameLayout for
        // the current scratchLinkBean.
        DragViewUtil.registerDragListener(llChatOpenChat);
        initVideoModalView();
        llChatOpenChat.setOnClickListener((View v) -> {
            HmChatManager.getInstance(HmWebViewActivity.this).showChat(mFrameLayout, scratchLinkBean);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        startMillis = System.currentTimeMillis();
        mCoverDialog = new HmCloudCoverDialog(this);
        mCoverDialog.show();
        // The cloud plays its enter animation at 0.58 with an empty end listener; it stays on
        // screen until dismissProgress calls endCloud or a tap removes it.
        mCoverDialog.enterCloudAnim(0.58f, () -> {
        });
        showProgress();
        // The WebView is created against this activity and sized to fill the container.
        mWebView = new WebView(this);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(params);

        WebSettings settings = mWebView.getSettings();
        // A fixed marker is appended to the default user agent string, so every request from the
        // page carries it.
        String customUserAgent = settings.getUserAgentString() + "obbeRenStudent-android/ wdcode/1.0.0";
        settings.setUserAgentString(customUserAgent);
        settings.setDatabaseEnabled(true);

        // The client classes below do the logging, file-chooser and JavaScript-dialog handling;
        // they must be set before any URL is loaded.
        mWebView.setWebChromeClient(new HmWebChromeClient());
        mWebView.setWebViewClient(new HmWebViewClient());

        mFrameLayout.addView(mWebView);

        // X5 setup is applied after the WebView is added to the container; loadWebPageByUrl later
        // relies on this configured instance.
        HmX5Manager.setUpWebView(mWebView);

        // Created after the WebView, and before initData uses it for the taskbar messages.
        taskbarWeb = new HmTaskbarWeb(this);
        countDownShowErrorTips();
        KeyboardUtils.fixAndroidBug5497(this);
    }

    /**
     * Creates both video modals hidden and bound to this activity's lifecycle; each close icon
     * closes its modal and tells the page which type closed.
     */
    private void initVideoModalView() {
        mTipTaskVideoModal = new SmallVideoModalLayout(this);
        mTipTaskVideoModal.setVisibility(View.GONE);

        mGuideVideoModal = new BigVideoModalLayout(this);
        mGuideVideoModal.setVisibility(View.GONE);

        // 绑定生命周期
        mTipTaskVideoModal.bindLifecycle(this);
        mGuideVideoModal.bindLifecycle(this);

        // 设置监听事件
        mTipTaskVideoModal.setOnItemClickListener((v) -> {
            if (v.getId() == R.id.hm_tipVideoCloseIcon) {
                mTipTaskVideoModal.closeModal();
                HmScratchMan.get(this).noticeCloseVideoModal(VideoModalMess.DataDto.TYPE_MODAL_SMALL);
            }
        });
        mTipTaskVideoModal.getButtonMenuAdapter().setOnItemSelectListener(new SmallButtonMenuAdapter.OnItemSelectListener() {
            // The last selected index lives in this anonymous listener and starts at -1, so the
            // first selection always goes through.
            private int mSelectPosition = -1;

            @Override
            public void onSelect(RecyclerView.Adapter adapter, List<ButtonMenuModel> data, int lastPosition) {
                int cachePosition = mSelectPosition;
                mSelectPosition = lastPosition;
                // 选中相同位置则不更新视频
                if (cachePosition == lastPosition) {
                    // Selecting the same button again keeps the current video playing instead of
                    // reloading it.
                    HmLog.d(TAG, "上次选中和本次选中位置一致，不进行更新");
                    return;
                }
                ButtonMenuModel buttonMenuModel = data.get(lastPosition);
                String url = buttonMenuModel.getUrl();
                // A menu entry with no URL gives a toast and leaves the modal unchanged.
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showShort(buttonMenuModel.getLabel() + "视频不存在");
                    return;
                }

                ButtonMenuModel model = data.get(lastPosition);
                mTipTaskVideoModal.setTitleText(model.getTitle());

                // 更新布局大小和位置
                RectF rectF = ViewUtil.getRectF(mTipTaskVideoModal);
                // Subtracting the bottom bar height and adding 20dp undoes what
                // showTaskTipVideoModal's post step adds, so the modal keeps its size. Example:
                // bottom 600, bar 80, 20dp as 40px gives 560, and the post step later turns that
                // back into 600.
                rectF.bottom -= mTipTaskVideoModal.getBottomLayout().getHeight();
                rectF.bottom += AutoSizeUtils.dp2px(mTipTaskVideoModal.getContext(), 20);
                showTaskTipVideoModal(url, rectF, true);
            }
        });

        mGuideVideoModal.setOnItemClickListener((v) -> {
            if (v.getId() == R.id.hm_tipVideoCloseIcon) {
                mGuideVideoModal.closeModal();
                HmScratchMan.get(this).noticeCloseVideoModal(VideoModalMess.DataDto.TYPE_MODAL_LARGE);
            }
        });
    }

    /**
     * Each return to the front tells the page it resumed and hides the floating ball. The progress
     * dialog becomes cancelable, and if the page was already ready while away, a posted cancel
     * removes a dialog that is still left over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isActivityInFront = true;
        HmScratchMan.get(this).sendResumeMess();
        /**
         * 每次切换回来隐藏小球
         */
        StackViewUtil.hide(this);
        if (mProgressDialog != null) {
            mProgressDialog.setCancelable(true);
            BaseDialog coreDialog = mProgressDialog.getCoreDialog();
            if (coreDialog != null) {
                coreDialog.setCancelable(true);
                coreDialog.setCanceledOnTouchOutside(true);
            }
            if (hasPageOnReady && coreDialog != null) {
                post(() -> coreDialog.cancel());
            }
        }

    }

    @Override
    public boolean isBaseOnWidth() {
        return HmAutoSizeManager.getInstance().isBaseOnWidth();
    }

    @Override
    public float getSizeInDp() {
        return HmAutoSizeManager.getInstance().getSizeInDp();
    }

    /**
     * Only one pending chooser callback is answered per result: the array form is used only when
     * the single form is unset. A matching successful pick returns early; a failure answers null
     * so the page's file input does not hang, and then also reaches the media-projection helper
     * below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mValueCallback != null) {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
                mValueCallback.onReceiveValue(data.getData());
                return;
            } else {
                mValueCallback.onReceiveValue(null);
            }
        } else if (mValueCallbacks != null) {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null && data.getData() != null) {
                mValueCallbacks.onReceiveValue(new Uri[]{data.getData()});
                return;
            } else {
                mValueCallbacks.onReceiveValue(null);
            }
        } else if (screenCapture != null) {
            screenCapture.onActivityResult(requestCode, resultCode, data);
            screenCapture = null;
        }

        // Every result that did not return above is handed to the media-projection helper with its
        // raw request code, result code and data.
        HmMediaProjectionHelper.getInstance().
                createVirtualDisplay(requestCode, resultCode, data, true, false);
    }

    /**
     * 重新布局
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The axis used for autosizing follows the orientation of the current resources, landscape
        // by width and portrait by height; the taskbar is destroyed before super handles the
        // change.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            HmLog.i("LANDSCAPE = 横屏");
            HmAutoSizeManager.getInstance().setBaseOnWidth(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            HmLog.i("LANDSCAPE = 竖屏");
            HmAutoSizeManager.getInstance().setBaseOnWidth(false);
        }
        taskbarWeb.destroyTaskbar();
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Clean-up after super.onDestroy: the "native" bridge is removed from the page, dialogs and
     * share windows are dismissed, the X5 WebView is cleared, and the chat and scratch link
     * manager are stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.removeJavascriptInterface("native");
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mCoverDialog != null) {
            mCoverDialog.dismiss();
            mCoverDialog = null;
        }
        if (mShareQRCodeWindow != null && mShareQRCodeWindow.isShowing()) {
            mShareQRCodeWindow.dismiss();
        }
        if (mShareWxSelectWindow != null && mShareWxSelectWindow.isShowing()) {
            mShareWxSelectWindow.dismiss();
        }
        HmLog.d("-x5,编辑器退出，回收x5");
        HmX5Manager.clearX5WebView(mWebView);

        HmChatManager.destroy();
        VTScratchLinkMgr.getInstance(this).stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys also step the pop-up video's sound while it is shown; the event is still
        // passed to super afterward.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing()) {
                mPopVideoDemoV2.soundReduction();
            }
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing()) {
                mPopVideoDemoV2.soundAdd();
            }
        }
        // Back is always consumed here. Taskbar switching is locked while the page is asked to
        // exit; on its reply the lock is lifted and the cloud exit finishes with result 0x2BC, and
        // on timeout only the lock is lifted, so the editor stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            taskbarWeb.disableClickSwitchPop(true);
            HmScratchMan.get(this).requestExitScratchWithJsCall(message -> {
                taskbarWeb.disableClickSwitchPop(false);
                showCloudAniIfNeed(() -> {
                    setResult(0x2BC);
                    finish();
                });
            }, (timeout, timeUnit) -> {
                taskbarWeb.disableClickSwitchPop(false);
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing back also closes the progress dialog, so back can clear it while the page is still
     * loading.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissRocket();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Removes the pop-up only when its window is showing, also unhooking its lifecycle observer;
     * returns whether anything was removed, so a window that is not showing keeps the field set.
     */
    public boolean removePopVideoV2() {
        if (mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing()) {
            mPopVideoDemoV2.getPopupWindow().dismiss();
            getLifecycle().removeObserver(mPopVideoDemoV2);
            mPopVideoDemoV2 = null;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Mirrors onResume: clears the front flag and tells the page it paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isActivityInFront = false;
        HmScratchMan.get(this).sendPauseMess();
    }

    /**
     * Tracking logs are flushed every time the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        TrackLogUtil.flush();
    }

    /**
     * Messages for the page go through HmScratchBridge into the WebView; before the WebView exists
     * they are dropped.
     */
    @Override
    public void sendJsMessage(HmScratchMessage outMessage) {
        if (mWebView != null) {
            HmScratchBridge.onNativeCallJs(mWebView, outMessage);
        }
    }

    @Override
    public void sendMessToEgret(String message) {
        // The string is first parsed as HmBaseEgretMessage only as a format check; a failed parse
        // blocks sending, and the original text, not a re-serialized one, is what gets sent.
        HmBaseEgretMessage baseEgretMessage = HmGsonUtils.jsonToBean(message, HmBaseEgretMessage.class);
        if (baseEgretMessage == null) {
            HmLog.e(TAG, "校验失败，数据格式异常，不允许发送给白鹭");
        } else {
            // Sending also needs the remote server instance; without it the message is logged and
            // dropped.
            HmRemoteWebServer hmRemoteWebServer = HmRemoteWebServer.getInstance();
            if (hmRemoteWebServer == null) {
                HmLog.e(TAG, "服务的实例因未知原因，为null，无法同步数据到白鹭");
                return;
            }
            HmRemoteWebServer.sendToEgret(message);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Registers the bridge as "native" before loading, so the page can call it on load, and clears
     * the error-page flag for this attempt.
     */
    private void loadWebPageByUrl(String loadingUrl) {
        if (mWebView == null) return;
        HmLog.i(TAG, "load url:" + loadingUrl);
        mWebView.addJavascriptInterface(mHmScratchBridge, "native");
        onShowingUnavailableErrorPage = false;
        Uri uri = Uri.parse(loadingUrl);
        // Two query parameters are appended to whatever the route supplied. Example: "editor?a=1"
        // becomes "editor?a=1&nativeVersion=1.10.1&httpdns=1".
        uri = uri.buildUpon().appendQueryParameter("nativeVersion", "1.10.1")
                .appendQueryParameter("httpdns", "1")
                .build();
        JSHookAop.loadUrl(mWebView, uri.toString());
        mWebView.loadUrl(uri.toString());
    }

    /**
     * Called from onReady, which needs routeItem to be set. The taskbar appears only when the
     * route asks for it and its entry keyed 100151 parses into an HmOpenNodeMessage; every other
     * case dismisses it, except a failed parse, which only logs.
     */
    private void showTaskbarIfNeed() {
        HashMap<Integer, String> taskbarMessMap = routeItem.getTaskbarMessMap();
        if (!routeItem.isNeedShowTaskbar()) {
            taskbarWeb.dismiss();
        } else {
            if (taskbarMessMap != null && routeItem.isNeedShowTaskbar()) {
                HmOpenNodeMessage hmOpenNodeMessage = HmGsonUtils.jsonToBean(taskbarMessMap.get(100151), HmOpenNodeMessage.class);
                if (hmOpenNodeMessage != null) {
                    taskbarWeb.setupCurrentNodeItem(hmOpenNodeMessage.getData());
                } else {
                    HmLog.e(TAG, "数据为空，不显示任务栏");
                }
            } else {
                taskbarWeb.dismiss();
            }
        }
    }

    /**
     * Always finishes after the cloud animation ends, even when the cover is already showing.
     */
    @Deprecated
    private void displayCloud() {
        if (mCoverDialog == null) {
            mCoverDialog = new HmCloudCoverDialog(this);
        }
        mCoverDialog.show();
        mCoverDialog.enterCloud(new HmCloudCoverDialog.IAnimatorListener() {
            @Override
            public void endAnimation() {
                HmLog.d("退出----");
                HmWebViewActivity.this.finish();
            }
        });
    }

    /**
     * 显示云层退出
     */
    public void showCloudAniIfNeed(HmCloudCoverDialog.IAnimatorListener iAnimatorListener) {
        // When a cover is already on screen, for example the loading cloud, the listener runs at
        // once with no second animation; otherwise the cloud enters and the listener runs when it
        // ends.
        if (mCoverDialog == null) {
            mCoverDialog = new HmCloudCoverDialog(this);
        }
        if (mCoverDialog.isShowing()) {
            HmLog.e(TAG, "有云不显示新云");
            iAnimatorListener.endAnimation();
            return;
        }
        mCoverDialog.show();
        mCoverDialog.enterCloud(iAnimatorListener);
    }

    /**
     * Creates the dialog once with the fragment manager; later calls only re-show it if it is
     * hidden.
     */
    private void showProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new HmProgressDialog(this, getSupportFragmentManager());
            mProgressDialog.show();
        } else {
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }
    }

    private void dismissProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                // setComplete is used only on a dialog that is showing; the 200 ms delay gives it
                // time before dismissRocket closes it and the cloud leaves.
                mProgressDialog.setComplete();
            }
        }
        // 延迟200ms后关闭进度条和云层
        mFrameLayout.postDelayed(() -> {
            dismissRocket();
            if (mCoverDialog != null && mCoverDialog.isShowing()) {
                // The load time is logged only when the cloud is still showing at this point.
                HmLog.d("-x5加载耗时:" + (System.currentTimeMillis() - startMillis));
                mCoverDialog.endCloud(null);
            }
        }, 200);
    }

    /**
     * Closes the progress dialog without marking it complete; it is used by the touch and back-key
     * paths and after dismissProgress's delay.
     */
    private void dismissRocket() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public String getUriString() {
        return getIntent().getStringExtra("NTeRQWvye18AkPd6G");
    }

    /**
     * Resets the chat's last-read message id, through the HmChatManager instance for this
     * activity.
     */
    public void taskBarClickOtherScratch() {
        HmChatManager.getInstance(this).resetLastReadMsgId();
    }

    private void captureScreen(String path) {
        // The notification is set before the projection service starts, so the service has one to
        // show while it runs.
        HmMediaProjectionHelper.getInstance().setNotificationEngine(new MediaProjectionNotificationEngine() {
            @Override
            public Notification getNotification() {
                return NotificationHelper.getInstance()
                        .createSystem()
                        .setOngoing(true)
                        .setTicker("正在录制屏幕")
                        .setContentText("正在录制屏幕")
                        .setDefaults(Notification.DEFAULT_ALL)
                        .build();
            }
        });

        // After the projection service reports success, one capture is written to the given path
        // and the file's absolute path is passed to the chat; failures only call the base
        // callbacks.
        HmMediaProjectionHelper.getInstance().startService(this, new MediaProjectionCallback() {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                HmMediaProjectionHelper.getInstance().capture(
                        path,
                        new MediaRecorderCallback() {
                            @Override
                            public void onStart() {
                                super.onStart();
                            }

                            @Override
                            public void onSuccess(File file) {
                                super.onSuccess(file);
                                HmChatManager.getInstance(HmWebViewActivity.this).screenShotSuccess(file.getAbsolutePath());
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                            }
                        });
            }
        }, null);
    }


    /**
     * 显示小的教学视频弹窗
     */
    private void showTaskTipVideoModal(String url, RectF rectF, boolean autoPlay) {

        //  更新图片菜单
        List<ImageMenuModel> imageMenuModels = hmWebViewModel.loadImageMenuData(url);
        // The image menu comes from the view model for this URL and is refreshed before the video
        // starts and the modal is shown.
        mTipTaskVideoModal.updateImageMenu(imageMenuModels);

        //  播放视频
        if (autoPlay) {
            mTipTaskVideoModal.playVideo(url);
        }

        //显示出来
        mTipTaskVideoModal.showModal(getAndroidContentView());
        // The caller's rect is copied so the post step changes only the copy.
        RectF showRect = new RectF(rectF);

        // Deferred with post, so the bottom bar's height is read after showModal has attached the
        // modal; the copy grows by that height and shrinks by 20dp, then becomes both the minimum
        // size and the layout rect, and the image menu scrolls back to its first item.
        mTipTaskVideoModal.post(() -> {
            showRect.bottom += mTipTaskVideoModal.getBottomLayout().getHeight();
            showRect.bottom -= AutoSizeUtils.dp2px(HmWebViewActivity.this, 20);
            mTipTaskVideoModal.setMinimumWidth((int) (showRect.width()));
            mTipTaskVideoModal.setMinimumHeight((int) (showRect.height()));
            //更新
            mTipTaskVideoModal.updateLayoutRect(showRect);
            mTipTaskVideoModal.getRvImageMenu().smoothScrollToPosition(0);
            HmLog.d(TAG, "更新视频大小和位置：", showRect);
        });
    }

    /**
     * 显示小的教学视频弹窗
     */
    private void showTaskTipVideoModal(@NonNull String message, @NonNull VideoModalMess videoModalMess) {
        // The page gives the rect in its own units, with separate width and height fields; a
        // missing rect ends the call with nothing shown.
        VideoModalMess.DataDto dataDto = videoModalMess.getData();
        VideoModalMess.DataDto.RectDto rect = dataDto.getRect();
        if (rect == null) {
            return;
        }

        // Width and height are converted with dip2px, while the edge rect is multiplied by
        // DensityUtil.getScale().
        float wPx = DensityUtil.dip2px(rect.getWidth());
        float hPx = DensityUtil.dip2px(rect.getHeight());
        RectF rectF = new RectF(rect.getLeft(), rect.getTop(), rect.getRight(), rect.getBottom());
        RectFUtil.computeMul(rectF, DensityUtil.getScale());

        if (rectF.width() == 0 || rectF.height() == 0) {
            HmLog.w(TAG, "编辑器传入的视频的宽or高度为0");
            // When the edge rect has no area, the width and height fields are used from its left
            // and top; if they are zero too, a default of 14,16 to 263,315 (249 by 299) is scaled
            // and used.
            if (wPx == 0 || hPx == 0) {//没有原始大小
                rectF.set(14, 16, 14 + 249, 16 + 299);
                RectFUtil.computeMul(rectF, DensityUtil.getScale());
            } else {
                rectF.right = rectF.left + wPx;
                rectF.bottom = rectF.top + hPx;
            }
        }

        // The button menu is rebuilt before playIndex is checked, so an index at or past the end
        // still leaves the new menu on the modal.
        List<VideoModalMess.DataDto.VideosDto> videos = dataDto.getVideos();
        int playIndex = dataDto.getPlayIndex();
        if (CollectionUtil.isEmpty(videos)) {
            HmLog.e(TAG, "编辑器参数错误，视频列表为空");
            return;
        }
        //  更新按钮菜单
        List<ButtonMenuModel> buttonMenuModels = new ArrayList<>();
        for (VideoModalMess.DataDto.VideosDto videosDto : videos) {
            buttonMenuModels.add(new ButtonMenuModel(videosDto));
        }
        //展示区域要加上Modal的padding
        RectFUtil.enlarge(rectF, mTipTaskVideoModal.getContentPadding());
        mTipTaskVideoModal.updateButtonMenu(buttonMenuModels);
        if (playIndex >= videos.size()) {
            HmLog.e("准备播放的视频index>size");
            return;
        }
        // The chosen button is selected from playIndex, and its URL goes to the URL overload with
        // the page's autoPlay flag.
        mTipTaskVideoModal.getButtonMenuAdapter().selectButton(dataDto.getPlayIndex(), false);
        ButtonMenuModel model = buttonMenuModels.get(dataDto.getPlayIndex());
        if (model == null) {
            HmLog.e(TAG, "编辑器参数错误，本次要播放的视频为空");
            return;
        }
        if (dataDto.isAutoPlay()) {
            HmLog.d(TAG, "自动播放：" + HmGsonUtils.beanToJson(model));
        }
        showTaskTipVideoModal(model.getUrl(), rectF, dataDto.isAutoPlay());
    }

    /**
     * 显示大的指导视频弹窗
     */
    private void showGuideVideoModal(@NonNull String message, @NonNull VideoModalMess videoModalMess) {
        // Each step that fails logs and returns: no data, an empty video list, an index at or past
        // the end, or a null entry.
        VideoModalMess.DataDto dataDto = videoModalMess.getData();
        if (dataDto == null) {
            HmLog.e(TAG, "编辑器参数错误，dataDto为空");
            return;
        }
        List<VideoModalMess.DataDto.VideosDto> videos = dataDto.getVideos();
        if (CollectionUtil.isEmpty(videos)) {
            HmLog.e(TAG, "编辑器参数错误，guide视频列表为空");
            return;
        }
        if (dataDto.getPlayIndex() >= videos.size()) {
            HmLog.e(TAG, "准备播放的guide视频index>size");
            return;
        }
        VideoModalMess.DataDto.VideosDto videosDto = videos.get(dataDto.getPlayIndex());
        if (videosDto == null) {
            HmLog.e(TAG, "guide视频参数为空，无法播放");
            return;
        }


        // Size is derived from the app screen height. Example: height 1000px with zero padding
        // gives a height of 760 and a width of (int)(760 × 1.5263158) = 1160.
        int videoHeight = (int) (ScreenUtils.getAppScreenHeight() * 0.76f) + mGuideVideoModal.getContentPadding().width();
        int videoWidth = (int) (videoHeight * 1.5263158f) + mGuideVideoModal.getContentPadding().height();
        HmLog.d(TAG, ">>>视频view推荐宽高：" + videoWidth + "," + videoHeight);

        // A guide modal that is already showing is closed first, so the new video starts from a
        // fresh modal.
        if (mGuideVideoModal.isShown()) {
            mGuideVideoModal.closeModal();
            HmLog.w(TAG, ">>>关闭正在打开的GuideModal");
        }

        // A null title shows as empty text.
        mGuideVideoModal.setTitleText(videosDto.getTitle() == null ? "" : videosDto.getTitle());
        mGuideVideoModal.showModalCenter(getAndroidContentView(), videoWidth, videoHeight);
        mGuideVideoModal.setMinimumWidth(videoWidth);
        mGuideVideoModal.setMinimumHeight(videoHeight);

        // The video source is always set, but playback starts only when autoPlay is true.
        DataSource dataSource = new DataSource(videosDto.getUrl());
        mGuideVideoModal.getVideoView().setDataSource(dataSource);
        if (dataDto.isAutoPlay()) {
            mGuideVideoModal.getVideoView().start();
            HmLog.d(TAG, "自动播放：" + videosDto.getLabel());
        }
    }

    /**
     * Replaces any showing pop-up video with one fed from a chat message; closing it removes the
     * pop-up and hides the chat cover view.
     */
    public void createVideoPopupWindowByChat(HmEgretVideoPlayer egretVideoPlayer) {
        removePopVideoV2();
        // The taskbar's parent view is tagged -1 before it is handed to HmPopVideoV2.
        taskbarWeb.getParentView().setTag(-1);
        mPopVideoDemoV2 = new HmPopVideoV2(this, taskbarWeb.getParentView(), mFrameLayout, egretVideoPlayer);
        mPopVideoDemoV2.setPopWindowListener(text -> {
            removePopVideoV2();
            HmChatManager.getInstance(this).hideChatCoverView();
        });
        getLifecycle().addObserver(mPopVideoDemoV2);
    }

    /**
     * The same pop-up built for a message; here the close listener only sends its text on through
     * sendMessToEgret, and the window is left in place.
     */
    public void createVideoPopupWindowByMessage(HmEgretVideoPlayer egretVideoPlayer) {
        removePopVideoV2();
        taskbarWeb.getParentView().setTag(-1);
        mPopVideoDemoV2 = new HmPopVideoV2(this, taskbarWeb.getParentView(), mFrameLayout, egretVideoPlayer);
        mPopVideoDemoV2.setPopWindowListener(text -> sendMessToEgret(text));
        getLifecycle().addObserver(mPopVideoDemoV2);
    }

    public boolean isPopVideoDemoV2Show() {
        return mPopVideoDemoV2 != null && mPopVideoDemoV2.getPopupWindow() != null && mPopVideoDemoV2.getPopupWindow().isShowing();
    }

    /**
     * Camera and storage read permissions are requested before the image picker opens; the picked
     * result comes back through onActivityResult with REQUEST_CODE.
     */
    private void openAlbum() {
        XXPermissions.with(this)
                .permission(PermissionLists.getCameraPermission())
                .permission(PermissionLists.getReadExternalStoragePermission())
                .request((permissions, all) -> {
                    //　表示用户授权拒绝了其中一个或者多个权限
                    if (!all.isEmpty() || this.isFinishing()) {
                        // When access is refused or the activity is finishing, both pending
                        // chooser callbacks are answered with null and cleared, so the page is not
                        // left waiting for a file.
                        KlzzLogWriter.w("无法打开系统相册");
                        if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(null);
                            mValueCallback = null;
                        }
                        if (mValueCallbacks != null) {
                            mValueCallbacks.onReceiveValue(null);
                            mValueCallbacks = null;
                        }
                        return;
                    }
                    //选择图片 调用系统相册
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    // Only images from external media are offered, through ACTION_PICK.
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, REQUEST_CODE);
                });
    }


    /**
     * 显示微信分享选择窗口
     */
    private void showWxSelectShareWindow(ShareMess.DataDto dataDto) {
        // Only one WeChat share window is shown at a time; a second request while it is showing is
        // ignored.
        if (mShareWxSelectWindow != null && mShareWxSelectWindow.isShowing()) {
            return;
        }

        WeChatShareBean weChatShareBean = new WeChatShareBean();
        weChatShareBean.setMainUrl(dataDto.getUrl());
        weChatShareBean.setTitle(dataDto.getShareTitle());
        weChatShareBean.setDecribe(dataDto.getShareDetail());
        // The thumbnail is decoded from a bundled mipmap each time the window is built.
        weChatShareBean.setThumbData(BitmapFactory.decodeResource(getResources(), R.mipmap.hm_icon_share_thumb));

        mShareWxSelectWindow = new HmShareSelectWindow.Builder(this)
                .setTitleText(dataDto.getTitle())
                .setSoundUrl(dataDto.getMobileSoundUrl())
                .setContentText(dataDto.getMobileContent())
                .setOnCloseIconListener((window, view) -> {
                    // Closing the share window leaves the editor through the cloud animation.
                    showCloudAniIfNeed(() -> {
                        finish();
                    });
                })
                .setOnCopyLinkClickListener((window, view) -> {
                    ClipboardManagerUtils.copy(this, dataDto.getUrl());
                    HmToastUtils.show("复制成功");
                    window.dismiss();
                })
                .setOnShareWxFriendClickListener((selectWindow, view) -> {
                    // Both share buttons reuse the same bean and differ only in the timeline flag:
                    // false shares to a friend, true to moments.
                    weChatShareBean.setTimeLineCb(false);
                    WxShareUtil.share(this, weChatShareBean);
                })
                .setOnShareWxMomentClickListener((selectWindow, view) -> {
                    weChatShareBean.setTimeLineCb(true);
                    WxShareUtil.share(this, weChatShareBean);
                })
                .create();
        mShareWxSelectWindow.show();
    }

    /**
     * Tablet counterpart of the WeChat window: a QR code of the share URL, shown at most once at a
     * time; its close icon leaves the editor.
     */
    private void showQRCodeShareWindow(ShareMess.DataDto dataDto) {
        if (mShareQRCodeWindow != null && mShareQRCodeWindow.isShowing()) {
            HmLog.d("已显示二维码window，忽略本次消息");
            return;
        }
        mShareQRCodeWindow = new HmShareQRCodeWindow.Builder(this)
                .setShareUrl(dataDto.getUrl())
                .setSoundUrl(dataDto.getSoundUrl())
                .setTitleText(dataDto.getTitle())
                .setContextText(dataDto.getContent())
                .setOnCloseIconListener((window, view) -> {
                    showCloudAniIfNeed(() -> {
                        finish();
                    });
                })
                .show();
    }

    /**
     * Tablets get the QR window and other devices the WeChat selector, as decided by
     * AndroidUtils.checkIsTable.
     */
    private void showShareWindowCompose(ShareMess.DataDto data) {
        boolean isPadVersion = AndroidUtils.checkIsTable();
        if (isPadVersion) {
            showQRCodeShareWindow(data);
        } else {
            showWxSelectShareWindow(data);
        }
    }

    /**
     * Mostly logging; it also records the first page finish and load errors in the flags that
     * dispatchTouchEvent and isOnShowingUnavailableErrorPage read.
     */
    private class HmWebViewClient extends WebViewClient {

        @Override
        public void onLoadResource(WebView webView, String url) {
            super.onLoadResource(webView, url);
            HmLog.d(TAG, "onLoadResource: " + url);
        }

        @Override
        public void onPageCommitVisible(WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
            HmLog.i(TAG, "onPageCommitVisible: " + url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            HmLog.i(TAG, "onPageFinished: " + url);
            // The success event is sent only on the first finish, even when onPageFinished fires
            // again during the session.
            if (!hasOnWebViewPageFinished) {
                hasOnWebViewPageFinished = true;
                HmRemoteWebServer.sendEnterIdeSuccessEvent("webView加载编辑器页面完成了");
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            HmLog.i(TAG, "onPageStarted:" + url);
        }

        /**
         * A lost render process is logged and tracked, and the default return value is kept.
         */
        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            HmLog.i(TAG, "onRenderProcessGone");
            TrackLogUtil.logI(TAG, "渲染进程终止");
            return super.onRenderProcessGone(webView, renderProcessGoneDetail);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            // Any main load error marks the error page; only loadWebPageByUrl clears this flag.
            onShowingUnavailableErrorPage = true;
            HmLog.e(TAG, "onReceivedError: " + "Code:" + errorCode + " " + description + " " + failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
            // If building the details throws, the empty text is still logged, so every HTTP error
            // gives one log line.
            String logText = "";
            try {
                String requestUrl = webResourceRequest.getUrl().toString();
                int statusCode = webResourceResponse.getStatusCode();
                String method = webResourceRequest.getMethod();
                String resHeaders = new GsonBuilder().create().toJson(webResourceResponse.getResponseHeaders());
                logText = String.format("url:%s  method:%s statusCode:%d resHeaders:%s", requestUrl, method, statusCode, resHeaders);
            } catch (Exception e) {
                HmLog.e(e.toString());
            }
            HmLog.e(TAG, "onReceivedHttpError: " + logText);
        }

        @Override
        public void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(webView, cancelMsg, continueMsg);
            HmLog.e(TAG, "重定向太多了");
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            HmLog.e(TAG, "onReceivedSslError: " + sslError + "  " + sslError);
            // Outside debug builds the default handling runs, the error page is marked, and a
            // tracking log is written.
            if (!KLConfigs.isDebug()) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                onShowingUnavailableErrorPage = true;
                TrackLogUtil.logE(TAG, "发生SSL Error");
            } else {
                sslErrorHandler.proceed();// 接受所有证书
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String urlString) {
            // Schemes other than http and https are only logged; loading is always left to the
            // default behaviour.
            if (urlString != null && (!urlString.startsWith("http://") && !urlString.startsWith("https://"))) {
                //加载了非http/https链接，需要检查支持
                HmLog.e(TAG, "加载了非http/https链接，检查是否需要做支持", urlString);
            }
            return super.shouldOverrideUrlLoading(webView, urlString);
        }
    }

    private class HmWebChromeClient extends WebChromeClient {

        /**
         * Console output is logged as "[LEVEL] message(source:line)"; a failure while formatting
         * is logged instead, and the default return is kept.
         */
        @Override
        public boolean onConsoleMessage(ConsoleMessage webConsoleMessage) {
            try {
                StringBuilder sb = new StringBuilder();
                sb.append("[");
                sb.append(webConsoleMessage.messageLevel());
                sb.append("] ");
                sb.append(webConsoleMessage.message());
                sb.append("(");
                sb.append(webConsoleMessage.sourceId());
                sb.append(":");
                sb.append(webConsoleMessage.lineNumber());
                sb.append(")");
                HmLog.d(TAG, "JS Console: " + sb.toString());
            } catch (Exception e) {
                HmLog.e(e);
            }
            return super.onConsoleMessage(webConsoleMessage);
        }


        //webView打开系统相册
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // The single-Uri form stores its callback and opens the picker; it is answered later
            // in onActivityResult or openAlbum.
            mValueCallback = valueCallback;
            openAlbum();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            mValueCallbacks = valueCallback;
            openAlbum();
            // Returning true means this client owns the callback and must answer it, which
            // onActivityResult or openAlbum does.
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            HmLog.i(TAG, "onProgressChanged: " + newProgress + "%");
        }

        @Override
        public boolean onJsAlert(WebView webView, String urlString, String message, JsResult jsResult) {
            // A blank alert message is replaced by "提示" so the dialog is never empty.
            if (StringUtils.isTrimEmpty(message)) {
                message = "提示";
            }
            new AlertDialog.Builder(HmWebViewActivity.this)
                    .setCancelable(true)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            // Returning true below hands the alert to this dialog, so jsResult
                            // must be confirmed or cancelled; OK confirms and dismissing cancels.
                            jsResult.confirm();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            jsResult.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        /**
         * Same pattern as the alert, with a cancel button; cancel and dismiss both answer cancel,
         * OK answers confirm.
         */
        @Override
        public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
            if (StringUtils.isTrimEmpty(message)) {
                message = "提示";
            }
            new AlertDialog.Builder(HmWebViewActivity.this)
                    .setCancelable(true)
                    .setTitle("")
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    jsResult.confirm();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }
                    )
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            jsResult.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            jsResult.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {

            // The prompt's default value fills the field; OK confirms with whatever text is in it,
            // and cancel or dismiss cancels.
            final EditText et = new EditText(HmWebViewActivity.this);
            et.setText(defaultValue);
            new AlertDialog.Builder(HmWebViewActivity.this)
                    .setCancelable(true)
                    .setView(et)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    String value = et.getText().toString();
                                    result.confirm(value);
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }
                    )
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            result.cancel();
                        }
                    })
                    .create()
                    .show();
            return true;
        }

        @Override
        public void onPermissionRequest(PermissionRequest permissionRequest) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A request that arrives while finishing is denied at once, with no dialog shown.
                if (isFinishing()) {
                    permissionRequest.deny();
                    return;
                }
                Uri origin = permissionRequest.getOrigin();
                String originText = origin == null ? "" : origin.toString();
                new AlertDialog.Builder(HmWebViewActivity.this)
                        .setCancelable(true)
                        .setMessage(originText + " 请求使用摄像头/麦克风，是否允许？")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Granting passes back all of the resources the page asked for;
                                // cancel and dismiss both deny.
                                permissionRequest.grant(permissionRequest.getResources());
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                permissionRequest.deny();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                permissionRequest.deny();
                            }
                        })
                        .create()
                        .show();
            }
        }
    }


    /**
     * Built at field initialization, before onCreate, so the bridge exists whenever
     * loadWebPageByUrl registers it; these callbacks are how the page drives the native side.
     */
    private final HmScratchBridge mHmScratchBridge = new HmScratchBridge(new HmScratchBridge.CallBack() {

        @Override
        public void localSave(String localSave, String value) {
        }

        @Override
        public void localDelete(String localDelete) {
        }

        @Override
        public void localGet(String localGet) {
        }

        // Reads data.type from the message; the chosen extras go into the result 0x2BC before the
        // cloud exit.
        @Override
        public void finishPage(String message) {
            JsonObject parseObject = KlzzGsonUtils.parseObject(message);
            JsonObject dataJsonObject = KlzzGsonUtils.getObject(parseObject, "data");
            String type = KlzzGsonUtils.getString(dataJsonObject, "type");
            int interaction_passOrNot = KlzzGsonUtils.getInt(dataJsonObject, "interaction_passOrNot");
            Intent intent = new Intent();
            // "skip" adds isSkip=1; "submit" passes interaction_passOrNot through, except -1,
            // which becomes 2. Example: type "submit" with -1 gives an extra of 2.
            if ("skip".equals(type)) {
                intent.putExtra("isSkip", 1);
                setResult(0x2BC, intent);
            } else if ("submit".equals(type)) {
                intent.putExtra("interaction_passOrNot", interaction_passOrNot == -1 ? 2 : interaction_passOrNot);
                setResult(0x2BC, intent);
            } else {
                setResult(0x2BC);
            }
            // Any other type gives result 0x2BC with no extras, and all three cases leave through
            // the cloud animation.
            showCloudAniIfNeed(() -> finish());
        }

        // The no-argument form finishes through the cloud without setting any result.
        @Override
        public void finishPage() {
            showCloudAniIfNeed(() -> finish());
        }

        // Sends an analytics event named by data.eventId with data.eventData as its body; it
        // dereferences routeItem, so it needs a route to have been received.
        @Override
        public void bi(String message) {
            JsonObject parseObject = KlzzGsonUtils.parseObject(message);
            JsonObject dataJsonObject = KlzzGsonUtils.getObject(parseObject, "data");
            String eventID = KlzzGsonUtils.getString(dataJsonObject, "eventId");
            JsonObject eventData = KlzzGsonUtils.getObject(dataJsonObject, "eventData");
            HmScratchLinkBean scratchLinkBean = routeItem.getScratchLinkBean();
            // On the class page the event gets course, courseware and node fields from the scratch
            // link bean; is_first_time_study is "2" when the bean is active and "1" otherwise.
            if ("上课页面".equals(routeItem.getPosition())) {
                if (scratchLinkBean != null) {
                    eventData.addProperty("courseID", scratchLinkBean.getCourseID());
                    eventData.addProperty("courseName", scratchLinkBean.getCourseName());
                    eventData.addProperty("coursewareID", scratchLinkBean.getCoursewareID());
                    eventData.addProperty("coursewareName", scratchLinkBean.getCoursewareName());
                    eventData.addProperty("chapterId", scratchLinkBean.getChapterId());
                    eventData.addProperty("link_sort", scratchLinkBean.getLinkSort());
                    eventData.addProperty("link_name", scratchLinkBean.getLinkName());
                    eventData.addProperty("sort", scratchLinkBean.getSortId());
                    eventData.addProperty("sub_link_name", scratchLinkBean.getNodeName());
                    eventData.addProperty("is_first_time_study", scratchLinkBean.isActiveState() ? 2 + "" : 1 + "");
                }
            }
            HmSensorsEventSender.with(eventID)
                    .sendJsonString(eventData.toString());
        }

        @Override
        public void share(String message) {

            // Unparseable messages or a missing data block are logged and dropped; otherwise the
            // window type depends on the device.
            ShareMess shareMess = HmGsonUtils.jsonToBean(message, ShareMess.class);
            if (shareMess == null) {
                HmLog.e(TAG, "分享mess为空：" + message);
                return;
            }
            ShareMess.DataDto data = shareMess.getData();
            if (data == null) {
                HmLog.e(TAG, "分享data为空：" + message);
                return;
            }
            showShareWindowCompose(data);
        }

        @Override
        public void onReady(String message) {
            // The flag is set first, so a watchdog that fires later finds the page ready; then the
            // error dialog, the progress dialog and the cloud are cleared and the taskbar is
            // decided.
            hasPageOnReady = true;
            HmLog.d(TAG, "编辑器页面准备ready完成");
            dismissErrorTips();
            dismissProgress();
            showTaskbarIfNeed();
        }

        @Override
        public void requestData(String message) {
            // The request goes to the main side; its result returns through the RxBus subscription
            // in initData as FORWARD_HTTP_RESULT_TO_WEB.
            HmRemoteWebServer.forwardHttpRequestToMain(message);
        }

        @Override
        public void showCourseSidebar() {
            // The page can open the course sidebar directly through the taskbar.
            taskbarWeb.showTaskbar();
        }

        @Override
        public void sendScratchMessToEgret(String message) {

        }

        /**
         * 展示视频
         *
         * @param message json数据
         */
        @Override
        public void showVideoModal(String message) {
            // The modal is chosen by data.type: large opens the guide modal, small the task-tip
            // modal; other types are only logged.
            VideoModalMess videoModalMess = HmGsonUtils.jsonToBean(message, VideoModalMess.class);
            if (videoModalMess == null) {
                HmLog.e(TAG, "视频数据为空");
                return;
            }
            VideoModalMess.DataDto dataDto = videoModalMess.getData();
            if (dataDto == null) {
                HmLog.e(TAG, "视频data为空");
                return;
            }
            if (dataDto.getType() == VideoModalMess.DataDto.TYPE_MODAL_LARGE) {
                showGuideVideoModal(message, videoModalMess);
            } else if (dataDto.getType() == VideoModalMess.DataDto.TYPE_MODAL_SMALL) {
                showTaskTipVideoModal(message, videoModalMess);
            } else {
                HmLog.e(TAG, "未定义的视频弹窗");
            }
        }

        /**
         * 关闭视频弹窗消息
         */
        @Override
        public void closeVideoModal(String message) {
            VideoModalMess videoModalMess = HmGsonUtils.jsonToBean(message, VideoModalMess.class);
            // A message that can't be parsed or has no data closes both modals and reports each
            // type as closed.
            if (videoModalMess == null || videoModalMess.getData() == null) {
                HmLog.e(TAG, "视频数据为空");
                mTipTaskVideoModal.closeModal();
                HmScratchMan.get(HmWebViewActivity.this).noticeCloseVideoModal(VideoModalMess.DataDto.TYPE_MODAL_SMALL);

                mGuideVideoModal.closeModal();
                HmScratchMan.get(HmWebViewActivity.this).noticeCloseVideoModal(VideoModalMess.DataDto.TYPE_MODAL_LARGE);
                return;
            }
            VideoModalMess.DataDto dataDto = videoModalMess.getData();
            // Otherwise only the matching modal closes, but the page is always told the type it
            // sent, even an unknown one.
            if (dataDto.getType() == VideoModalMess.DataDto.TYPE_MODAL_SMALL) {
                mTipTaskVideoModal.closeModal();
            } else if (dataDto.getType() == VideoModalMess.DataDto.TYPE_MODAL_LARGE) {
                mGuideVideoModal.closeModal();
            }
            HmScratchMan.get(HmWebViewActivity.this).noticeCloseVideoModal(dataDto.getType());
        }

        /**
         * 项目数据已生成
         */
        @Override
        public void requireProjectMsg(String message) {
            // Reads data.url; it is sent to the chat only when there is a scratch link bean,
            // labelled as "<coursewareName>课程的<nodeName>".
            JsonObject parseObject = KlzzGsonUtils.parseObject(message);
            JsonObject dataJsonObject = KlzzGsonUtils.getObject(parseObject, "data");
            String url = KlzzGsonUtils.getString(dataJsonObject, "url");
            if (scratchLinkBean != null) {
                String coursewareName = scratchLinkBean.getCoursewareName();
                String nodeName = scratchLinkBean.getNodeName();
                HmChatManager.getInstance(HmWebViewActivity.this).sendWorkUrl(coursewareName + "课程的" + nodeName, url);
            }
        }
    });


}
