/*
 * Keeps one process-wide manager tied to the current HmWebViewActivity and uses it to send Scratch
 * messages to that activity's page. doInit or get attaches an activity and registers the manager
 * as its lifecycle observer. The send methods build an HmScratchMessage and only log when no
 * activity is attached. requestExitScratchWithJsCall asks the page to exit and waits for the
 * "requireExitEditor" reply through the bridge's Bus, optionally with a 10-second timer. The
 * ON_DESTROY handler clears the singleton once the attached activity is destroyed.
 */
package com.hm.kids.webview;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonObject;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.service.HmRemoteWebServer;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.webview.mess.HmScratchMessage;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 编辑器管理类
 */
@SuppressWarnings("all")
public class HmScratchMan implements LifecycleObserver {

    private static HmScratchMan sInstance;

    public static void doInit(HmWebViewActivity activity) {
        if (sInstance == null) {
            sInstance = new HmScratchMan();
        } else {
            // Removing before adding keeps the manager registered once if this activity's
            // lifecycle already observes it.
            activity.getLifecycle().removeObserver(sInstance);
        }
        sInstance.attachActivity(activity);
        activity.getLifecycle().addObserver(sInstance);
    }

    public static HmScratchMan get(HmWebViewActivity activity) {
        // A different activity triggers doInit, which attaches the manager to it and observes its
        // lifecycle; the attach that follows repeats what doInit did.
        if (sInstance == null || sInstance.mActivity != activity) {
            doInit(activity);
        }
        sInstance.attachActivity(activity);
        return sInstance;
    }

    /**
     * Unlike get(), this never attaches an activity, so a new instance made here logs and drops
     * messages until doInit runs.
     */
    public static HmScratchMan getInstance() {
        if (null == sInstance) {
            sInstance = new HmScratchMan();
        }
        return sInstance;
    }

    private HmWebViewActivity mActivity;
    private String TAG = "HmScratchMan->>>";

    private HmScratchMan() {
    }

    private void attachActivity(HmWebViewActivity activity) {
        mActivity = activity;
    }

    private void sendToScratch(HmScratchMessage mess) {
        // Without an attached activity the message is logged and lost.
        if (mActivity == null) {
            HmLog.e(TAG, "activity 为空，无法执行Action");
            return;
        }
        mActivity.sendJsMessage(mess);
    }

    /**
     * 通知Scratch关闭浮窗视频
     */
    public void noticeCloseVideoModal(int type) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        sendToScratch(new HmScratchMessage("closeVideoModal", data));
    }

    /**
     * 页面销毁先释放所有资源
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // An earlier activity being destroyed leaves the current one attached.
        if (mActivity != null && mActivity.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
            return;
        }
        // Clearing sInstance makes the next doInit or getInstance build a new manager.
        mActivity = null;
        sInstance = null;
        HmLog.i(TAG, ">>>destory scratch manager.");
    }

    public void requestConfigFloatVideoToEgret() {
    }

    /**
     * 要求关闭Scratch
     */
    public void requestExitScratchWithJsCall(OnScratchCallBack callback) {
        // Fails fast when there is no activity, when an unavailable error page is showing, or when
        // the page has not finished loading. In those cases the callback gets an immediate
        // requireExitEditor message with empty data instead of a reply.
        boolean isFail = false;
        if (mActivity == null) {
            HmLog.w(TAG, "WebViewActivity实例为空");
            isFail = true;
        } else if (mActivity.isOnShowingUnavailableErrorPage()) {
            HmLog.w(TAG, "页面未初始化完成");
            isFail = true;
        } else if (!mActivity.isHasOnWebViewPageFinished()) {
            HmLog.w(TAG, "webView未加载完成页面");
            isFail = true;
        }
        if (isFail) {
            callback.onCall(new HmScratchMessage("requireExitEditor", new JsonObject()));
        } else {
            mActivity.sendJsMessage(new HmScratchMessage("requireExitEditor"));
            // The listener is keyed by action, so a second request before the reply replaces the
            // first callback. It unregisters itself on the first reply, so later replies reach no
            // one.
            HmScratchBridge.bus().addOnJsCallListener("requireExitEditor", (data) -> {
                HmScratchBridge.bus().removeOnJsCallListener("requireExitEditor");
                callback.onCall(data);
            });
        }
    }

    /**
     * 请求关闭Scratch，10秒后回调延时通知
     */
    public void requestExitScratchWithJsCall(OnScratchCallBack callback, OnScratchDelayCallBack delayCallback) {
        requestExitScratchWithJsCall(callback);

        // The delay callback fires independently of the exit reply: after 10 seconds, on a timer
        // error, or at once when no activity is attached.
        TimeUnit unit = TimeUnit.SECONDS;
        if (mActivity == null) {
            delayCallback.onDelay(10, unit);
            return;
        }
        // AutoDispose ends the timer when the activity reaches ON_DESTROY, so onDelay is not
        // called after that.
        ObservableSubscribeProxy<Long> rx = Observable.timer(10, unit)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)));

        rx.subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Long aLong) {
                delayCallback.onDelay(10, unit);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                delayCallback.onDelay(10, unit);
            }

            @Override
            public void onComplete() {
            }
        });

    }


    /**
     * 向Scratch发送网络请求结果
     */
    public void senHttpResult(String result) {
        // The HTTP result string is parsed into the message data and sent under action
        // "receivedData".
        sendToScratch(new HmScratchMessage("receivedData", KlzzGsonUtils.parseObject(result)));
    }

    /**
     * 向Scratch发送本地存储数据
     */
    public void senLocalData(String id,String result) {
        JsonObject data = new JsonObject();
        data.addProperty("id",id);
        data.addProperty("data",result);
        // Sent as {"id": id, "data": result} under action "local.get".
        sendToScratch(new HmScratchMessage("local.get", data));
    }

    /**
     * 向Egret发送消息
     */
    public void sendMessToEgret(HmBaseEgretMessage mess) {
        // With no activity attached, the JSON goes through HmRemoteWebServer instead of being
        // dropped.
        if (mActivity == null) {
            HmLog.e(TAG, "activity 为空，尝试通过服务发送");
            HmRemoteWebServer.sendToEgret(HmGsonUtils.beanToJson(mess));
        } else {
            mActivity.sendMessToEgret(HmGsonUtils.beanToJson(mess));
        }
    }

    /**
     * 通知Scratch暂停
     */
    public void sendPauseMess() {
        sendToScratch(new HmScratchMessage("pause"));
    }

    public void sendRequireProjectMsg() {
        sendToScratch(new HmScratchMessage("requireProjectMsg"));
    }

    /**
     * 通知Scratch恢复
     */
    public void sendResumeMess() {
        sendToScratch(new HmScratchMessage("resume"));
    }

    public interface OnScratchDelayCallBack {
        void onDelay(int time, TimeUnit unit);
    }

}
