/*
 * Serves remotely configured on/off switches per module that stop applying once the user logs out.
 * The single instance, built on first use, fetches the modules status JSON from GlobalStore. It
 * fetches again on each login change and clears the data on logout. A query reports a module
 * enabled only when its status is 1. The first time an enabled module shows isActivate 0, it is
 * marked activated locally and the server is told.
 */
package com.fendadex.obberen.pad.manager;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.rx.ImplObserver;
import com.fendadex.common.rx.NextObserver;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.common.store.GlobalStore;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

/**
 *
 * 用于控制一些必须能够标记退出登录就无效而且支持远端配置的内容开关
 *
 */
public class ModulesStatusManager {

    /**
     * Set by init to the same object Holder holds; lookups go through Holder.
     */
    private static ModulesStatusManager instance;
    private GlobalStore mGlobalStore;
    private JsonObject mModulesStatusBean;

    private synchronized GlobalStore getGlobalStore() {
        if (mGlobalStore == null) {
            mGlobalStore = new GlobalStore();
        }

        return mGlobalStore;
    }

    private static ModulesStatusManager getInstance() {
        return Holder.instance;
    }

    /**
     * While no data has arrived, or after logout, mModulesStatusBean is null and every module
     * reads false. A missing key or field throws inside the try, which logs it and also returns
     * false.
     */
    private boolean getModuleBoolean(String moduleStr) {
        try {
            if(mModulesStatusBean != null && !StringUtils.isEmpty(moduleStr) && !mModulesStatusBean.isJsonNull()) {
                JsonObject object = mModulesStatusBean.getAsJsonObject(moduleStr);
                if(object.isJsonNull()) return false;
                if(object.get("status").getAsInt() == 1) {
                    if(object.get("isActivate").getAsInt() == 0) {
                        // Writing 1 into the cached object means activation is reported once per
                        // fetched copy; a fetch after the next login may report again if the
                        // server still sends 0.
                        object.addProperty("isActivate", 1);
                        notifyModuleActive(moduleStr);
                    }
                    return true;
                }
            }

            return false;
        } catch (Exception e) {
            KlzzLogWriter.w("灰度功能获失败:" + moduleStr, e);
            return false;
        }

    }

    /**
     * 方便 App 进程一开始就先调用初始化把数据填充好
     */
    public static void init() {
        // Reaching Holder builds the instance, which starts the first fetch early.
        instance = getInstance();
    }

    /**
     * 是否使用 iOSSocket 方式进行直播信令处理
     * @return iOSSoccket
     */
    public static boolean isLiveNativeSocket() {
        return getInstance().getModuleBoolean("iOSLiveNativeSocket");
    }

    /**
     * 是否启动 TestOriginalActivity 页面
     * @return 是否使用测试的原生页面
     */
    public static boolean isTestOriginalActivate() {
        return getInstance().getModuleBoolean("testOriginal");
    }

    private void notifyModuleActive(String moduleStr) {
        getGlobalStore().updateActivationStatus(moduleStr)
                .subscribe(new ImplObserver());

    }

    private void questData() {
        // The result replaces the cached object whenever it arrives; queries made before then
        // return false.
        getGlobalStore().getUserModulesStatus().subscribe(new NextObserver<JsonObject>() {
            @Override
            public void onNext(JsonObject object) {
                mModulesStatusBean = object;

            }
        });
    }

    private ModulesStatusManager() {
        questData();
        RouterService.ILogin login = RouterQuickAccess.loginService();
        login.subscribeLoginChanged(this, new RxBus.Callback<RouterService.ILogin.UserInfoChangedEvent>() {
            @Override
            public void onEvent(RouterService.ILogin.UserInfoChangedEvent event) {
                if(RouterQuickAccess.loginService().isLogin()) {
                    questData();
                } else {
                    // Logging out drops the data, so every switch reads false until the next login
                    // triggers a fetch.
                    mModulesStatusBean = null;
                }
            }
        });
    }

    public static class Holder {
        public final static ModulesStatusManager instance = new ModulesStatusManager();
    }

}
