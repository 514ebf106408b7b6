/*
 * Embeds one LayaAir game view in an activity and moves it through LayaState values, with
 * subclasses supplying the container views and each page object (vase) supplying the game URL,
 * launch data and a placeholder view to overlay. initLaya(vase) stores the vase, publishes launch
 * data and then starts the game at once, or, while a shutdown message is outstanding, polls
 * through LayaHandler until a ShutDownSucceedEvent arrives. Releasing asks the game script to
 * clear resources, and onRelease then either restarts for a pending URL change or hands control
 * back to the vase through onCanExit. Activity pause and resume map to pauseLaya and resumeLaya,
 * which save and restore the state around STATE_PAUSE.
 */
package com.fendadex.obberen.pad.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ViewUtils;
import com.google.gson.JsonObject;
import com.hjq.toast.ToastUtils;
import com.fendadex.common.aop.Log;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DebouncingHelper;
import com.fendadex.js.JSCommonAPI;
import com.fendadex.js.JSInterface;
import com.fendadex.obberen.core.utils.Rom;
import com.fendadex.obberen.pad.common.layalaunchdata.BaseLayaLaunchProvider;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchDataAdaptor;
import com.fendadex.obberen.pad.common.layalaunchdata.LayaLaunchProviderController;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.enums.LauncherEnum;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.ui.LottieAnimationActivity;
import com.fendadex.obberen.pad.ui.laya2.ILayaController;
import com.fendadex.obberen.pad.ui.laya2.ILayaVase;
import com.fendadex.obberen.pad.ui.laya2.LayaState;
import com.fendadex.obberen.pad.ui.view.LayaBoxWrapper;
import com.fendadex.obberen.pad.utils.CheckPageUtil;
import com.fendadex.obberen.pad.utils.FixUtils;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.pad.utils.system.PerformanceUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import layaair.game.LayaInstance;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * Subclasses provide the game container and its group; the container's grandparent is treated as
 * the wrapper that is sized and moved over the vase's placeholder view.
 */
public abstract class LayaManageActivity extends LottieAnimationActivity implements ILayaController {
    private static final String TAG = "LayaManageActivity";
    protected LayaInstance layaInstance;
    protected View gameView;
    private boolean mIsLayaInit;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older activity does not clear a newer one.
     */
    private static LayaManageActivity instance;
    private ILayaVase mLayaVase;
    private FrameLayout mLayaContainer;
    private ViewGroup mLayaGroup;
    /**
     * Any state other than STATE_UNINIT, STATE_RELEASED, STATE_QUEST_RELOAD or STATE_START counts
     * as enabled in isLayaEnable.
     */
    private LayaState mState = LayaState.STATE_UNINIT;
    /**
     * State to restore on resume; it also receives states posted on the bus while the game is
     * paused.
     */
    private LayaState mBackUpState = mState;
    /**
     * Reset to true by every resumeLaya call, so setCanPauseLaya(false) only blocks pauses until
     * the next resume.
     */
    private boolean mCanPauseLaya = true;
    /**
     * True from sendShutDownMsg until onShutDownSucceed; while set, initLaya defers startInit.
     */
    private boolean mSendShutDown = false;
    /**
     * Static, so a saved message is shared by every instance of this activity and outlives any one
     * of them.
     */
    private static ShutDownMsg mShutDownMsg;
    /**
     * Set by the ShutDownSucceedEvent subscription and cleared when a shutdown is sent;
     * LayaHandler polls it before starting.
     */
    private boolean mShutdownSucceed;//ShutDown是否成功
    private String mEmptyUrl;
    private File mEmptyFile;
    private String mUrl;
    /**
     * Set when callReloadLaya asks for a different URL; startInit then loads the URL instead of
     * reloading the page.
     */
    private boolean mIsReloadUrl;
    /**
     * Five-second fallback that forces onRelease; cancelled by onRelease, startInit and onDestroy.
     */
    private Disposable mSubscribeReleaseTimer;
    private FrameLayout mLayaContainerShadow;
    private LayaHandler mHandler;
    /**
     * Built with 1000 and queried through canIGoOn in releaseLaya; when canIGoOn returns false the
     * release message is not sent.
     */
    private DebouncingHelper mDebouncingHelper = new DebouncingHelper(1000);
    private LauncherEnum mLayaLauncherType = LauncherEnum.EMPTY;
    /**
     * Cleared at the end of every onRelease.
     */
    protected boolean isCallExiting = false;

