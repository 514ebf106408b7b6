/*
 * Holds app-wide configuration that is set once at startup and hands pieces of it to other
 * subsystems. Callers get a ConfigBuilder from builder(), set fields, and call build(). That
 * checks two required fields, then passes the Config to the package-private build, which replaces
 * the static config, fills version data from the package manager, and installs file, exception,
 * HTTP, fragment, loading, logging, navigation, Rx error and AutoSize settings. Getters read the
 * static config, so before build they return a fresh Config's defaults: an empty version name,
 * version code -1 and a null launch params provider.
 */
package com.fendadex.obberen.pad.config;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.aicourse.ui.activity.CommonWebViewActivity;
import com.i61.aicourse.ui.activity.CourseVideoActivity;
import com.i61.module.log.LogUtil;
import com.fendadex.common.event.EventDispatcher;
import com.fendadex.common.event.EventSender;
import com.fendadex.common.exception.ExceptionHandler;
import com.fendadex.common.log.Logger;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.rx.RxUtils;
import com.fendadex.common.viewmodel.BaseViewModelProvider;
import com.fendadex.obberen.pad.common.KlzzExceptionHandler;
import com.fendadex.obberen.pad.common.KlzzNavigator;
import com.fendadex.obberen.pad.common.layalaunchdata.IGlobalLayaLaunchParamsProvider;
import com.fendadex.obberen.pad.http.creater.ApiCreator;
import com.fendadex.obberen.pad.ui.player.PlayerFactory;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;
import me.yokeyword.fragmentation.ISupportFragment;

/**
 * APP启动时需要设置这一类的信息
 */
public class KLConfigs {
    /**
     * Replaced by the builder's Config on the first build, and held by reference, so later writes
     * through getStaticConfig are seen by every getter.
     */
    private static Config staticConfig = new Config();
    /**
     * Guards build so only the first call takes effect; later calls return early without touching
     * any state.
     */
    private static boolean isInit = false;

    /**
     * Default used only before build: it reports Object.class and creates no fragment. build
     * overwrites it with whatever the builder set, including null when no root provider was given.
     */
    private static FragmentProvider fragmentProvider = new FragmentProvider() {
        @Override
        public Class<?> getClazz() {
            return Object.class;
        }

        @Override
        public ISupportFragment create() {
            return null;
        }
    };

    public interface FragmentProvider {
        Class<?> getClazz();

        ISupportFragment create();
    }

    /**
     * Plain holder with public fields; the private constructor means instances come only from
     * KLConfigs and its builder.
     */
    public static class Config {
        public PlayerFactory.PlayerEnum videoPlayerType;
        public ExceptionHandler exceptionHandler;
        public BaseViewModelProvider.LoadingProvider loadingProvider;
        public IGlobalLayaLaunchParamsProvider mGlobalLayaLaunchParamsProvider;
        public ApiCreator.OkHttpCreator okHttpCreator;
        public KlzzNavigator.Creator<?> navigatorCreator;
        public FragmentProvider fragmentProvider;
        public Logger logger;
        public String versionName = "";
        public int versionCode = -1;
        public String fixVersion = "";
        public String rootFileName = "obberen";
        public boolean isDebug;

        {
            // The instance initializer sets the default player on every Config before any builder
            // setter runs.
            videoPlayerType = PlayerFactory.PlayerEnum.VIDEO_VIEW_PLAYER;
        }

        private Config() {
        }
    }

    public static class ConfigBuilder {
        private final Config mConfig = new Config();

        private ConfigBuilder() {
        }

        public ConfigBuilder setLoadingProvider(BaseViewModelProvider.LoadingProvider val) {
            mConfig.loadingProvider = val;
            return this;
        }

        public ConfigBuilder setRootFileName(String val) {
            mConfig.rootFileName = val;
            return this;
        }

        public ConfigBuilder setAccountParamsProvider(IGlobalLayaLaunchParamsProvider accountParamsProvider) {
            mConfig.mGlobalLayaLaunchParamsProvider = accountParamsProvider;
            return this;
        }

        public ConfigBuilder setExceptionHandler(ExceptionHandler exceptionHandler) {
            this.mConfig.exceptionHandler = exceptionHandler;
            return this;
        }

