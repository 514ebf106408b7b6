/*
 * Runs the launch screen that decides where the app goes on start: it fades in the logos, waits
 * two seconds, resolves the API domain map, gets privacy consent, loads the remote app config and
 * makes sure the H5 resource packages are present before opening the next screen. Control moves as
 * a chain of callbacks: requestUrl, then the privacy dialog or onPrivacyAgree, then
 * onGetAppConfigAndPermission, onAppConfigGot, enter, checkAlertDownH5, downH5Source and
 * startDown, ending in toMainOrVideoOrBanner. Two BehaviorSubjects link the steps: one signals
 * that the entry animation has ended, and one carries a preloaded boot banner. The update screen
 * returns with request code 11 and the banner screen with code 12, and onActivityResult resumes
 * the chain from either.
 */
package com.fendadex.think.mainpage.splash;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.braririo.util.ContextHolder;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.sdk.android.push.CommonCallback;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.fendadex.alipush.AliPushManager;
import com.fendadex.common.aop.Log;
import com.fendadex.common.base.CommonActivity;
import com.fendadex.common.dialog.BaseDialog;
import com.fendadex.common.download.Action;
import com.fendadex.common.download.ResourceConfigBean;
import com.fendadex.common.download.manager.DownLoadManager;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.http.HttpResponse;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.NextObserverE;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.rx.rxpermissions.RxPermissions;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.account.LanguageViewModel;
import com.fendadex.think.mainpage.account.RegionViewModel;
import com.fendadex.think.mainpage.device.DeviceTipsDialog;
import com.fendadex.think.mainpage.manager.AuthRefresher;
import com.fendadex.think.mainpage.push.PushUtil;
import com.fendadex.obberen.pad.alilog.SLSAppEvent;
import com.fendadex.obberen.pad.alilog.SLSEvent;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.base.BaseLayaActivity;
import com.fendadex.obberen.pad.base.WalleChannel;
import com.fendadex.obberen.pad.bean.ADBean;
import com.fendadex.obberen.pad.bean.ApiBean;
import com.fendadex.obberen.pad.bean.AppConfigBean;
import com.fendadex.obberen.pad.bean.EnvironmentBeanDoKV;
import com.fendadex.obberen.pad.bean.H5DiskDataBean;
import com.fendadex.obberen.pad.bean.H5DiskDataBeanDoKV;
import com.fendadex.obberen.pad.bean.LocalResourceBean;
import com.fendadex.obberen.pad.bean.LocalResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.ResourceBean;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.bean.UserBeanDoKV;
import com.fendadex.obberen.pad.bean.request.AppConfigRequest;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.event.MTAEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataEvent;
import com.fendadex.obberen.pad.common.event.SensorsDataFlowEvent;
import com.fendadex.obberen.pad.common.event.sender.SenderConfig;
import com.fendadex.obberen.pad.config.Constants;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.CourseResourceStatesEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.function.log.LogManager;
import com.fendadex.obberen.pad.http.ApiService;
import com.fendadex.obberen.pad.http.ArkApiMapManager;
import com.fendadex.obberen.pad.http.cdn.CDNManager;
import com.fendadex.obberen.pad.http.cdn.RetryManager;
import com.fendadex.obberen.pad.manager.ClassNotifyManager;
import com.fendadex.obberen.pad.manager.FloatingSettingManager;
import com.fendadex.obberen.pad.manager.MemoryFieldHolder;
import com.fendadex.obberen.pad.manager.SdkManager;
import com.fendadex.obberen.pad.manager.SophixUtils;
import com.fendadex.obberen.pad.manager.download.CourseManager;
import com.fendadex.obberen.pad.manager.recording.RecordingManager;
import com.fendadex.obberen.pad.ui.dialog.MessageDialog;
import com.fendadex.obberen.pad.ui.dialog2.EnvironmentDialog;
import com.fendadex.obberen.pad.ui.popwin.EyeshieldWindow;
import com.fendadex.obberen.pad.utils.FileUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzSpUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.OptionalBean;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.crash.exception.AutoSizeFailedException;
import com.fendadex.obberen.pad.utils.system.ExitAppUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import layaair.game.LayaInstance;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 启动页
 */
@Route(path = "/mainpage/splash")
public class SplashActivity extends CommonActivity {

    /**
     * Prefix for the LoggerWriter lines written in onCreate and getAppConfigReal.
     */
    private final String TAG = "SplashActivity";


    /**
     * Created only when the privacy dialog is needed; its region result decides which variant of
     * the privacy tips the dialog shows.
     */
    private RegionViewModel mRegionModel;


    /**
     * Set once the banner step has finished, either by opening the banner screen or by failing or
     * timing out. Once it is set, a later toMainOrVideoOrBanner call skips the banner and goes
     * straight to onEnterDefault.
     */
    private boolean isBannerGoed = false;


    /**
     * True after the API domain map has arrived in requestUrl. startDown sets it back to false
     * when resources must be downloaded before entry.
     */
    protected boolean mIsGotAPi;

    /**
     * 资源更新弹框显示时间
     */
    private Long mStartTime=0l;

