/*
 * Coordinates unloading the egret side. requireUnLoadEgret sends an unload request through the
 * stored message handler, records the listener and starts a ten-second timer. onReplyUnLoad
 * receives egret's reply, saves its store string with HmEgretBackupDataKV and calls the same
 * listener. Neither path cancels the other, so one request can produce both onApply and
 * onTimeNext. checkNeedUnLoadEgret separately decides, from total memory and the unload config,
 * whether unloading is needed.
 */
package com.hm.kids.egret.unload;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonObject;
import com.hm.kids.bean.HmBaseEgretMessage;
import com.hm.kids.bean.HmUnloadEgretConfigMess;
import com.hm.kids.bean.HmUnloadEgretMessResp;
import com.hm.kids.egret.HmEgretMessageHandler;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.hm.kids.utils.HmMemoryUtil;
import com.fendadex.common.rx.NextObserver;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 *
 * 客户端或者 egret 端推送的卸载前的信息，已经相关处理时间回调管理类。
 *
 */
public class HmEgretUnLoadMgr implements HmEgretMessageHandler.IOnUnLoadEgretCallBack {

    private static final String TAG = "->HmEgretUnLoadMgr";

    /**
     * 设置卸载配置
     *
     * @param unloadConfig
     */
    public void setUnloadConfig(HmUnloadEgretConfigMess.DataEntity unloadConfig) {
        // Null is allowed; checkNeedUnLoadEgret then falls back to a threshold of 3.
        this.unloadConfig = unloadConfig;
    }

    /**
     * 内部最终回调的接口
     */
    public interface OnUnLoadListener {

        void onApply(HmEgretUnLoadMgr mgr, HmUnloadEgretMessResp resp);

        /**
         * Called when the ten-second timer from requireUnLoadEgret fires, whether or not egret has
         * replied.
         */
        void onTimeNext(HmEgretUnLoadMgr mgr, Long aLong, TimeUnit timeUnit);

    }

    private static HmEgretUnLoadMgr sInstance;

    private HmEgretMessageHandler mEgretMessageHandler;
    private OnUnLoadListener onUnloadListener;
    private HmUnloadEgretConfigMess.DataEntity unloadConfig; //卸载配置

    public static synchronized HmEgretUnLoadMgr getInstance() {
        if (sInstance == null) {
            sInstance = new HmEgretUnLoadMgr();
        }
        return sInstance;
    }

    /**
     * 内部发送一个消息到 egret
     *
     * @param message 发送到 egret 的消息
     */
    private void sendEgretMessage(String message){
        // Without a handler the message is dropped silently, so setEgretMessageHandler must come
        // before requireUnLoadEgret.
        if (mEgretMessageHandler != null) {
            mEgretMessageHandler.sendMessage(message);
        }
    }

    /**
     * 释放消息发送器与监听
     */
    public void destroy() {
        // A pending timer reads the listener field only when it fires, so clearing it here
        // suppresses that later onTimeNext.
        mEgretMessageHandler = null;
        onUnloadListener = null;
    }

    public OnUnLoadListener getOnUnloadListener() {
        return onUnloadListener;
    }

    /**
     * 设置 egret 消息发送器
     *
     * @param mEgretMessageHandler
     * @return
     */
    public HmEgretUnLoadMgr setEgretMessageHandler(HmEgretMessageHandler mEgretMessageHandler) {
        this.mEgretMessageHandler = mEgretMessageHandler;
        return this;
    }


    /**
     * egret 回调数据
     *
     * @param bean
     */
    @Override
    public void onReLoadComplete(HmBaseEgretMessage bean) {

    }

    /**
     * egret 回调数据给到 game shell，并给予进行本地存储
     *
     * @param resp
     */
    @Override
    public void onReplyUnLoad(HmUnloadEgretMessResp resp) {
        // A reply without data stores an empty string, which replaces any earlier backup.
        String jsonValue = "";
        HmUnloadEgretMessResp.DataEntity data = resp.getData();
        if (null != data) {
            jsonValue = data.getStoreJsonStr();
        }

        // 数据存储
        HmEgretBackupDataKV.saveData(new BackupData(jsonValue));
        // 回调绑定
        if (onUnloadListener != null) {
            onUnloadListener.onApply(this, resp);
        }

        HmLog.e(TAG, "egret存储数据：" + jsonValue);

    }

    public void setOnUnloadListener(OnUnLoadListener onUnloadListener) {
        this.onUnloadListener = onUnloadListener;
    }

    /**
     * 请求移除 egret，但是需要对回调监听进行设置
     *
     * @param onUnloadListener unload egret 之前的监听，绑定生命周期
     */
    public void requireUnLoadEgret(LifecycleOwner owner, final OnUnLoadListener onUnloadListener) {

        // 先发送指令
        HmBaseEgretMessage baseEgretMessage = new HmBaseEgretMessage();
        baseEgretMessage.setProtocol(100162);
        baseEgretMessage.setData(new JsonObject());
        // Goes through sendEgretMessage, so nothing reaches egret if no handler is set, yet the
        // listener and the timer below are still armed.
        sendEgretMessage(HmGsonUtils.beanToJson(baseEgretMessage));

        // 设置接收后的监听
        this.onUnloadListener = onUnloadListener;

        // 十秒后回调
        Observable.timer(10, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new NextObserver<Long>() {

                    // Runs on the main thread after ten seconds, unless owner reached ON_DESTROY
                    // first; that event disposes the timer through AutoDispose.
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Reads the field when the timer fires, not the captured parameter, so a
                        // later setOnUnloadListener or destroy() decides who is told; aLong is the
                        // timer's single value, 0.
                        if (HmEgretUnLoadMgr.this.onUnloadListener != null) {
                            HmEgretUnLoadMgr.this.onUnloadListener.onTimeNext(HmEgretUnLoadMgr.this, aLong, TimeUnit.SECONDS);
                        }
                    }
                });

    }


    /**
     * 检测当前内存是否可以正常启动 egret
     * 需要根据配置来读取
     *
     * @return true 移除，反之不移除
     */
    public boolean checkNeedUnLoadEgret(Activity activity) {
        // 以 G 为单位的内存阈值
        int size = unloadConfig == null ? 3 : unloadConfig.getAndroid();
        // The divisor handed to getTotalMem as its unit is 1024^3 = 1073741824, which still fits
        // in an int.
        int unit = 1024 * 1024 * 1024;
        // 如果不高于阈值，意味着需要卸载
        double totalMem = HmMemoryUtil.getTotalMem(activity, unit, 0);
        // Equal counts as low memory: with no config the threshold is 3, so a reading of 3.0
        // returns true and a reading of 3.5 returns false.
        return totalMem <= size;
    }

}