        public ConfigBuilder setRootFragmentProvider(FragmentProvider fragmentProvider) {
            this.mConfig.fragmentProvider = fragmentProvider;
            return this;
        }

        public ConfigBuilder setDebug(boolean isDebug) {
            mConfig.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder setLogger(Logger val) {
            mConfig.logger = val;
            return this;
        }

        public ConfigBuilder setVideoPlayerType(PlayerFactory.PlayerEnum playerType) {
            mConfig.videoPlayerType = playerType;
            return this;
        }

        /**
         * These checks run on every call, even after init. A missing launch params provider or a
         * null or empty rootFileName is rejected with IllegalArgumentException before any global
         * state changes.
         */
        public void build() {
            if (mConfig.mGlobalLayaLaunchParamsProvider == null) {
                throw new IllegalArgumentException("mConfig.mAccountParamsProvider can not null!");
            }
            if (StringUtils.isEmpty(mConfig.rootFileName)) {
                throw new IllegalArgumentException("config.rootFileName can not null!");
            }
            KLConfigs.build(mConfig);
        }

        public ConfigBuilder setFixVersion(String versionInfo) {
            mConfig.fixVersion = versionInfo;
            return this;
        }
    }

    public static ConfigBuilder builder() {
        return new ConfigBuilder();
    }

    static void build(Config config) {
        //只初始化一次
        if (isInit)
            return;
        staticConfig = config;
        try {
            // Version fields come from the installed package and overwrite the defaults on the
            // builder's Config. If the package lookup fails, the stack trace is printed and the
            // defaults stay.
            PackageInfo packageInfo = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0);
            if (packageInfo != null) {
                staticConfig.versionName = packageInfo.versionName;
                staticConfig.versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        KlzzFileUtils.init(config.rootFileName);
        // When no custom handler was given, a KlzzExceptionHandler is installed.
        ExceptionHandler.init(config.exceptionHandler == null ? new KlzzExceptionHandler() : config.exceptionHandler);
        // okHttpCreator and navigatorCreator are passed on as the Config holds them; ConfigBuilder
        // has no setter for either.
        ApiCreator.setOkHttpCreator(config.okHttpCreator);
        fragmentProvider = config.fragmentProvider;
        BaseViewModelProvider.setLoadingProvider(config.loadingProvider);
        Logger logger = config.logger;
        LoggerWriter.setLogger(logger);
        KlzzNavigator.setCreator(config.navigatorCreator);
        // Any RxJava error that reaches the global handler is only logged with its toString, not
        // rethrown.
        RxUtils.setRxJavaErrorHandler(throwable -> {
            LogUtil.e("全局异常捕获", throwable.toString());
        });
        //AutoSize
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                // Before each adaptation, the screen size is read again from the activity being
                // adapted, so width and height follow that activity's current screen rather than a
                // size cached at startup.
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });
        // These three activities are left out of AutoSize scaling.
        AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(PictureSelectorSupporterActivity.class)
                .addCancelAdaptOfActivity(CommonWebViewActivity.class)
                .addCancelAdaptOfActivity(CourseVideoActivity.class);
        // Set only after every step succeeds. If a step throws, isInit stays false, and a later
        // build runs again from the start.
        isInit = true;
    }

    public static IGlobalLayaLaunchParamsProvider getGlobalLayaLaunchParamsProvider() {
        return staticConfig.mGlobalLayaLaunchParamsProvider;
    }

    public static int versionCode() {
        return staticConfig.versionCode;
    }

    public static String versionName() {
        return staticConfig.versionName;
    }

    public static ISupportFragment getRootFragment() {
        // Needs a root provider set on the builder, because after build fragmentProvider holds
        // exactly what the builder gave, which may be null.
        return fragmentProvider.create();
    }

    public static Class<?> getRootFragmentClass() {
        return fragmentProvider.getClazz();
    }

    public static boolean isDebug() {
        return staticConfig.isDebug;
    }

    public static void registerSender(EventSender<?> sender) {
        // Registration goes straight to the shared EventDispatcher and does not need build to have
        // run.
        EventDispatcher.getInstance().registerSender(sender);
    }

    public static PlayerFactory.PlayerEnum getVideoPlayerType() {
        return staticConfig.videoPlayerType;
    }

    public static Config getStaticConfig() {
        return staticConfig;
    }
}
