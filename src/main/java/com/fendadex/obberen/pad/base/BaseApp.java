package com.fendadex.obberen.pad.base;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.braririo.util.ContextHolder;
import com.braririo.util.LocalStorage;
import com.fendadex.obberen.annotation.dokv.DoCookieKvInstance;
import com.fendadex.obberen.annotation.dokv.DoDownKvInstance;
import com.fendadex.obberen.annotation.dokv.DoH5DiskKvInstance;
import com.fendadex.obberen.annotation.dokv.DoKVInstance;
import com.fendadex.obberen.librtc_txcloud.TXCloudRtc;
import com.fendadex.obberen.pad.BuildConfig;
import com.fendadex.obberen.pad.ObberenStaticLayaLaunchParamsProvider;
import com.fendadex.obberen.pad.arouter.RouteTables;
import com.fendadex.obberen.pad.common.JettLoadingProvider;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.manager.NetWorkListenerHelp;
import com.fendadex.obberen.pad.common.RtcFactory;
import com.fendadex.obberen.pad.common.dokvHolder.MmH5DiskDoKvHolder;
import com.fendadex.obberen.pad.common.dokvHolder.MmKvCookieDoKvHolder;
import com.fendadex.obberen.pad.common.dokvHolder.MmKvDoKvHolder;
import com.fendadex.obberen.pad.common.dokvHolder.MmKvDownDoKvHolder;
import com.fendadex.obberen.pad.common.event.sender.SensorsDataSender;
import com.fendadex.obberen.pad.config.KLConfigs;
import com.fendadex.obberen.pad.function.log.LogAdapter;
import com.fendadex.obberen.pad.function.log.LogManager;
import com.fendadex.obberen.pad.http.dns.TencentDNS;
import com.fendadex.obberen.pad.ui.fragment.H5Fragment;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.KlzzToastUtils;
import com.fendadex.obberen.pad.utils.crash.BuglyUtils;
import com.fendadex.obberen.rtc.AgoraRtc;
import com.fendadex.obberen.rtc_cloudhub.CloudHubRtc;
import com.i61.base.application.BaseAppApplication;
import com.tencent.mmkv.MMKV;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The application: sets up, once and in this order, what the rest of the program expects to be
 * ready before the launcher activity runs. Privacy-gated SDKs (push, analytics, SdkManager) are
 * started later by the splash screen, after consent.
 */
public class BaseApp extends BaseAppApplication {

    /**
     * Whether one of the app's activities is started: the flag the activity tracking of
     * BaseAppApplication keeps.
     */
    public static boolean isForeground() {
        return ((BaseApp) mApplication).mActivityLifecycle.isForeground();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ContextHolder.init(this);

        // Key-value stores: MMKV first, then every DoKV bean family on its own MMKV holder.
        MMKV.initialize(this);
        LocalStorage.init(this);
        DoKVInstance.init(new MmKvDoKvHolder(this));
        DoDownKvInstance.init(new MmKvDownDoKvHolder(this));
        DoH5DiskKvInstance.init(new MmH5DiskDoKvHolder(this));
        DoCookieKvInstance.init(new MmKvCookieDoKvHolder(this));

        KlzzToastUtils.init(this);

        // Routes are resolved from here on (login service, navigators, providers).
        if (BuildConfig.DEBUG) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        RouteTables.register();
        ARouter.init(this);

        KLConfigs.builder()
                .setDebug(BuildConfig.DEBUG)
                .setLogger(new LogAdapter())
                .setLoadingProvider(new JettLoadingProvider())
                .setExceptionHandler(new KlzzExceptionHandler())
                .setAccountParamsProvider(new ObberenStaticLayaLaunchParamsProvider())
                .setRootFragmentProvider(new KLConfigs.FragmentProvider() {
                    @Override
                    public Class<?> getClazz() {
                        return H5Fragment.class;
                    }

                    @Override
                    public ISupportFragment create() {
                        return H5Fragment.getInstance();
                    }
                })
                .build();
        KLConfigs.registerSender(new SensorsDataSender()); // SenderConfig.setConfig drops it when the config turns analytics off

        RtcFactory.setRtcVideoProvider(rtcEnum -> {
            if (rtcEnum == RtcFactory.RtcEnum.TX_RTC) {
                return new TXCloudRtc(KlzzFileUtils.getTXCloudLogDir().getAbsolutePath());
            }
            if (rtcEnum == RtcFactory.RtcEnum.AGORA_RTC) {
                return new AgoraRtc();
            }
            if (rtcEnum == RtcFactory.RtcEnum.CLOUD_HUB_RTC) {
                return new CloudHubRtc();
            }
            return null;
        });

        BuglyUtils.init(this, WalleChannel.getChannel(this), BuildConfig.BuglyId);
        TencentDNS.init(this, "YOUR_HTTPDNS_APP_KEY", "YOUR_HTTPDNS_APP_TOKEN", "YOUR_HTTPDNS_ENCRYPT_ID",
                "YOUR_HTTPDNS_ENCRYPT_KEY", BuildConfig.DEBUG, 0);
        LogManager.init(0);
        // Connectivity changes reach their subscribers (RxBus NetEvent: course, editor, uploads, H5 page).
        NetWorkListenerHelp.getInstance().register(this);
    }
}
