/*
 * Starts the app's third-party SDKs once per process through init(): the log module (push
 * registration, log collection with three extra log folders, remote log upload), the course SDK
 * with a bridge that answers its token-refresh, log and track events, the network monitor, the
 * slider captcha and audio recording. A static isInit flag makes later init() calls return early.
 * Binding the log user needs both the login uid and the push registration id. If the id is still
 * blank at startup the bind only logs and is skipped, and bindLogUser(String) lets a caller pass
 * the id once it is known.
 */
package com.fendadex.obberen.pad.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.torvivex.bridge.BizBridge;
import biz.torvivex.bridge.IBizBridge;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.braririo.util.AppConfig;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.i61.aicourse.AICourseManager;
import com.i61.dlonelog.OneLog;
import com.i61.graphics.validator.CaptchaGraphicsManager;
import com.i61.module.dlsaturn.DLSaturn;
import com.i61.module.dlsaturn.DLSaturnConfig;
import com.i61.module.log.DLLog;
import com.i61.module.log.LogManager;
import com.i61.module.log.LogUtil;
import com.i61.module.log.bean.ExtraPathConfig;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.format.AndroidLogAdapter;
import com.fendadex.common.log.LoggerWriter;
import com.fendadex.common.utils.AndroidUtils;
import com.fendadex.common.utils.DeviceIdUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.common.BizTokenManager;
import com.fendadex.obberen.pad.utils.KlzzFileUtils;
import com.fendadex.obberen.pad.utils.SensorsDataHelper;
import com.fendadex.obberen.pad.utils.sound.AudioAbilityManager;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class SdkManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile SdkManager mInstance;

    private SdkManager() {
    }

    private static final String TAG = "SdkManager";
    public static String TAG_GubiSDK = "GubiSDK";

    /**
     * Static and unsynchronized. init() sets it before running any step, so a step that throws
     * still leaves it true and a second init() returns early.
     */
    public static boolean isInit;

    public static void bindLogUser(){
        String registrationID = JPushInterface.getRegistrationID(Utils.getApp());
        bindUser(RouterQuickAccess.loginService().getUid(), registrationID);
    }
    
    /**
     * Both ids are required: an empty uid or an empty push id logs and returns without binding.
     * The device id is read fresh on each call.
     */
    private static void bindUser(String userId, String jpushRegId){
        if (StringUtils.isEmpty(jpushRegId) || StringUtils.isEmpty(userId)){
            LoggerWriter.i("LogManager bind user JPush regId or userId is empty");
            return;
        }
        LoggerWriter.d("app bindUser:", userId);
        LogManager.getInstance().bindUser(userId, DeviceIdUtils.getDeviceId(), jpushRegId);
    }
    
    public static void bindLogUser(String jpushRegId){
        bindUser(RouterQuickAccess.loginService().getUid(), jpushRegId);
    }

    /**
     * Double-checked locking: the first check without a lock keeps the common path cheap, and the
     * second check under the class lock stops two threads from both creating an instance.
     */
    public static SdkManager getInstance() {
        if (null == mInstance) {
            synchronized (SdkManager.class) {
                if (null == mInstance) {
                    mInstance = new SdkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化录音
     */
    private void initAudioRecord() {
        AudioAbilityManager.getInstance().init(Utils.getApp());
    }

    /**
     * aicourse sdk初始化
     */
    private void initGuBi() {
        // The course SDK is set up only in the main process; any other process of the app logs and
        // skips it.
        if (!ProcessUtils.isMainProcess()) {
            LoggerWriter.i(TAG_GubiSDK, "Gubi Sdk only init in main process!!");
            return;
        }
        LoggerWriter.i(TAG_GubiSDK, "Gubi Sdk init");
        AICourseManager.Companion gubiSDK = AICourseManager.Companion;
        //设置是否为调试模式
        gubiSDK.setDebug(false);
        //初始化Sdk
        gubiSDK.init(Utils.getApp(), "obberenStudent",
                AppUtils.getAppVersionName(Utils.getApp().getPackageName()), false);
        //注册业务通道
        gubiSDK.registerBizBridge(new IBizBridge() {
            @Override
            public void connect(@NonNull String event, @Nullable BizBridge bridge) {
                // Token refresh: the SDK asks, the app fetches a new token through BizTokenManager
                // and saves it with its expiry (as a string) into the SDK. It then calls the
                // bridge's callback with the same event name so the SDK knows the token is ready.
                // A null bridge or callback still saves the token.
                if ("refreshToken".equals(event)) {//刷新token
                    LoggerWriter.i(TAG_GubiSDK, "Gubi Sdk request REFRESH_TOKEN");
                    BizTokenManager.requestAuth(new BizTokenManager.RefreshAuthCallback(){

                        @Override
                        public void onSuccess(String token, long expireTime) {
                            LoggerWriter.i(TAG_GubiSDK, "Gubi Sdk REFRESH_TOKEN succ");
                            gubiSDK.saveToken(token, String.valueOf(expireTime));
                            if (null != bridge && null != bridge.getCallback()){
                                bridge.getCallback().connect("refreshToken", null);
                            }
                        }

                        @Override
                        public void onFailed(Throwable e) {

                        }
                    });
                }else if("log".equals(event)){//打印sdk日志
                    // Log event: the params carry "tag" and "content", both turned into strings
                    // and written under the course SDK tag.
                    if (null != bridge && null != bridge.getParams()){
                        String tag_log = bridge.getParams().get("tag").toString();
                        String content = bridge.getParams().get("content").toString();
                        LoggerWriter.i(TAG_GubiSDK, "咕比SDKLOG:"+tag_log+","+content);
                    }
                }else if("track".equals(event)){//神策打点回调
                    // Track event: "content" is cast to a Map, converted to a JSONObject and
                    // reported as an analytics event named by "tag". Errors inside the try are
                    // printed, not rethrown.
                    if (null != bridge && null != bridge.getParams()){
                        String tag_log = bridge.getParams().get("tag").toString();
                        Map content = (Map) bridge.getParams().get("content");
                        try {
                            JSONObject options = new JSONObject(content);
                            LoggerWriter.i(TAG_GubiSDK, "trackEvent: eventName="+tag_log+",properties="+GsonUtils.toJson(options));
                            SensorsDataHelper.event(tag_log, options);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        //设置微信
        gubiSDK.setWxAppId("WX_APP_ID_PLACEHOLDER");
    }

    /**
     * 初始化日志模块
     */
    private void initLogModule() {
        LogUtil.i(TAG, "initLogModule");
        //关闭JPush调试模式
        JPushInterface.setDebugMode(false);
        // 初始化 JPush
        JCollectionAuth.setAuth(Utils.getApp(), true);
        JPushInterface.init(Utils.getApp());
        // The three folders below are handed to the log config as extra paths, each with the same
        // second argument of 10.
        ArrayList<ExtraPathConfig> extraPathConfigs = new ArrayList<>();
        //应用日志文件夹
        ExtraPathConfig kmyPathConfig = new ExtraPathConfig(KlzzFileUtils.getLogsDir().getAbsolutePath(),10);
        //agora声网日志文件夹
        ExtraPathConfig agoraLogPathConfig = new ExtraPathConfig(KlzzFileUtils.getAgoraLogDir().getAbsolutePath(),10);
        //腾讯云视立方日志文件夹
        ExtraPathConfig txCloudLogPathConfig = new ExtraPathConfig(KlzzFileUtils.getTXCloudLogDir().getAbsolutePath(),10);


        extraPathConfigs.add(kmyPathConfig);
        extraPathConfigs.add(agoraLogPathConfig);
        extraPathConfigs.add(txCloudLogPathConfig);

        //日志上报使用prod环境
        SPUtils.getInstance().put("runEnv", "prod");
        //日志tag前缀
        LogManager.getInstance().setTag("VT");
        // Debug is fixed to false here, independent of AppConfig.isDebug().
        LogConfig.ConfigBuilder logConfigBuilder = new LogConfig.ConfigBuilder()
                .setDebug(false)
                .setExtraPathConfigs(extraPathConfigs);

        /**
         * SLS日志服务配置
         */
        SlsConfig slsConfig = new SlsConfig("obbeRenStudent", "obbeRenStudent",
                "cn-shenzhen.log.aliyuncs.com",
                "wandou-student-logs", "wandou-student-sls-logs", false);
        //初始化
        LogManager.getInstance().initLog(Utils.getApp(),
                "obbeRenStudent",//业务
                logConfigBuilder.build(),
                slsConfig);
        // Both DLLog and LogUtil get their own adapter. Binding the log user comes after initLog,
        // so LogManager.bindUser runs on an initialized manager.
        DLLog.addLogAdapter(new AndroidLogAdapter());
        LogUtil.addLogAdapter(new AndroidLogAdapter());

        //绑定 LogManager
        bindLogUser();


        OneLog.Companion companion = OneLog.Companion;
        companion.init(Utils.getApp(), false);
    }



    /**
     * 网络状态监控模块
     */
    private void initNetMonitor() {
        // Unlike the other modules, debug mode here follows AppConfig.isDebug(). The monitor is
        // keyed by the package name and the same device id used for log binding.
        DLSaturnConfig.Builder builder = new DLSaturnConfig.Builder();
        builder.setDebug(AppConfig.isDebug());
        String deviceId = DeviceIdUtils.getDeviceId();
        String appName = AppUtils.getAppPackageName();
        DLSaturn.init(Utils.getApp(), "obbeRenStudent", "networkPerformanceMonitor",
                appName, deviceId, builder.build());
    }


    /**
     * Steps run in a fixed order with the log module first, so push is initialized and the log
     * user bound before the course SDK, network monitor, captcha and audio recording start. isInit
     * is checked and set without a lock, so calls are expected from one thread.
     */
    public void init() {
        if (isInit) {
            LogUtil.i(TAG, "Sdk already inited");
            return;
        }
        isInit =  true;
        LogUtil.i(TAG, "Sdk init");


        //初始化日志
        initLogModule();
        //初始化咕币SDK
        initGuBi();
        //网络性能检测初始化
        initNetMonitor();

        //滑块验证码
        CaptchaGraphicsManager.INSTANCE.init(Utils.getApp(),EnvironmentManager.getEnvironment(),AndroidUtils.checkIsTable());

        //录音
        this.initAudioRecord();
    }

}
