/*
 * Provides one process-wide entry point for log setup and upload, delegating the work to a single
 * LogManagerImp. initLog must run first: it stores the app code, configures LogManagerImp and
 * xlog, does main-process housekeeping, and hands LogManagerImp to the SLS uploader. The tag
 * prefix stored here is read by DLLog and LogUtil on every call. Each upload method collects a
 * device performance snapshot on an IO thread, logs it on the main thread through LogUtil, then
 * passes a wrapped protocol to LogManagerImp. It does this whether or not the snapshot succeeded.
 */
package com.i61.module.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SPUtils;
import com.i61.dlaliyunoss.OneLog;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.WrapLogProtocol;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.PerformanceUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class LogManager {

    private static volatile LogManager logManager;
    /**
     * Every upload, user binding and debug query goes through this single instance, which is
     * created together with the manager.
     */
    private final LogManagerImp logManagerImp = new LogManagerImp();

    private String appCode;
    /**
     * Read by getTag in DLLog and LogUtil; when null or empty, callers' tags collapse to the plain
     * default tag.
     */
    private String tag; //日志分级打印

    public static LogManager getInstance() {
        // Double-checked locking paired with the volatile field, so only one manager is ever
        // published.
        if (logManager == null) {
            synchronized (LogManager.class) {
                if (logManager == null) {
                    logManager = new LogManager();
                }
            }
        }
        return logManager;
    }

    /**
     * 绑定用户
     *
     * @param userId   userId
     * @param userName 用户名
     * @param token    登录态标识
     */
    public void bindUser(String userId, String userName, String token) {
        logManagerImp.bindUser(userId, userName, token);
    }

    public void bindUser(String userId) {
        logManagerImp.bindUser(userId);
    }

    /***
     * 获取appCode码
     */
    public String getAppCode() {
        return appCode;
    }

    /***
     * 根据运行环境获取签名key
     */
    public String getSignKey() {
        // Reads "runEnv" from SPUtils' default store. Only the exact value "prod" selects the
        // production key; null, empty or any other value, such as "test", selects the test key.
        String runEnvValue = SPUtils.getInstance().getString("runEnv");
        if (!TextUtils.isEmpty(runEnvValue) && runEnvValue.equals("prod"))
            return "YOUR_PROD_SIGN_KEY";
        else
            return "YOUR_TEST_SIGN_KEY";
    }

    public String getTag() {
        return tag;
    }

    /**
     * There is no synchronization, so a change becomes visible to later log calls without ordering
     * guarantees across threads.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /***
     * 初始化日志配置
     *
     * @param context   上下文
     * @param appCode   应用的代号
     * @param logConfig 日志配置
     */
    public void initLog(Context context, String appCode, @Nullable LogConfig logConfig, @Nullable SlsConfig slsConfig) {
        // It returns silently on a null context or empty appCode, leaving appCode null and
        // LogManagerImp unconfigured.
        if (context == null || TextUtils.isEmpty(appCode)) {
            return;
        }
        this.appCode = appCode;
        // The config is applied before xlog setup and before the uploader receives logManagerImp
        // below.
        logManagerImp.initConfig(context, appCode, logConfig);
        //xLog 配置初始化
        logManagerImp.initXLog();
        //清除过期的文件日志
        if (ExtraUtil.isMainProcess(context)) {
            // Secondary processes skip expired-file cleanup, the log record check and the
            // crash-tag fetch.
            logManagerImp.clearExpireFiles();
            logManagerImp.checkLogRecord();
            logManagerImp.fetchCrashTag();
        }
        //阿里云日志上传初始化
        AliyunLogUploadUtils.getInstance().init(context, logManagerImp);
        // Without slsConfig, OneLog is not initialised and the uploader's slsConfig field is left
        // as it was.
        if (slsConfig != null) {
            //监控配置初始化
            OneLog.Companion.init(context, slsConfig.isDebug());
            AliyunLogUploadUtils.getInstance().slsConfig = slsConfig;
        }
    }

    public boolean isDebug() {
        if (logManagerImp != null) {
            return logManagerImp.isDebug();
        }
        return false;
    }

    /**
     * 根据推送内容上传日志，上传前先打印性能日志
     *
     * @param content 日志内容
     */
    @SuppressLint("CheckResult")
    public void uploadLog(String content) {
        // The push content is parsed into a protocol. The result may be null, and both the filter
        // and the upload branches below check for that.
        WrapLogProtocol wrapLogProtocol = new WrapLogProtocol(logManagerImp.getUserId()).wrapByPush(content);
        if (wrapLogProtocol != null && wrapLogProtocol.logProtocol != null) {
            // 获取当前wrapLog中的userId
            String userId = wrapLogProtocol.logProtocol.userId;
            // 过滤,仅上传属于自己的日志
            if (!TextUtils.isEmpty(userId) && !userId.equals(logManagerImp.getUserId())) {
                return;
            }
        }

        // The snapshot is built inside doOnNext on an IO thread, and the subscribe callbacks run
        // on the Android main thread.
        Flowable.just(new StringBuffer())
                .doOnNext(stringBuffer -> {
                    PerformanceUtil.appendStart(stringBuffer);
                    PerformanceUtil.appendCpuLog(stringBuffer);
                    PerformanceUtil.appendMemoryAndSpaceLog(stringBuffer);
                    PerformanceUtil.appendNetworkLog(stringBuffer);
                    PerformanceUtil.appendBatteryLog(stringBuffer);
                    PerformanceUtil.appendEnd(stringBuffer);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBuffer -> {
                    LogUtil.log(stringBuffer.toString());
                    // When the push could not be parsed, only the performance dump is written and
                    // nothing is uploaded.
                    if (wrapLogProtocol != null)
                        logManagerImp.uploadLog(wrapLogProtocol, null);
                }, throwable -> {
                    LogUtil.log("打印性能日志过程中出现错误，" + throwable.getMessage());
                    if (wrapLogProtocol != null)
                        logManagerImp.uploadLog(wrapLogProtocol, null);
                });
    }

    /**
     * 上传用户存储的日志（所有或者当天）
     *
     * @param isCurrentDay 是否仅上传当天日志
     * @param callBack     回调
     */
    @SuppressLint("CheckResult")
    public void uploadTodayLog(boolean isCurrentDay, ILogCallBack<Void> callBack) {
        // Unlike the push variant, there is no user filter; the protocol is built for the
        // currently bound user.
        WrapLogProtocol wrapLogProtocol = new WrapLogProtocol(logManagerImp.getUserId());
        Flowable.just(new StringBuffer())
                .doOnNext(stringBuffer -> {
                    PerformanceUtil.appendStart(stringBuffer);
                    PerformanceUtil.appendCpuLog(stringBuffer);
                    PerformanceUtil.appendMemoryAndSpaceLog(stringBuffer);
                    PerformanceUtil.appendNetworkLog(stringBuffer);
                    PerformanceUtil.appendBatteryLog(stringBuffer);
                    PerformanceUtil.appendEnd(stringBuffer);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBuffer -> {
                    LogUtil.log(stringBuffer.toString());
                    // The exit-live wrapping happens when the chain completes on the main thread,
                    // not at call time.
                    logManagerImp.uploadTodayLog(isCurrentDay, wrapLogProtocol.wrapByExitLive(0), callBack);
                }, throwable -> {
                    LogUtil.log("打印性能日志过程中出现错误，" + throwable.getMessage());
                    logManagerImp.uploadTodayLog(isCurrentDay, wrapLogProtocol.wrapByExitLive(0), callBack);
                });
    }

    /**
     * 按默认缓存天数上传存储的日志，上传前先打印性能日志
     *
     * @param callBack 上传回调
     */
    @SuppressLint("CheckResult")
    public void uploadLog(ILogCallBack<Void> callBack) {
        // The protocol is created now, but the default wrapping happens later, in the callbacks.
        WrapLogProtocol wrapLogProtocol = new WrapLogProtocol(logManagerImp.getUserId());

        Flowable.just(new StringBuffer())
                .doOnNext(stringBuffer -> {
                    PerformanceUtil.appendStart(stringBuffer);
                    PerformanceUtil.appendCpuLog(stringBuffer);
                    PerformanceUtil.appendMemoryAndSpaceLog(stringBuffer);
                    PerformanceUtil.appendNetworkLog(stringBuffer);
                    PerformanceUtil.appendBatteryLog(stringBuffer);
                    PerformanceUtil.appendEnd(stringBuffer);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stringBuffer -> {
                    LogUtil.log(stringBuffer.toString());
                    // getCacheDays is read when the chain finishes, so a config change made during
                    // snapshot collection is picked up.
                    logManagerImp.uploadLog(wrapLogProtocol.wrapByDefault(logManagerImp.getCacheDays()), callBack);
                }, throwable -> {
                    LogUtil.log("打印性能日志过程中出现错误，" + throwable.getMessage());
                    logManagerImp.uploadLog(wrapLogProtocol.wrapByDefault(logManagerImp.getCacheDays()), callBack);
                });

    }

}
