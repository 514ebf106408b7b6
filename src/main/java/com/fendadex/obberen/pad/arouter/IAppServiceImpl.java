package com.fendadex.obberen.pad.arouter;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.braririo.util.ForegroundCallbacks;
import com.fendadex.common.rx.RxSchedulers;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.bean.H5Message;
import com.fendadex.obberen.pad.bean.ResourceBeanDoKV;
import com.fendadex.obberen.pad.config.Variates;

/**
 * The app module's service for the other modules. Messages for the H5 page go to the RxBus key
 * that H5Fragment forwards (or caches while the page is hidden); the server time is the "time"
 * of the last app config, in seconds.
 */
@Route(path = "/app/mainImpl")
public class IAppServiceImpl implements RouterService.IApp {
    private static final String KEY_H5_MESSAGE = "laya_js_h5message";
    private static final String KEY_CLOSE_CLOUD = "close_cloud_event_key";
    private static final String KEY_APP_FOREGROUND = "app_foreground_key";

    private final MutableLiveData<Long> mRemoteServerTime = new MutableLiveData<>();

    @Override
    public void init(Context context) {
        ForegroundCallbacks.get(Utils.getApp()).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                RxBus.getDefault().post(true, KEY_APP_FOREGROUND);
            }

            @Override
            public void onBecameBackground() {
                RxBus.getDefault().post(false, KEY_APP_FOREGROUND);
            }
        });
    }

    @Override
    public void sendH5Message(String json) {
        RxBus.getDefault().post(json, KEY_H5_MESSAGE);
    }

    @Override
    public void callH5Refresh() {
        sendH5Message(H5Message.create("action_flush_top_ui").getJson());
    }

    @Override
    public void registerCloseCloudEvent(Object tag, RxBus.Callback<Boolean> callback) {
        RxBus.getDefault().subscribe(tag, KEY_CLOSE_CLOUD, RxSchedulers.getUi(), callback);
    }

    @Override
    public void sendCloseCloudEvent(boolean isPlay) {
        RxBus.getDefault().post(isPlay, KEY_CLOSE_CLOUD);
    }

    @Override
    public void setCurPageClassName(String className) {
        Variates.setCurPageClassName(className);
    }

    @Override
    public void registerAppForground(Object tag, RxBus.Callback<Boolean> callback) {
        RxBus.getDefault().subscribe(tag, KEY_APP_FOREGROUND, RxSchedulers.getUi(), callback);
    }

    @Override
    public void registerRemoteServerTimeOb(@Nullable LifecycleOwner owner, Observer<Long> observer) {
        ThreadUtils.runOnUiThread(() -> {
            mRemoteServerTime.setValue(ResourceBeanDoKV.newInstance().getTime());
            if (owner == null) {
                mRemoteServerTime.observeForever(observer);
            } else {
                mRemoteServerTime.observe(owner, observer);
            }
        });
    }

    @Override
    public long getRemoteServerTime() {
        long time = ResourceBeanDoKV.newInstance().getTime();
        return time > 0 ? time : -1;
    }
}
