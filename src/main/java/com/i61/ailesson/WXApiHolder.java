/*
 * Holds one shared WeChat SDK handle, which init creates from the app id and passes to
 * WXShareCore, plus an optional route handler. Call init before getWxApi, isWeChatInstalled or
 * openWeChat. Until then mWxApi is null, so getWxApi returns null and the other two throw.
 */
package com.i61.ailesson;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.braririo.log.LogUtil;
import com.i61.ailesson.share.WXShareCore;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXApiHolder {

    private IWXAPI mWxApi;
    private String mWxAppid;
    private WXInterface handler;

    private WXApiHolder() {
    }

    public static WXApiHolder get() {
        return WXApiHolder.Holder.INSTANCE;
    }

    /**
     * Lazy holder idiom: INSTANCE is created the first time get() touches this class, and JVM
     * class initialization makes that thread-safe without locks.
     */
    private static class Holder {
        private static final WXApiHolder INSTANCE = new WXApiHolder();
    }

    public void init(Context context, String wxAppId, WXInterface handler) {
        mWxAppid = wxAppId;
        mWxApi = WXAPIFactory.createWXAPI(context, wxAppId);
        this.handler = handler;

        WXShareCore.get().init(context, mWxApi);

        // Each broadcast with the refresh action registers the app id with the SDK again and logs
        // whether that call returned true.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                LogUtil.debug("初始化微信支付 - " + mWxApi.registerApp(mWxAppid));
            }
        }, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    public IWXAPI getWxApi() {
        return mWxApi;
    }

    public String getWxAppId() {
        return mWxAppid;
    }

    /**
     * Does nothing if init has not run yet or was given a null handler.
     */
    public void handleRoute(String path) {
        if (handler != null) {
            handler.handleRoute(path);
        }
    }

    /**
     * 是否安装wx app
     */
    public boolean isWeChatInstalled() {
        return mWxApi.isWXAppInstalled();
    }

    /**
     * 打开WX App
     */
    public boolean openWeChat() {
        return mWxApi.openWXApp();
    }

    public interface WXInterface {
        void handleRoute(String path);
    }
}