    public static LayaManageActivity getInstance() {
        return instance;
    }

    @Override
    public final LayaState getLayaState() {
        return mState;
    }

    /**
     * Only the last created activity is reachable through getInstance; the fallback script and bus
     * subscriptions are prepared before any game start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Fallback URL used by getValidatedUrl when the requested URL is empty or points to a
        // missing or empty file.
        mEmptyUrl = KlzzFileUtils.getResourceDirectory().getAbsolutePath() + File.separator + "index2.js";
        mEmptyFile = new File(mEmptyUrl);
        // The asset index2.js is copied out once and used as the fallback URL. If the copy fails,
        // a log is written, the partial file is removed and later loads may point at a missing file.
        if (!mEmptyFile.exists()) {
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(mEmptyUrl));
                 BufferedInputStream bis = new BufferedInputStream(Utils.getApp().getResources().getAssets().open("index2.js"))
            ) {
                // Copies in 2048-byte chunks and writes only the len bytes actually read, since
                // the last read is usually shorter.
                byte[] data = new byte[2048];
                int len;
                while ((len = bis.read(data)) != -1) {
                    bos.write(data, 0, len);
                }
                bos.flush();
            } catch (IOException e) {
                KlzzLogWriter.e("读取空资源失败", e);
                mEmptyFile.delete();
            }
        }
        mHandler = new LayaHandler(this);
        // Works with onShutDownSucceed, which posts this event; the flag is set on the UI thread
        // where LayaHandler reads it.
        RxBus.getDefault().subscribe(this, RxSchedulers.getUi(), new RxBus.Callback<ShutDownSucceedEvent>() {
            @Override
            public void onEvent(ShutDownSucceedEvent event) {
                mShutdownSucceed = true;
            }
        });
        // States posted under the "LayaState" tag are applied directly unless the game is paused.
        RxBus.getDefault().subscribe(this, "LayaState", RxSchedulers.getUi(), new RxBus.Callback<LayaState>() {
            @Override
            public void onEvent(LayaState state) {
                // While paused the state is only stored as the backup, so resumeLaya restores it;
                // for example STATE_SDK_READY arriving during a pause becomes current on resume.
                if (mState == LayaState.STATE_PAUSE) {
                    mBackUpState = state;
                } else {
                    setLayaState(state);
                }
            }
        });
    }

    /**
     * Tears down in an order that stops late callbacks first: the release timer and handler
     * messages are cleared before the game instance is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the five-second timer could call onRelease on a destroyed activity.
        RxUtils.unSub(mSubscribeReleaseTimer);
        onShadowDestroy();
        // The game instance is destroyed only while the state counts as enabled.
        if (isLayaEnable()) {
            if (layaInstance != null) layaInstance.onDestroy();
        }
        // Keeps a newer activity's registration intact when an older one is destroyed late.
        if (instance == this) instance = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseLaya();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeLaya();
    }

    /**
     * Re-applies size and position of the game wrapper from the current vase's placeholder; does
     * nothing when no vase is set.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public void refreshLayaShadowLocation(){
        if (mLayaVase != null){
            setLayaLocation(mLayaVase.getLayoutView(), getLayaWrapper());
        }
    }

    /**
     * Errors from reading launch data or from starting the game are logged and swallowed, so the
     * state stays unchanged on failure.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public void initLaya(ILayaVase vase) {
        setVase(vase);
        vase.onInit();
        try {
            // Launch data and launcher type are published before initLaya(view), so they are in
            // place when startInit loads the game.
            BaseLayaLaunchProvider launcherProvider = vase.getLauncherProvider();
            if (launcherProvider != null) {
                LayaLaunchProviderController controller = new LayaLaunchProviderController(launcherProvider);
                String data = controller.getLaunchData().toString();
                LayaLaunchDataAdaptor.setData(data);
                mLayaLauncherType = controller.getLayaLauncherEnum();
                LayaLaunchDataAdaptor.setCurrentLauncherEnum(mLayaLauncherType);
            }
            // Continues with the vase's placeholder view as the overlay target.
            initLaya(vase.getLayoutView());
        } catch (Throwable e) {
            LoggerWriter.e("native", "laya启动参数出错" + e.getMessage(), e);
        }
    }

    protected abstract FrameLayout getLayaContainer();

    protected abstract ViewGroup getLayaGroup();

    /**
     * Positions the wrapper now if the placeholder has been laid out, otherwise waits for the
     * first layout pass with a positive width.
     */
    private void setLayaLocationWithInit() {
        if (mLayaContainerShadow == null) {
            LoggerWriter.e("native", "mLayaContainerShadow为空，无法设置位置");
            return;
        }
        // A width of zero means no layout yet; the listener removes itself after the first pass
        // with a width above zero, and keeps logging on passes that still report zero.
        if (mLayaContainerShadow.getWidth() <= 0) {
            mLayaContainerShadow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mLayaContainerShadow != null && mLayaContainerShadow.getWidth() > 0) {
                        mLayaContainerShadow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        refreshLayaShadowLocation();
                    } else {
                        LoggerWriter.e("native", "laya容器宽高为0");
                    }
                }
            });
        } else {
            refreshLayaShadowLocation();
        }
    }

    /**
     * 刷新布局位置
     */
    @Log(tag = "LayaManageActivity")
    protected final synchronized void setLayaLocation(View shadow, View layaWrapper) {
        // The cast requires the wrapper to sit in a ConstraintLayout; otherwise a
        // ClassCastException is thrown.
        ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) layaWrapper.getLayoutParams();
        lp.width = shadow.getWidth();
        lp.height = shadow.getHeight();
        layaWrapper.setLayoutParams(lp);
        int[] location = new int[2];
        shadow.getLocationInWindow(location);
        // Window coordinates of the placeholder become the wrapper's x and y, with a
        // device-specific x correction from FixUtils.
        layaWrapper.setX(location[0] + FixUtils.fixLayaOffset(this));
        // On the listed devices y is lifted by the status bar height, e.g. a placeholder at window
        // y 120 with a 40-pixel status bar puts the wrapper at y 80.
        if (Rom.isHyperOs() && AndroidUtils.checkIsTable() && Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            //HyperOS平板上laya的y值需减去状态栏高度
            layaWrapper.setY(location[1] - BarUtils.getStatusBarHeight());
        } else if (Build.MODEL.equalsIgnoreCase("TB320FC")) { //该机型同样需减去状态栏高度
            layaWrapper.setY(location[1] - BarUtils.getStatusBarHeight());
        } else {
            layaWrapper.setY(location[1]);
        }

        // The stage is resized only while enabled and either on the root page or after the script
        // has called in; a 1280 by 720 placeholder runs Laya.stage.setScreenSize(1280, 720).
        if (isLayaEnable() && (CheckPageUtil.instanceOfRoot(mLayaVase) || afterCallLaya())) {
            //要求设置分辨率
            KlzzLogWriter.i("call Laya.stage.setScreenSize()" + String.format("Laya.stage.setScreenSize(%d, %d)", shadow.getWidth(), shadow.getHeight()));
            ConchJNI.RunJS(String.format("Laya.stage.setScreenSize(%d, %d)", shadow.getWidth(), shadow.getHeight()));
        }
    }

    @Log(tag = "LayaManageActivity")
    private void setLayaState(final LayaState state) {
        // Writes the field at once and posts the same value to the shared live data for observers.
        mState = state;
        LayaInstance.getSingleLiveData().postValue(state);
    }


    private void setVase(ILayaVase vase) {
        mLayaVase = vase;
        // The URL is captured here; getLayoutGameUrl reads it again from the vase each time.
        mUrl = mLayaVase.getLayoutGameUrl();
    }


    @SuppressLint("AutoDispose")
    private void startReleaseTimer() {
        // Cancelling first keeps at most one pending timer; after five seconds onRelease runs on
        // the UI thread whatever the state.
        RxUtils.unSub(mSubscribeReleaseTimer);
        mSubscribeReleaseTimer = Observable.timer(5, TimeUnit.SECONDS)
                .observeOn(RxSchedulers.getUi())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        onRelease();
                    }
                });
    }

    /**
     * Requires a vase to be set, since it dereferences mLayaVase.
     */
    public String getLayoutGameUrl() {
        return mLayaVase.getLayoutGameUrl();
    }

    /**
     * True once the script has called into native code or the SDK reported ready.
     */
    protected boolean afterCallLaya() {
        return mState == LayaState.STATE_CALL_LAYA || mState == LayaState.STATE_SDK_READY;
    }

    @Override
    @Log(tag = "LayaManageActivity")
    public void callExitPage() {
        releaseLaya();
    }


    /**
     * Without a URL change an enabled game reloads its page; with a change and a non-empty URL the
     * state becomes STATE_QUEST_RELOAD, which isLayaEnable treats as disabled, so releaseLaya
     * sends a release message and onRelease restarts with the new vase. When disabled, a fresh
     * start needs an existing container.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public final void callReloadLaya(ILayaVase vase, boolean change) {
        setVase(vase);
        if (isLayaEnable()) {
            if (!change) {
                JSInterface.reload();
            } else {
                if (!StringUtils.isEmpty(getLayoutGameUrl())) {
                    mState = LayaState.STATE_QUEST_RELOAD;
                    mIsReloadUrl = true;
                    releaseLaya();
                }
            }
        } else {
            if (mLayaContainer != null) {
                initLaya(vase);
            } else {
                KlzzLogWriter.e("callReloadLaya mLayaContainer==null ,无法初始化");
            }
        }
    }

    private String getValidatedUrl(String url) {
        if (StringUtils.isEmpty(url)) {
            KlzzLogWriter.e(TAG, "laya url验证失败: url为空");
            return mEmptyUrl;
        }

        //http模式不校验文件是否存在
        if (url.startsWith("http")) {
            // Any URL beginning with "http", including https, is accepted without checks.
            return url;
        }

        File file;
        String originalPath = url;
        if (originalPath.startsWith("file://")) {
            originalPath = originalPath.substring("file://".length());
        }
        int index = originalPath.indexOf('?');
        String path;
        // A query mark at index 0 is not stripped; the whole string is used as the path.
        if (index > 0) {
            path = originalPath.substring(0, index);
        } else {
            path = originalPath;
        }

        file = new File(path);

        if (file.exists() && FileUtils.getLength(file) > 0) {
            return url;
        }
        KlzzLogWriter.e(TAG, "laya url验证失败: 文件无效(不存在或大小为0), url: " + url);
        return mEmptyUrl;
    }

    /**
     * Creates or reuses the game view, loads the validated URL, positions the wrapper and marks
     * the game started.
     */
    @Log(tag = "LayaManageActivity")
    protected void startInit() {
        RxUtils.unSub(mSubscribeReleaseTimer);
        mLayaGroup.setVisibility(View.VISIBLE);
        layaInstance = LayaInstance.getInstance(this);
        // Read before setLayaState overwrites the state, because only the old value shows that
        // this start follows a reload release.
        boolean setUrl = mState == LayaState.STATE_QUEST_RELOAD_RELEASED;
        setLayaState(LayaState.STATE_START);
        gameView = layaInstance.getGameView();
        String validatedUrl = getValidatedUrl(mUrl);
        KlzzLogWriter.i(TAG, "laya加载地址:" + validatedUrl);
        // The chosen URL is broadcast on the bus and recorded for crash reports before loading.
        RxBus.getDefault().post(validatedUrl, "laya_gameurl_call_key");
        BuglyUtils.setGameUrl(validatedUrl);

        //容器尚未布局时等待布局完成后再设置laya位置
        setLayaLocationWithInit();
        // Pages other than the root page trigger the wrapper's show event.
        if (!CheckPageUtil.instanceOfRoot(mLayaVase)) {
            LayaBoxWrapper.sendShowEvent();
        }
        // First start: the view is created by setting the URL, then added to the container filling
        // it.
        if (gameView == null) {
            layaInstance.setUrl(validatedUrl);
            gameView = layaInstance.getGameView();
            // A view that still has a parent cannot be added to another ViewGroup, so it is
            // detached first.
            layaInstance.removeParent(gameView);
            mLayaContainer.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // The state is STATE_START here, so isLayaEnable is false and resumeLaya only
            // re-enables pausing.
            resumeLaya();
            // A reused view reloads its current page when this start follows a reload release
            // without a URL change, and otherwise loads the validated URL.
            if (!mIsReloadUrl && setUrl) {
                JSInterface.reload();
            } else {
                JSInterface.loadUrl(validatedUrl);
            }
        }
        setLayaState(LayaState.STATE_STARTED);
        // Script calls from native code are switched on only for the root page.
        if (CheckPageUtil.instanceOfRoot(mLayaVase)) {
            JSInterface.setCallJSEnable(true);
        }
        mIsLayaInit = true;
    }

    public final void setLayaSdkReady() {
        setLayaState(LayaState.STATE_SDK_READY);
    }

    /**
     * Disabled games either continue a pending reload or exit straight away through onCanExit.
     */
    @Log(tag = "LayaManageActivity")
    public synchronized void releaseLaya() {
        if (isLayaEnable()) {
            resumeLaya();
            // While still starting, a handler message polls until the SDK is ready and the
            // five-second timer forces onRelease if that never happens.
            if (mState == LayaState.STATE_START || mState == LayaState.STATE_STARTED || mState == LayaState.STATE_CALL_LAYA) {
                //等待laya就绪后再释放，并启动超时回调
                mHandler.sendEmptyMessage(1887);
                startReleaseTimer();
            } else {
                if (mDebouncingHelper.canIGoOn()) {
                    sendReleaseMsg();
                }
            }
        } else {
            //请求重载时laya处于不可用状态，仍需发送释放消息
            if (mState == LayaState.STATE_QUEST_RELOAD) {
                // In STATE_QUEST_RELOAD the game counts as disabled, yet the script must still
                // clear its resources before the restart.
                if (mDebouncingHelper.canIGoOn()) {
                    sendReleaseMsg();
                }
            } else {
                onCanExit();
            }
        }
    }

    /**
     * Asks the script to clear resources, then schedules onRelease on the handler after a short
     * delay.
     */
    @Log(tag = "LayaManageActivity")
    private void sendReleaseMsg() {
        // Sends {"action":"mate","args":{"mainType":2,"minorType":"clearRes"}} to the callLaya
        // callback of the registered JSCommonAPI object.
        JsonObject json = new JsonObject();
        json.addProperty("action", "mate");
        JsonObject args = new JsonObject();
        args.addProperty("mainType", 2);
        args.addProperty("minorType", "clearRes");
        json.add("args", args);
        ExportJavaFunction.CallBackToJS(JSInterface._apiMap.get(JSCommonAPI.class.getName()), "callLaya", json.toString());
        //低端设备延迟更久再执行释放
        int delay = PerformanceUtils.isLowEndDevice() ? 350 : 300;
        KlzzLogWriter.i(TAG, "sendReleaseMsg schedule onRelease delay=" + delay + " state=" + mState);
        // The delay is 350 ms on low-end devices and 300 ms otherwise, giving the script time to
        // clear resources before the release runs.
        mHandler.postDelayed(this::onRelease, delay);
    }


    /**
     * Reached from the delayed post, the five-second timer or a direct call; whichever runs first
     * cancels the others.
     */
    @Log(tag = "LayaManageActivity")
    public final void onRelease() {
        RxUtils.unSub(mSubscribeReleaseTimer);
        // Clears polling messages and the pending delayed onRelease, so a second release does not
        // follow.
        mHandler.removeCallbacksAndMessages(null);
        KlzzLogWriter.i(TAG, "onRelease state=" + mState + " layaEnable=" + isLayaEnable());
        // A pending reload becomes STATE_QUEST_RELOAD_RELEASED, which initLaya accepts and
        // startInit reads as a reload start.
        if (mState == LayaState.STATE_QUEST_RELOAD) {
            mState = LayaState.STATE_QUEST_RELOAD_RELEASED;
            if (mLayaContainer != null) {
                initLaya(mLayaVase);
            } else {
                KlzzLogWriter.w("laya容器为空,退出页面");
                onCanExit();
            }
        } else {
            setLayaState(LayaState.STATE_RELEASED);
            onCanExit();
        }
        isCallExiting = false;
    }

    /**
     * Stops all handler polling and delayed releases.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public final void onShadowDestroy() {
        if (mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Resets launcher type and crash-report URL, deactivates the vase and lets it leave; without a
     * vase the page is popped instead.
     */
    @Log(tag = "LayaManageActivity")
    public void onCanExit() {
        mLayaLauncherType = LauncherEnum.EMPTY;
        LayaLaunchDataAdaptor.setCurrentLauncherEnum(mLayaLauncherType);
        BuglyUtils.setGameUrl("");
        if (mLayaVase != null) {
            mLayaVase.setActive(false);
            if (mLayaVase.needFixSize()) {
                fixLayaWindowLocation();
            }
            mLayaVase.onCanExit();
            // Checked again after the vase's callback: vase and placeholder are dropped only if
            // the vase is still inactive, keeping them if the callback reactivated it.
            if (mLayaVase != null && !mLayaVase.isActive()) {
                mLayaContainerShadow = null;
                mLayaVase = null;
            }
            if (mLayaGroup != null) {
                mLayaGroup.setVisibility(View.GONE);
            }
        } else {
            LoggerWriter.w(TAG, "#onCanExit() mLayaVase == null");
            pop();
        }
    }

    protected LauncherEnum getLayaLauncherType() {
        return mLayaLauncherType;
    }

    @Override
    public void pop() {
        super.pop();
    }

    /**
     * Calls the superclass pop directly, so any subclass override of pop is skipped.
     */
    public void popNoAction(){
        super.pop();
    }

    @Override
    public void popTo(Class<?> clazz, boolean includeAnchor) {
        super.popTo(clazz, includeAnchor);
    }

    @Override
    public void popTo(Class<?> clazz, boolean includeAnchor, Runnable afterPopCallback) {
        super.popTo(clazz, includeAnchor, afterPopCallback);
    }

    @Override
    public void popTo(Class<?> clazz, boolean includeAnchor, Runnable afterPopCallback, int delay) {
        super.popTo(clazz, includeAnchor, afterPopCallback, delay);
    }

    /**
     * Removing and re-adding the wrapper with its own layout params appends it as the parent's
     * last child, so it draws on top and is laid out again.
     */
    @Log(tag = "LayaManageActivity")
    public synchronized void fixLayaWindowLocation() {
        View layaWrapper = getLayaWrapper();
        ViewGroup parent = (ViewGroup) layaWrapper.getParent();
        ViewGroup.LayoutParams layoutParams = layaWrapper.getLayoutParams();
        parent.removeView(layaWrapper);
        parent.addView(layaWrapper, layoutParams);
    }

    /**
     * Requires initLaya to have set mLayaContainer and the container to have two levels of
     * parents.
     */
    private View getLayaWrapper() {
        return (View) mLayaContainer.getParent().getParent();
    }

    /**
     * Logs each false result with the current state.
     */
    @Override
    public final boolean isLayaEnable() {
        if (mState == LayaState.STATE_UNINIT
                || mState == LayaState.STATE_RELEASED
                || mState == LayaState.STATE_QUEST_RELOAD
                || mState == LayaState.STATE_START) {
            LoggerWriter.i("isLayaEnable(): false->" + mState);
            return false;
        }
        return true;
    }

    public ILayaVase getLayaVase() {
        return mLayaVase;
    }

    @Override
    public final void setCanPauseLaya(boolean canPause) {
        mCanPauseLaya = canPause;
    }

    /**
     * Pauses once: the current state is saved as backup only when not already paused, so repeated
     * calls keep the original backup.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public final synchronized void pauseLaya() {
        if (isLayaEnable() && mCanPauseLaya) {
            if (mState != LayaState.STATE_PAUSE) {
                layaInstance.onPause(this);
                mBackUpState = mState;
                setLayaState(LayaState.STATE_PAUSE);
            }
        }
    }

    /**
     * Restores the state saved by pauseLaya or updated by the bus while paused.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public final synchronized void resumeLaya() {
        mCanPauseLaya = true;
        // A backup of STATE_UNINIT is never restored.
        if (isLayaEnable() && mState == LayaState.STATE_PAUSE && mBackUpState != LayaState.STATE_UNINIT) {
            layaInstance.onResume(this);
            setLayaState(mBackUpState);
        }
    }

    @Override
    @Log(tag = "LayaManageActivity")
    public void setLayaVisible(boolean visible) {
        if (null != mLayaGroup) mLayaGroup.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void saveShutDownMsg(ShutDownMsg msg) {
        mShutDownMsg = msg;
    }

    /**
     * Only the root page sends, and only once per saved message until onShutDownSucceed clears the
     * flag.
     */
    @Log(tag = "LayaManageActivity")
    public void sendShutDownMsg() {
        if (CheckPageUtil.instanceOfRoot(getLayaVase())) {
            // The game is resumed first so a paused script still receives the message.
            if (!mSendShutDown && mShutDownMsg != null) {
                resumeLaya();
                mSendShutDown = true;
                mShutdownSucceed = false;
                KlzzLogWriter.i(TAG, "发送ShutDownMsg");
                JSInterface.nativeCallJSB64(mShutDownMsg.msg.toString());
            } else {
                KlzzLogWriter.i(TAG, "未发送ShutDownMsg");
            }
        }
    }

    /**
     * Clears the pending message, marks the game released, disables script calls, then posts the
     * event that lets a deferred start proceed.
     */
    @Override
    @Log(tag = "LayaManageActivity")
    public void onShutDownSucceed() {
        mShutDownMsg = null;
        mSendShutDown = false;
        setLayaDestroy();
        RxBus.getDefault().post(new ShutDownSucceedEvent());
    }

    /**
     * Any exception while changing state is swallowed so that script calls are still switched off.
     */
    @Log(tag = "LayaManageActivity")
    private void setLayaDestroy() {
        try {
            if (isLayaEnable()) {
                setLayaState(LayaState.STATE_RELEASED);
            }
        } catch (Exception e) {

        }
        JSInterface.setCallJSEnable(false);
    }


    /**
     * Binds the subclass containers and placeholder, checks the state and starts or defers the
     * game.
     */
    private void initLaya(FrameLayout shadow) {
        mLayaGroup = getLayaGroup();
        mLayaContainer = getLayaContainer();
        mLayaContainerShadow = shadow;
        // Only STATE_UNINIT, STATE_RELEASED and STATE_QUEST_RELOAD_RELEASED are valid starting
        // states; other states abort the start except on the root page.
        if (mState != LayaState.STATE_UNINIT && mState != LayaState.STATE_RELEASED && mState != LayaState.STATE_QUEST_RELOAD_RELEASED) {
            if (KLConfigs.isDebug()) {
                ToastUtils.show("错误的laya初始化状态");
            }
            KlzzLogWriter.e("错误的laya初始化状态" + mState);
            if (!CheckPageUtil.instanceOfRoot(mLayaVase)) {
                return;
            }
        }
        // Drops any pending polling or delayed release so it cannot act on the new start.
        mHandler.removeCallbacksAndMessages(null);
        //已发送shutdown消息时，等待其完成后再初始化
        if (mSendShutDown) {
            // A shutdown is in flight, so the handler re-checks until mShutdownSucceed is set
            // before calling startInit.
            mHandler.sendEmptyMessage(1886);
        } else {
            startInit();
        }
    }

    /**
     * Holds the JSON sent to the script by sendShutDownMsg.
     */
    public static class ShutDownMsg {
        public ShutDownMsg(JsonObject object) {
            msg = object;
        }

        public JsonObject msg;
    }

    /**
     * Runs the activity's polling loops on the looper of the thread that created it, which is the
     * thread running onCreate, holding a direct reference to the activity.
     */
    public static class LayaHandler extends Handler {
        private final LayaManageActivity layaManageActivity;

        public LayaHandler(LayaManageActivity activity) {
            layaManageActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Re-sends itself until the shutdown succeeded, then starts the game.
                case 1886:
                    if (layaManageActivity.mShutdownSucceed) {
                        layaManageActivity.startInit();
                    } else {
                        sendEmptyMessage(1886);
                    }
                    break;
                // Waits while still starting; once STATE_SDK_READY is reached, callExitPage runs
                // releaseLaya again, now on the enabled release path.
                case 1887:
                    if (layaManageActivity.getLayaState() == LayaState.STATE_SDK_READY) {
                        layaManageActivity.callExitPage();
                    } else if (layaManageActivity.getLayaState() == LayaState.STATE_START || layaManageActivity.getLayaState() == LayaState.STATE_STARTED || layaManageActivity.getLayaState() == LayaState.STATE_CALL_LAYA) {
                        sendEmptyMessage(1887);
                    } else {
                        LoggerWriter.e("laya处理等待状态错误");
                    }
                    break;
                // Retries every 100 ms until the stage may be resized, then repositions the
                // wrapper.
                case 1888:
                    if (layaManageActivity.isLayaEnable() && (CheckPageUtil.instanceOfRoot(layaManageActivity.mLayaVase)
                            || layaManageActivity.afterCallLaya())) {
                        layaManageActivity.refreshLayaShadowLocation();
                    } else {
                        sendEmptyMessageDelayed(1888, 100);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Marker event with no fields, posted by onShutDownSucceed and observed in onCreate.
     */
    public static class ShutDownSucceedEvent {
    }

}