    /**
     * When a launcher intent reaches a task that already has other activities below the splash,
     * the splash finishes at once. The existing task then comes to the front instead of the
     * startup chain running a second time. Deep links or other intents still run the splash.
     */
    @Override
    protected void initActivity() {
        if (!isTaskRoot()) { //判断当前activity是不是所在任务栈的根
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // Startup flow event reported as a success with zero time. The timed steps that follow use
        // begin and end calls on the same event helpers.
        SensorsDataFlowEvent.event(18,"spent_Time","0","Isitsuccessful","成功","reason","");
        SLSEvent.with("startup_start").setState(1).send();
        initLayout();
        initView();
        initData();

        SensorsDataEvent.event(56);
    }

    /**
     * Set only when the privacy dialog was shown, so that onGetAppConfigAndPermission records the
     * privacy exposure time as a launch property for that launch only.
     */
    private boolean needUpLoadLog = false;
    @SuppressLint("AutoDispose")
    @Override
    protected void initData() {
        KlzzSpUtils.clearYesterdayCrashCount();
        mRxPermissions = new RxPermissions(this);
        mRxPermissions.setLogging(KLConfigs.isDebug());
        // Callers that do not pass the extra (see getCallingIntent) get the fade-in animation by
        // default.
        boolean mIsNeedStartAnim = getIntent().getBooleanExtra("params_is_need_start_anim", true);
        // Cleared on every splash start so that the class notification manager does not carry a
        // pending class request over from an earlier session.
        ClassNotifyManager.getInstance().requestCourseClassProcess = false;
        // The view models must be observed before startInit begins the chain, because startDown
        // uses mUpdateModel and the local resource model can emit download lists at any time after
        // this.
        initViewModel();
        startInit(mIsNeedStartAnim);


    }


    @Override
    protected void initView() {


        ((TextView)findViewById(R.id.tv_versionTitle)).setText(Constants.appShowVersion());
        // The following hooks exist only in debug builds: a floating log window and long-press
        // shortcuts on the two logos that reset or edit the server environment.
        if (KLConfigs.isDebug()) {
            // 打开浮窗功能，记录打印的日志
            FloatingSettingManager.openFloatingLogcat();
            // 重置环境配置
            findViewById(R.id.iv_wdsw_logo).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Deletes the stored environment choice and submits the dialog's default, so
                    // the next requests use the default environment. Returning false lets the long
                    // press also fall through to normal handling.
                    EnvironmentBeanDoKV.newInstance().remove();
                    KlzzToastUtils.show("已重置环境");
                    EnvironmentDialog.onSubmit();

                    return false;
                }
            });
            // 其他环境配置弹窗
            findViewById(R.id.iv_elves).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EnvironmentDialog environmentDialog = new EnvironmentDialog(SplashActivity.this, getSupportFragmentManager());
                    environmentDialog.show();
                    return false;
                }
            });
        }

    }


    @SuppressLint("AutoDispose")
    private void startInit(boolean isAnim) {

        // Emits once when the logo animation ends, or at once when no animation is wanted. Because
        // it is a BehaviorSubject, a subscriber that joins later still gets that value, so the zip
        // in onGetAppConfigAndPermission never waits forever on an animation that has already
        // finished.
        BehaviorSubject<Boolean> mAnimSubject = BehaviorSubject.create();
        // Side effects placed on the animation signal run again for each subscriber of
        // mAnimObservable. The first step runs on the IO scheduler because Glide requires
        // clearDiskCache to be called off the main thread.
        mAnimObservable = mAnimSubject.observeOn(RxSchedulers.getIo()).doOnNext(aBoolean -> {

            //版本首次启动，清理图片磁盘缓存
            if (KlzzSpUtils.isVersionFirst()) {
                Glide.get(Utils.getApp()).clearDiskCache();
            }

        }).subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).doOnNext(aBoolean -> {
            // Forces both logos fully visible on the UI thread, so a cancelled or skipped fade
            // still leaves them shown. Errors are only printed because the views may already be
            // gone.
            try {
                findViewById(R.id.iv_wdsw_logo).setAlpha(1);
                findViewById(R.id.iv_elves).setAlpha(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //设置动画
        if (isAnim) {

            enterAnimate(R.id.iv_elves, null);
            // Only the second logo's listener fires the signal. Both fades last 500 ms and start
            // together, so its end stands for both.
            enterAnimate(R.id.iv_wdsw_logo, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimSubject.onNext(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else {
            mAnimSubject.onNext(true);
        }
        // Fixed two-second pause on the splash before the network chain starts, whether or not the
        // animation was shown. The timer is not bound to the activity's lifecycle.
        Observable.timer(2, TimeUnit.SECONDS).observeOn(RxSchedulers.getUi()).doOnNext(aLong -> {
            alreadyPrepared();
        }).subscribe();

        // Restores the eye-protection overlay only when the user turned it on and the
        // overlay-window permission is still granted. Without that permission the window could not
        // be shown.
        if (KlzzSpUtils.isEyeshield() && XXPermissions.isGrantedPermission(this, PermissionLists.getSystemAlertWindowPermission())) {
            KlzzLogWriter.c("进入护眼模式");
            EyeshieldWindow.getInstance(Utils.getApp()).setProgress(KlzzSpUtils.getEyeshieldlevel()).show();
        }
        if (RouterQuickAccess.loginService().isLogin()) {
            MTAEvent.event(1);
        }
    }

    /**
     * 渐显动画，找不到控件时直接回调结束
     */
    private void enterAnimate(int id, Animator.AnimatorListener listener) {
        View view = findViewById(id);
        if (view == null) {
            if (listener != null) {
                listener.onAnimationEnd(null);
            }
            return;
        }
        // Alpha is set to 0 before animating so that the view fades from invisible to fully opaque
        // over 500 ms.
        view.setAlpha(0);
        ViewPropertyAnimator animator = findViewById(id).animate().alpha(1).setDuration(500);
        if (listener != null) {
            animator.setListener(listener);
        }
        animator.start();
    }

    private Observable<Boolean> mAnimObservable;

    /**
     * Called by the two-second timer in startInit. Subclasses can override it to change what
     * happens once the splash has shown long enough.
     */
    protected void alreadyPrepared() {
        requestUrl();

    }

    /**
     * Loaded lazily from key-value storage. It is volatile so that the double-checked locking in
     * getH5DiskDataBean publishes the loaded bean to every thread.
     */
    private volatile H5DiskDataBean mH5DiskDataBean;

    /**
     * Double-checked lazy load: only the first caller that finds the field null, while holding the
     * BaseLayaActivity class lock, reads storage. Later calls return the cached bean, which may
     * still be null if nothing is stored.
     */
    private H5DiskDataBean getH5DiskDataBean() {
        if (mH5DiskDataBean == null) {
            synchronized (BaseLayaActivity.class) {
                if (mH5DiskDataBean == null) {
                    mH5DiskDataBean = H5DiskDataBeanDoKV.newInstance().getH5DiskDataBean();
                }
            }
        }
        return mH5DiskDataBean;
    }


    @SuppressLint("AutoDispose")
    private void requestUrl() {
        // With no connection, a retry dialog re-runs this method on confirm and exits the app on
        // cancel, so the chain never goes on offline.
        if (NetworkUtils.isConnected()) {
            SensorsDataFlowEvent.beginKeyTime(19,"spent_Time");
            SLSEvent.beginTime("start_geturl_Isitsuccessful");
            //域名初始化
            ArkApiMapManager.init();

            ArkApiMapManager.getApiObserver().observeOn(RxSchedulers.getUi())
                    .as(autoDispose())
                    .subscribe(new NextObserver<ApiBean>() {
                        @Override
                        public void onNext(ApiBean stringStringMap) {
                            // A user who agreed earlier skips the dialog and continues at once.
                            // Otherwise the chain pauses until the privacy dialog posts its agree
                            // event.
                            mIsGotAPi = true;
                            SensorsDataFlowEvent.endKeyTime(19,"spent_Time","0","Isitsuccessful","成功","reason","");
                            SLSEvent.endTime("start_geturl_Isitsuccessful").setState(1).send();

                            if (KlzzSpUtils.isAgreePrivacy()) {
                                onPrivacyAgree();
                            } else {
                                showPrivacyDialog();
                            }
                        }
                    });

        } else {
            showUnconnectedDialog(() -> requestUrl());
        }
    }

    private void showPrivacyDialog() {
        // Marks this launch as one where the privacy screen was shown, for the launch property
        // added after agreement.
        needUpLoadLog = true;
        SLSAppEvent.putProperty("privacyViewExposureTime");

        mRegionModel = getViewModel(RegionViewModel.class);
        // The dialog is shown only after the region lookup delivers its result. Tablets and phones
        // get different resource variants, and the SIM region is passed so that the dialog can
        // vary its content.
        mRegionModel.regionDataLive().observe(this, isChinaSimCard -> {

            // Writes the H5 privacy flag before the dialog appears, so the H5 pages do not ask for
            // consent a second time.
            hideH5Privacy();

            new DeviceTipsDialog(getSupportFragmentManager(),SplashActivity.this,
                    new DeviceTipsDialog.BuilderBean(AndroidUtils.checkIsTable() ? DeviceTipsDialog.res_splash_privacy : DeviceTipsDialog.res_splash_privacy_phone,
                            isChinaSimCard)
            ).show();
            // The privacy dialog reports agreement through the RxBus "agree_privacy" event. The
            // handler saves the consent so later launches skip the dialog, then continues the
            // chain. onDestroy unregisters this subscriber.
            RxBus.getDefault().subscribe(this, "agree_privacy", new RxBus.Callback<String>() {
                @Override
                public void onEvent(String o) {
                    KlzzSpUtils.setIsAgreePrivacy(true);
                    onPrivacyAgree();
                }
            });

        });
        // Starts the region lookup whose result triggers the observer above.
        mRegionModel.getRegion();

    }

    /**
     * Entry point after consent in either path. The banner request starts first so its image can
     * preload while push registration and the config request run.
     */
    private void onPrivacyAgree() {
        // 请求Banner
        requestBanner();
        AliPushManager.registerPush(pushInitCallback);
        onGetAppConfigAndPermission();
    }

    /**
     * 写入H5的隐私政策标记
     */
    private void hideH5Privacy() {
        H5DiskDataBean dataBean = getH5DiskDataBean();
        if (dataBean == null) {
            dataBean = new H5DiskDataBean();
        }
        if (dataBean.getH5Value("is_privacy_policy") == null) {
            JsonObject object = new JsonObject();
            object.addProperty("is_privacy_policy", 1);
            dataBean.saveValue("is_privacy_policy", object);
            H5DiskDataBeanDoKV.newInstance().setH5DiskDataBean(dataBean);
        }


    }


    /**
     * 初始化SDK并获取app_config，失败时使用本地缓存的配置
     */
    @Log
    private void onGetAppConfigAndPermission() {
        // SDK, push and analytics setup happens only here, after privacy consent, because this
        // method is reached only through onPrivacyAgree or its own retry.
        SdkManager.getInstance().init();
        if (needUpLoadLog) {
            SLSAppEvent.putLaunchProperty("privacyViewExposureTime");
        }
        PushUtil.init();
        SensorsDataHelper.init(Utils.getApp(), WalleChannel.getChannel(this));
        SensorsDataFlowEvent.beginKeyTime(20, "spent_Time");
        SLSEvent.beginTime("start_appconfig_Isitsuccessful");
        KlzzLogWriter.i("OkHttp", "app_config获取");
        // zip emits only after both sources emit. The config result is therefore handled no
        // earlier than the end of the logo animation, even if the network answers first. When no
        // animation observable exists, a ready Observable.just(true) takes its place.
        Observable.zip(
                mAnimObservable == null ? Observable.just(true) : mAnimObservable,
                ApiService.getInstance()
                        .gatewayApi().getAppConfig(new AppConfigRequest(2, LayaInstance.isLaya2xVersion() ? 1 : 0,
                                LayaInstance.getH5UeVersion())),
                (aBoolean, jsonObject) -> jsonObject
        )
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(autoDispose())
                .subscribe(new NextObserver<JsonObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KlzzLogWriter.e("OkHttp", "app_config获取失败！！！");
                        SLSEvent.endTime("start_appconfig_Isitsuccessful").setState(0).setErrorType("E2")
                                .setErrorCode("E20000").setErrorMsg(e.getMessage()).send();
                        // Fallback order when the request fails: the config cached in preferences
                        // from an earlier success, and if none exists, the release_app_config.json
                        // asset, which is also saved as the cache. The fallback still goes through
                        // the same HttpResponse parse as a live answer.
                        String appConfig = KlzzSpUtils.getAppConfig();
                        if (TextUtils.isEmpty(appConfig)) {
                            appConfig = FileUtils.getJson(SplashActivity.this, "release_app_config.json");
                            KlzzSpUtils.setAppConfig(appConfig);
                        }
                        HttpResponse<AppConfigBean> response = GsonUtils.fromJson(appConfig,
                                new TypeToken<HttpResponse<AppConfigBean>>() {
                                }.getType());
                        AppConfigBean data = response.getData();
                        // A parsed response without data cannot drive the chain, so the retry
                        // dialog runs this whole method again, including SDK and push setup.
                        if (data != null) {
                            onAppConfigGot(data);
                        } else {
                            showUnconnectedDialog(() -> onGetAppConfigAndPermission());
                        }
                    }

                    @Override
                    public void onNext(JsonObject object) {
                        KlzzLogWriter.d("OkHttp", "app_config获取成功，data: " + object);
                        SensorsDataFlowEvent.endKeyTime(20, "spent_Time", "0", "Isitsuccessful", "成功", "reason", "");
                        SLSEvent.endTime("start_appconfig_Isitsuccessful").setState(1).send();
                        // The raw JSON is cached before parsing. A later failed launch can then
                        // fall back to the last good config.
                        KlzzSpUtils.setAppConfig(object.toString());
                        HttpResponse<AppConfigBean> response = GsonUtils.fromJson(object.toString(),
                                new TypeToken<HttpResponse<AppConfigBean>>() {
                                }.getType());
                        AppConfigBean data = response.getData();
                        if (data != null) {
                            onAppConfigGot(data);
                        } else {
                            showUnconnectedDialog(() -> onGetAppConfigAndPermission());
                        }
                    }
                });
    }

    /**
     * 网络异常弹窗，关闭或取消退出应用，确认时执行重试
     */
    private void showUnconnectedDialog(Runnable runnable) {
        new MessageDialog.Builder(this)
                .setTitle(R.string.Server_request_failed)
                .setMessage(R.string.network_anomaly_retry)
                .setCancelable(false)
                .setAutoDismiss(false)
                .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                .setCancel(R.string.text_cancel)
                .setConfirm(R.string.material_retry)
                .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                    ExitAppUtil.exitApp();
                })
                .setOnClickListener(R.id.tv_message_cancel, (dialog, view) -> {
                    dialog.dismiss();
                    finish();
                    ExitAppUtil.exitApp();
                })
                .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                    dialog.dismiss();
                    if (runnable != null) {
                        runnable.run();
                    }
                })
                .show();
    }


    @SuppressLint("AutoDispose")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The auto-size failure callback is set before super.onCreate so that a failure during
        // base setup is still reported.
        setOnAutoSizeCompatFailCallback(() -> {
            BuglyUtils.postCatchException(AutoSizeFailedException.newInstance());
        });

        // The shared context holder is set up before super.onCreate so that code run by the base
        // class can already use it.
        ContextHolder.init(Utils.getApp());
        super.onCreate(savedInstanceState);

        LoggerWriter.i(TAG + " onCreate");
        // A null saved state means a fresh start rather than a restore after process death, so
        // only fresh starts record the launch time.
        if (savedInstanceState == null) {
            SLSAppEvent.putLaunchProperty2("appLaunchTime");
            LoggerWriter.i(TAG + " onCreate ctime: " + System.currentTimeMillis());
        }
        // Early config fetch that only refreshes the cache and server time. The routing decision
        // is made later by onGetAppConfigAndPermission.
        getAppConfig();

        // Applies the saved or detected language to this activity as it starts.
        getViewModel(LanguageViewModel.class).getAndChangeLanguage(this);

    }

    /**
     * Static, so the push registration callback holds no reference to a particular splash
     * instance. After a successful channel init, the push identity is bound through PushUtil; a
     * failure is only logged.
     */
    private static final CommonCallback pushInitCallback = new CommonCallback() {
        @Override
        public void onFailed(String errorCode, String errorMessage) {
            KlzzLogWriter.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
        }

        @Override
        public void onSuccess(String response) {
            KlzzLogWriter.i("init cloudchannel success");
            PushUtil.bindPushInfo();
        }
    };

    /**
     * 获取App配置
     */
    private void getAppConfig() {
        getAppConfigReal();
    }


    @SuppressLint("CheckResult")
    private void getAppConfigReal() {
        // Unlike the request in onGetAppConfigAndPermission, this one passes 0 as the second
        // request value instead of checking the Laya version. Errors are only logged, because this
        // fetch only warms the cache.
        Observable.zip(
                mAnimObservable == null ? Observable.just(true) : mAnimObservable,
                ApiService.getInstance()
                        .gatewayApi().getAppConfig(new AppConfigRequest(2, 0,LayaInstance.getH5UeVersion())),
                (aBoolean, jsonObject) -> jsonObject
        )
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getUi()).as(autoDispose())
                .subscribe(new NextObserver<JsonObject>() {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        LoggerWriter.w(TAG, "getAppConfigReal:" + e.getMessage());

                    }

                    @Override
                    public void onNext(JsonObject data) {
                        LoggerWriter.d(TAG, "getAppConfigReal:" + data.toString());

                        KlzzSpUtils.setAppConfig(data.toString());
                        // Skip codes are refreshed right after the new config is cached,
                        // presumably because RetryManager reads them from the stored config.
                        ExceptionHandler.setSkipErrorCode(RetryManager.Companion.getSkipCodes());

                        // The server timestamp from the config response is stored with the
                        // resource data. The response must contain a numeric "time" field, or
                        // getAsLong throws inside onNext.
                        long requestTime = data.get("time").getAsLong();
                        ResourceBeanDoKV.newInstance().setTime(requestTime);

                    }
                });
    }

    /**
     * Clears the five cached course resource config maps once per course version, and only when
     * the remote clean-course-cache switch equals 1. The "same version" mark is set only after a
     * stored bean was cleared, so when no bean exists the check runs again on the next launch.
     * Requires MemoryFieldHolder to already hold the app config.
     */
    private void checkCleanCourseCache() {
        boolean cleanCache = MemoryFieldHolder.getAppConfigBean().getModule_config().getCleanCourseCache().getValue() == 1;
        if (cleanCache && !KlzzSpUtils.isSameCourseVersion()) {
            ResourceBean bean = ResourceBeanDoKV.newInstance().getResourceBean();
            if (bean != null) {
                bean.getPublicRecordConfigMap().clear();
                bean.getCourseRecordConfigMap().clear();
                bean.getCourseRecordLibsConfigMap().clear();
                bean.getPublicLiveConfigMap().clear();
                bean.getCourseLiveConfigMap().clear();
                ResourceBeanDoKV.newInstance().setResourceBean(bean);
                KlzzSpUtils.setSameCourseVersion();
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The back key is handled here so that the splash is never finished by a single press. The
        // first press that the two-second helper lets through shows a toast. A press the helper
        // blocks, meaning a second press inside that window, exits the app. Returning false
        // without calling super keeps the event from the default back handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode()==KeyEvent.KEYCODE_BACK) {
            if (mHelper.canIGoOn()) {
                Toast.makeText(this,"再按一次退出程序",Toast.LENGTH_SHORT).show();
            } else {
                ExitAppUtil.exitApp();
            }
            return false;
        }

        return super.dispatchKeyEvent(event);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FloatingSettingManager.openFloatingLogcat();
        // Code 11 is the resource update screen: success moves on to entry, while a cancel
        // finishes the splash. Code 12 is the banner screen, and any result moves on. The pending
        // update dialog is dismissed first in both update outcomes.
        if (requestCode == 11) {
            if (mH5Show != null) {
                mH5Show.dismiss();
            }
            if (resultCode == Activity.RESULT_OK) {
                toMainOrVideoOrBanner(true);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == 12) {
            // isBannerGoed is already true at this point, so this call goes straight to
            // onEnterDefault instead of showing the banner again.
            toMainOrVideoOrBanner(true);
        }
    }


    protected RxPermissions mRxPermissions;

    @SuppressLint("CheckResult")
    protected void toMainOrVideoOrBanner(boolean isH5) {


        // Marks the next screen as the first one after a cold start, and opens the timing span for
        // loading the H5 page.
        MemoryFieldHolder.firstStartUp = true;
        SensorsDataFlowEvent.beginKeyTime(23,"spent_Time");
        SLSEvent.beginTime("startup_h5_loadurl");
        ClassNotifyManager.getInstance().reset(true);
        // Waits at most eight seconds for the preloaded banner. A banner that arrived earlier is
        // replayed at once by the BehaviorSubject. With no banner request or after the banner
        // step, it goes straight to the default entry.
        if (mBannerSubject != null && !isBannerGoed) {
            mBannerSubject.observeOn(RxSchedulers.getUi())
                    .timeout(8, TimeUnit.SECONDS)  // 设置超时时间
                    .as(autoDispose())
                    .subscribe(new NextObserverE<ADBean>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            KlzzLogWriter.e("广告Banner", e);
                            // On timeout or load error the flag is set first, so the recursive
                            // call takes the onEnterDefault branch and cannot loop.
                            if (!isBannerGoed) {
                                isBannerGoed = true;
                                toMainOrVideoOrBanner(isH5);
                            }
                        }

                        @Override
                        public void onNext(ADBean adBean) {
                            isBannerGoed = true;
                            // Opens the banner screen with the ad's image, link, title, label flag
                            // and display duration. Request code 12 brings control back through
                            // onActivityResult. A null title becomes an empty string.
                            KlzzNavigator.getInstance(SplashActivity.this).toBannerShower(adBean.getBootAd().getUrl(),
                                    adBean.getBootAd().getOpenUrl(), StringUtils.null2Length0(adBean.getBootAd().getTitle()), adBean.getBootAd().getAdLabel() == 1, adBean.getBootAd().getDuration(),
                                    12
                            );
                        }
                    });
        } else {
            onEnterDefault(isH5);
        }

    }


    /**
     * H5 mode always opens the Laya H5 activity. Otherwise the target depends on login state: a
     * logged-in user whose stored sex value equals 3 goes to the fill-data screen, other logged-in
     * users go to the main screen, and logged-out users go to login. The splash finishes in every
     * branch.
     */
    protected void onEnterDefault(boolean isH5) {
        if (isH5) {
            ClassNotifyManager.getInstance().reset(true);
            KlzzNavigator.getInstance(SplashActivity.this).toH5LayaActivity();
            finish();
            return;
        }

        if (RouterQuickAccess.loginService().isLogin()) {
            boolean isNeedFill = UserBeanDoKV.newInstance().getData().getSex() == 3;
            if (isNeedFill) {
                KlzzNavigator.getInstance(this).toFillData(0);
            } else {
                KlzzNavigator.getInstance(this).toMain();
            }
        } else {
            KlzzNavigator.getInstance(this).toLogin();
        }
        finish();
    }

    /**
     * The order matters here. The config is stored in MemoryFieldHolder before enter and
     * checkCleanCourseCache run, because both read it back from there instead of from the
     * argument.
     */
    private void onAppConfigGot(AppConfigBean data) {
        if (data.getModule_config() != null && data.getModule_config().getZip_size_start_switch() != null) {
            // Threshold in MB for skipping the update dialog in startDown. It stays at 0 when the
            // switch is missing, and then the dialog is always shown.
            mLimitResourceSize = data.getModule_config().getZip_size_start_switch().getValue();
        }
        KlzzLogWriter.d("mLimitResourceSize: " + mLimitResourceSize);

        CDNManager.init(data);
        AuthRefresher.updateConfig();
        MemoryFieldHolder.setAppConfigBean(data);


        ExceptionHandler.setSkipErrorCode(RetryManager.Companion.getSkipCodes());

        enter(data);
        checkCleanCourseCache();

        AppConfigBean.ModuleConfigBean appConfig = data.getModule_config();
        if (appConfig != null) {
            KlzzLogWriter.d("open okDownLoad is is :" + appConfig.getOpenOkDownload().getValue());
            DownLoadManager.getInstance().setType(appConfig.getOpenOkDownload().getValue());
            // Reads the Android log type through null-safe getters and falls back to 0 when any
            // step is missing.
            LogManager.recordLogType(OptionalBean.ofNullable(appConfig)
                    .getBean(AppConfigBean.ModuleConfigBean::getAndroid_log_type)
                    .getBean(AppConfigBean.IntValueConfig::getValue)
                    .ifNullGet(() -> 0));
        } else {
            KlzzLogWriter.w("is_support_native_socket getModule_config is null");
        }
    }


    /**
     * Builds an intent that restarts the splash, with or without the logo fade-in read by
     * initData.
     */
    public static Intent getCallingIntent(boolean isNeedStartAnim) {
        Intent intent = new Intent(Utils.getApp(), SplashActivity.class);
        intent.putExtra("params_is_need_start_anim", isNeedStartAnim);
        return intent;
    }

    /**
     * 处理能否启动
     */
    private void enter(AppConfigBean
                               data) {
        //1024处理
        KlzzLogWriter.i("#enter()");
        // A missing switch leaves the scheduler's fix setting unchanged. Only an explicit value of
        // 1 turns it on.
        AppConfigBean.IntValueConfig huawei_1024_enable = data.getModule_config().getHuawei_1024_enable();
        if (huawei_1024_enable != null) {
            RxSchedulers.setFix1024(huawei_1024_enable.getValue() == 1);
        }

        //统计，0关闭 1MTA 2BI 4神策 组合值
        AppConfigBean.ModuleConfigBean module_config = data.getModule_config();
        // Combines three on/off switches into a bit mask: MTA = 1, BI = 2, Sensors = 4. For
        // example, MTA on, BI off and Sensors on gives 1 | 4 = 5.
        int statistics = 0;
        statistics |= (module_config.getMTABuriedPoint_Switch().getValue() == 1) ? 1 : 0;
        statistics |= (module_config.getBIBuriedPoint_Switch().getValue() == 1) ? 2 : 0;
        statistics |= (module_config.getSennors_Switch().getValue() == 1) ? 4 : 0;
        SenderConfig.setConfig(statistics);

        int recordingChannel = module_config.getRecordingChannel().getValue();
        // After two or more crashes today, recording mode 0 is forced, whatever channel the server
        // asked for.
        RecordingManager.setOperationMode(KlzzSpUtils.getTodayCrashCount() >= 2 ? 0 : recordingChannel);

        // Reads the hot-fix result code saved in the "sophix" preferences, with 160 used when no
        // code is stored. A code that SophixUtils treats as an error is only logged.
        int errorCode = getSharedPreferences("sophix", Context.MODE_PRIVATE).getInt("error_code", 160);
        if (SophixUtils.isErrorCode(errorCode)) {
            KlzzLogWriter.e("热修失败,code:" + errorCode);
        }

        checkAlertDownH5(data);


    }

    @Log
    protected void checkAlertDownH5(AppConfigBean data) {


        //埋点添加开始加载
        SensorsDataFlowEvent.beginKeyTime(21,"spent_Time");
        SLSEvent.beginTime("start_h5_resource_head");


        // A missing or 1-valued alert switch takes the full H5 download path. The open-H5 flag in
        // the stored config is forced to 1, so downH5Source runs. Any other switch value hands
        // control to LocalResourceViewModel with no lists.
        AppConfigBean.IntValueConfig android_downloadH5_alert = data.getModule_config().getAndroid_downloadH5_alert();
        if (android_downloadH5_alert == null || android_downloadH5_alert.getValue() == 1) {
            //强制开启H5
            MemoryFieldHolder.getAppConfigBean().getModule_config().getOpen_h5().setValue(1);
            if (MemoryFieldHolder.getAppConfigBean().getModule_config().getOpen_h5().getValue() == 1) {
                downH5Source();
            } else {
                MemoryFieldHolder.setIsH5(false);
                toMainOrVideoOrBanner(false);
            }
        } else {
            LocalResourceViewModel localResourceViewModel = getViewModel(LocalResourceViewModel.class);
            localResourceViewModel.useLocalAndDown(true, null, null, null);
        }
    }


    private float mLimitResourceSize = 0;

    private DebouncingHelper mDebouncingHelper = new DebouncingHelper(1000);

    /**
     * Calls within one second of an accepted call are ignored, so that several triggers cannot
     * start two download checks at once.
     */
    @Log
    private void downH5Source() {
        if (!mDebouncingHelper.canIGoOn()) {
            return;
        }

        File file = new File(KlzzFileUtils.getH5Path());

        // An H5 folder that is missing, or that holds only names beginning with ".", counts as
        // empty. The stored H5 resource records are then cleaned so every package is treated as
        // not downloaded.
        if (!file.exists() || (file.exists() && file.listFiles((dir, name) -> !name.startsWith(".")).length == 0)) {
            ResourceBean resourceBean = ResourceBeanDoKV.newInstance().getResourceBean();
            if (resourceBean == null) {
                resourceBean = new ResourceBean();
            }
            resourceBean.cleanH5();
            ResourceBeanDoKV.newInstance().setResourceBean(resourceBean);
        }

        // The H5 flag is set before the early returns, so the entry mode is H5 even when there is
        // nothing to compare.
        MemoryFieldHolder.setIsH5(true);
        if (MemoryFieldHolder.getAppConfigBean() == null) {
            return;
        }

        ArrayList<ResourceConfigBean> h5DownloadsList = MemoryFieldHolder.getAppConfigBean().getResourceConfigLists();
        if (h5DownloadsList == null || h5DownloadsList.size() == 0) {
            return;
        }
        LocalResourceBean bean = LocalResourceBeanDoKV.newInstance().getLocalResourceBean();
        if (bean == null) {
            bean = new LocalResourceBean();
            LocalResourceBeanDoKV.newInstance().setLocalResourceBean(bean);
        }

        ArrayList<ResourceConfigBean> needDownloadList = new ArrayList<>();
        ArrayList<String> local = null;
        // Keeps the first four underscore-separated parts of a version string. For example,
        // "h5_core_1_2_extra" gives "h5_core_1_2", and the asset "h5_core_1_2.zip" would then
        // match.
        Pattern pattern = Pattern.compile("([^_]+_){3}[^_]+");

        List<String> localList;
        try {
            // Compares the packages the config wants with the zips bundled under
            // assets/h5_resource. Packages found there are unpacked locally and the rest are
            // downloaded.
            localList = Arrays.asList(getAssets().list("h5_resource"));

            //资源对比 检查asset中是否有对应的zip包
            for (ResourceConfigBean h5Resource : h5DownloadsList) {
                Matcher matcher = pattern.matcher(h5Resource.getVersion());

                if (matcher.find() && localList.contains(matcher.group(0) + ".zip")) {
                    if (local == null) {
                        local = new ArrayList<>();
                    }
                    local.add(matcher.group(0) + ".zip");
                } else {
                    needDownloadList.add(h5Resource);
                }
            }


            // When no bundled zip matches, everything goes to the normal download check. Otherwise
            // the local model unpacks the matches first, and the true flag tells it when nothing
            // is left to download.
            if (local == null || local.isEmpty()) {
                startDown(needDownloadList);
            } else {
                LocalResourceViewModel localResourceViewModel = getViewModel(LocalResourceViewModel.class);
                localResourceViewModel.useLocalAndDown(needDownloadList.size() == 0, local, needDownloadList,
                        h5DownloadsList);
            }
        } catch (IOException e) {
            // If the asset folder cannot be listed, every configured package is treated as needing
            // a download.
            KlzzLogWriter.e("资源对比出错", e);
            startDown(h5DownloadsList);
        }
    }

    private BehaviorSubject<ADBean> mBannerSubject;

    /**
     * 请求banner接口
     */
    @SuppressLint("AutoDispose")
    protected void requestBanner() {
        // The banner is requested at most once per splash instance. Later calls keep the first
        // subject.
        if (mBannerSubject != null) {
            return;
        }
        mBannerSubject = BehaviorSubject.create();
        ApiService.getInstance().normalApi().getAD(getSizeType())
                .subscribeOn(RxSchedulers.getIo()).observeOn(RxSchedulers.getIo()).as(autoDispose())
                .subscribe(
                        new NextObserverE<HttpResponse<ADBean>>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Errors go into the subject so that the waiting code in
                                // toMainOrVideoOrBanner stops at once instead of waiting out the
                                // eight-second timeout.
                                mBannerSubject.onError(e);
                            }

                            @Override
                            public void onNext(HttpResponse<ADBean> stringStringMap) {
                                ADBean adBean = stringStringMap.getData();
                                // The subject emits only after Glide has preloaded the image into
                                // its cache, so the banner screen can show it without another
                                // download. A load failure without an exception gets a generic
                                // Throwable.
                                Glide.with(SplashActivity.this).load(adBean.getBootAd().getUrl()).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        if (e != null) {
                                            mBannerSubject.onError(e);
                                        } else {
                                            mBannerSubject.onError(new Throwable("图片读取错误!"));
                                        }

                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        mBannerSubject.onNext(adBean);
                                        return false;
                                    }
                                }).preload();


                            }
                        });
    }


    /**
     * 屏幕尺寸类型，获取不到屏幕尺寸时为0
     */
    private int getSizeType() {
        // A null size is reported as 0 instead of causing a division by a missing dimension.
        Point size = AndroidUtils.getScreenSize();
        if (size == null) {
            return 0;
        }
        //宽高比
        float ratio = Math.max(size.x, size.y) * 1.0f / Math.min(size.x, size.y);
        float ratio16_9 = (float) (16.0 / 9);
        float ratio4_3 = (float) (4.0 / 3);
        //差值比
        float ratioOf16_9 = Math.abs(1 - ratio / ratio16_9);
        float ratioOf4_3 = Math.abs(1 - ratio / ratio4_3);
        int compare = ratioOf16_9 > ratioOf4_3 ? 1 : ratioOf16_9 == ratioOf4_3 ? 0 : -1;
        return 2;
    }


    /**
     * Two-second window behind the double-press-to-exit handling in dispatchKeyEvent.
     */
    private DebouncingHelper mHelper = new DebouncingHelper(2000);

    /**
     * The single resource update dialog. Both initViewModel and startDown show it only while this
     * is null, so at most one such dialog exists per splash. onActivityResult and onDestroy use it
     * to close the dialog or report on it.
     */
    private BaseDialog mH5Show;
    private UpDateResourcesModel mUpdateModel;

    protected void initViewModel() {
        mUpdateModel = getViewModel(UpDateResourcesModel.class);

        // Key 10 carries the list of resources to update as data and their total size in bytes as
        // value. Other keys are ignored here.
        mUpdateModel.viewStateLive().observe(this, integerNotifyBean -> {

            if (integerNotifyBean == null) {
                return;
            }
            int key = integerNotifyBean.getKey();

            if (key == 10) {
                List<AppConfigBean.ResList> list = (List<AppConfigBean.ResList>) integerNotifyBean.getData();
                long totalSize = (long) integerNotifyBean.getValue();

                String size = KlzzFileUtils.byte2FitMemorySize(totalSize);

                SpannableStringBuilder titleBuilder = new SpannableStringBuilder(StringUtils.getString(
                        R.string.download_check_update_tips));
                titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0
                        , titleBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                String msg = StringUtils.getString(R.string.download_check_update_msg, size);
                SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
                AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(SplashActivity.this,
                        AndroidUtils.checkIsTable() ? 14 : 28));
                // The message is assumed to contain a newline. Everything from the first newline
                // to the end gets the highlight color and the larger text size: 14 dp on tablets
                // and 28 dp on phones.
                msgBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.text_necessity)),
                        msg.indexOf("\n"), msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                msgBuilder.setSpan(textSizeSpan, msg.indexOf("\n"), msg.length(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                if (mH5Show == null) {
                    mH5Show = new MessageDialog.Builder(this)
                            .setTitle(titleBuilder)
                            .setMessage(msgBuilder)
                            .setCancel(null)
                            .setCancelable(false)
                            .setAutoDismiss(false)
                            .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                            .setConfirm(StringUtils.getString(R.string.download_update_res))
                            .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
                                dialog.dismiss();
                                finish();
                            })
                            .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                                dialog.dismiss();
                                // Opens the update screen with a copy of the list and the total
                                // size. Request code 11 returns to onActivityResult.
                                KlzzNavigator.getInstance(SplashActivity.this).toUpdateResources(new ArrayList<>(list), totalSize, -1, 11);
                            })
                            .show();
                }
            }
        });
        //检测资源
        LocalResourceViewModel localResourceViewModel = getViewModel(LocalResourceViewModel.class);
        // Resource lists that the local model decides still need downloading, for example after
        // unpacking bundled zips, come back here and reuse the same download check.
        localResourceViewModel.downloadData().observeOn(RxSchedulers.getUi())
                .as(autoDispose()).subscribe(new NextObserver<List<ResourceConfigBean>>() {
            @Override
            public void onNext(List<ResourceConfigBean> configBeans) {
                startDown(configBeans);
            }
        });
    }


    @Log
    private void startDown(List<ResourceConfigBean> mNeedDownloadLists) {
        // Clears the stored list of local resources first. This needs a stored bean to exist,
        // which downH5Source makes sure of before any download.
        LocalResourceBeanDoKV.newInstance().getLocalResourceBean().getLocalResourceList().clear();
        List<AppConfigBean.ResList> list = null;
        if (mNeedDownloadLists != null) {
            list = new ArrayList<>();
            for (ResourceConfigBean bean : mNeedDownloadLists) {
                Action action = CourseManager.getInstance().createDownloadAction(KlzzFileUtils.getH5Path(), bean);
                action.setConfigBean(bean);
                // Only packages not already in the NEWEST state are queued, each as a type-1
                // resource entry with its name, MD5, URL and version.
                boolean old = CourseManager.getInstance().checkSingleResourceStates(action) !=
                        CourseResourceStatesEnum.NEWEST;
                if (old) {
                    AppConfigBean.ResList max = new AppConfigBean.ResList();
                    max.setName(bean.getDownloadKey());
                    max.setMd5(bean.getMd5());
                    max.setRes_url(bean.getUrl());
                    max.setVersion(bean.getVersion());
                    max.setRes_type(1);
                    list.add(max);
                }
            }
        }

        // A null input or nothing outdated means the resources are current, so entry goes on at
        // once in H5 mode.
        if (list == null || list.size() == 0) {

            toMainOrVideoOrBanner(true);

            return;

        }

        this.mIsGotAPi = false;
        List<AppConfigBean.ResList> finalList = list;
        // The total download size is computed asynchronously, with a loading state bound to this
        // activity, before any dialog is shown.
        mUpdateModel.getTotalSize(list).loading().bind(SplashActivity.this, totalSize -> {

            String size = KlzzFileUtils.byte2FitMemorySize(totalSize);
            float resourceMBSize = KlzzFileUtils.byte2FitMemoryMBSizeFloat(totalSize);
            // Downloads smaller than the configured threshold skip the dialog. For example, with a
            // limit of 50 MB, a 30 MB update opens the update screen directly.
            if (mLimitResourceSize > resourceMBSize) {
                KlzzNavigator.getInstance(SplashActivity.this)
                        .toUpdateResources(new ArrayList<>(finalList), totalSize, -1, 11);
                return;
            }

            SpannableStringBuilder titleBuilder = new SpannableStringBuilder(StringUtils.getString(
                    R.string.download_check_update_tips));
            titleBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0
                    , titleBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            String msg = StringUtils.getString(R.string.download_check_update_msg, size);
            SpannableStringBuilder msgBuilder = new SpannableStringBuilder(msg);
            // Unlike the dialog in initViewModel, this one uses a fixed 20 dp size for the
            // highlighted part of the message.
            AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(AutoSizeUtils.dp2px(SplashActivity.this, 20));
            msgBuilder.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.text_necessity)),
                    msg.indexOf("\n"), msg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            msgBuilder.setSpan(textSizeSpan, msg.indexOf("\n"), msg.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            if (mH5Show == null) {
                // The dialog's open time is recorded so that the button events can report how long
                // the user looked at it.
                mStartTime = System.currentTimeMillis();
                SensorsDataFlowEvent.event(30,"page_name", "登录前页面","pop_name","资源更新弹框");
                mH5Show = new MessageDialog.Builder(this)
                        .setTitle(titleBuilder)
                        .setMessage(msgBuilder)
                        .setCancel(null)
                        .setCancelable(false)
                        .setAutoDismiss(false)
                        .setVisibility(R.id.iv_dialog_ui_close, View.VISIBLE)
                        .setConfirm(StringUtils.getString(R.string.download_update_res))
                        .setOnClickListener(R.id.iv_dialog_ui_close, (dialog, view) -> {
                            updateResourceEvent("关闭");
                            dialog.dismiss();
                            finish();
                        })
                        .setOnClickListener(R.id.tv_message_confirm, (dialog, view) -> {
                            dialog.dismiss();
                            updateResourceEvent("更新");
                            KlzzNavigator.getInstance(SplashActivity.this)
                                    .toUpdateResources(new ArrayList<>(finalList), totalSize, -1, 11);
                        })
                        .show();
            }
        });
    }

    /**
     * Unregisters the privacy agreement subscriber. An update dialog still showing when the splash
     * is destroyed is reported as "leave".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        if (mH5Show != null && mH5Show.isShowing()) {
            updateResourceEvent("离开");
        }

    }

    /**
     * Reports which resource dialog button led the user away, together with the time spent on the
     * dialog in seconds.
     */
    private void updateResourceEvent(String type) {
        SensorsDataFlowEvent.event(31,"page_name", "登录前页面","pop_name","资源更新弹框","button_name",type,"seeTime", getDiffTime());
    }

    /**
     * 计算停留时长
     */
    private Long getDiffTime() {
        Long diff = (System.currentTimeMillis() - mStartTime) ;
        if (diff > 0){
            return diff/1000;
        }
        return 0L;

    }

}
