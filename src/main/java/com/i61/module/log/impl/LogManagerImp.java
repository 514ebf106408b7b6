/*
 * Runs xlog file logging for the app and uploads archives of its log files. initConfig has to run
 * first: it sets up SharedPreferences, resolves the log, cache and zip directories and the
 * retention days, and asks for the remote config that sets the SLS settings on
 * AliyunLogUploadUtils. initXLog then opens the xlog appender with those values. The user id,
 * device id and device token sit in fields that are mirrored in SharedPreferences, and the getters
 * fall back to the stored values after a restart. An upload starts from a WrapLogProtocol built
 * from server records, a crash tag or the defaults, then passes date checks, a two-link strategy
 * chain and a request that carries the identity and the dates.
 */
package com.i61.module.log.impl;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.i61.module.log.DLLog;
import com.i61.module.log.R;
import com.i61.module.log.bean.ExtraPathConfig;
import com.i61.module.log.bean.LogConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.impl.network.BaseResp;
import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.BindUserReq;
import com.i61.module.log.impl.network.entity.CrashTagReq;
import com.i61.module.log.impl.network.entity.CrashTagResp;
import com.i61.module.log.impl.network.entity.LogRecordReq;
import com.i61.module.log.impl.network.entity.NosenitiveReq;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.network.entity.UploadTodayLogReq;
import com.i61.module.log.impl.strategy.DirectStrategy;
import com.i61.module.log.impl.strategy.DirectStrategyOss;
import com.i61.module.log.impl.strategy.IndirectStrategy;
import com.i61.module.log.impl.strategy.IndirectStrategyOss;
import com.i61.module.log.impl.strategy.StrategyHandler;
import com.i61.module.log.impl.strategy.StrategyHandlerOss;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.AliyunLogUploadUtils;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.SharedPreferencesUtil;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LogManagerImp {
    public static final String TAG = "LogManagerImp";
    private final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();
    private final String LOG_NAME_PREFIX = "log";
    private final String KEY_USER_ID = "log_userId";
    private final String KEY_DEVICE_ID = "log_deviceId";
    private final String KEY_DEVICE_TOKEN = "log_deviceToken";


    private Context context;
    private String appCode;
    private String userId;//用户Id
    /**
     * Being volatile, a token written by setDeviceToken on one thread is seen by getDeviceToken on
     * another.
     */
    private volatile String deviceToken;//设备信息，唯一
    private String deviceId;//设备Id，唯一
    private String xLogPath;
    private String zipLogPath;
    /**
     * Set from outside through setShouldUploadLogByCrash and cleared only after fetchCrashTag gets
     * a successful reply.
     */
    private final String KEY_SHOULD_UPLOAD_LOG_BY_CRASH = "log_should_upload_log_by_crash";


    private final int XLOG_DEFAULT_CACHE_DAYS = 10;
    /**
     * Always the files/log directory, even when LogConfig supplies its own xLogPath.
     */
    private String cachePath;
    private boolean debug = false;//是否开启debug模式，默认：关闭
    /**
     * Keeps the default of 10 unless initConfig receives a positive LogConfig.cacheDays.
     */
    private int cacheDays = XLOG_DEFAULT_CACHE_DAYS;
    private List<ExtraPathConfig> extraPathConfigs;//压缩的额外地址配置，方便业务自己设置需要压缩的其他地址

    static {
        // Runs once, when the class is first initialized, so both native libraries are loaded
        // before initXLog or any flush calls into xlog. The shared C++ runtime is loaded first.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
    }

    private void flushLog() {
        // Moves xlog's buffered entries into the log files before they are zipped; true asks
        // for a blocking flush.
        Log.appenderFlush(true);
    }

    private String getDeviceToken() {
        // An empty field means no token has been set in this process, so the value persisted by an
        // earlier setDeviceToken is used instead.
        if (TextUtils.isEmpty(deviceToken)) {
            return SharedPreferencesUtil.getInstance().getString(KEY_DEVICE_TOKEN);
        }
        return deviceToken;
    }

    /**
     * Returns null when no extra configs exist and skips null entries. An empty config list
     * therefore gives an empty path list.
     */
    private List<String> getExtraPaths() {
        if (extraPathConfigs == null) {
            return null;
        }
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < extraPathConfigs.size(); i++) {
            ExtraPathConfig item = extraPathConfigs.get(i);
            if (item == null) {
                continue;
            }
            paths.add(item.path);
        }
        return paths;
    }

    /**
     * Shared by every uploadLog call. It returns quietly, without invoking the callback, when the
     * protocol is missing or either date fails validation.
     */
    private void performUpload(WrapLogProtocol wrapLog, @Nullable ILogCallBack callback) {
        LogProtocol logProtocol = wrapLog.logProtocol;
        if (logProtocol == null) {
            return;
        }
        if (!ExtraUtil.validDate(logProtocol.logDateStart) || !ExtraUtil.validDate(logProtocol.logDateEnd)) {
            DLLog.w(TAG, "date format error");
            return;
        }
        //1、策略模式，生成压缩文件
        StrategyHandler indirectHandler = new IndirectStrategy(logProtocol.logDateStart, logProtocol.logDateEnd, zipLogPath);
        // The indirect handler gets the request first and has DirectStrategy as its next link.
        // DirectStrategy also receives the xlog, cache and extra directories. The
        // wrapLog.directStrategy flag passed to performProcess lets the handlers choose which link
        // acts.
        indirectHandler.setNextHandler(new DirectStrategy(logProtocol.logDateStart, logProtocol.logDateEnd, zipLogPath, xLogPath, cachePath, getExtraPaths()));

        //2、构建请求体
        UploadLogReq req = new UploadLogReq(context, appCode);
        req.userId = wrapLog.userId;
        req.deviceId = getDeviceId();
        req.logDateStart = logProtocol.logDateStart;
        req.logDateEnd = logProtocol.logDateEnd;
        req.uploadReason = wrapLog.uploadReason;
        // Record ids go out in two forms, the raw array and a comma list made by removing the
        // brackets from Arrays.toString, so [3, 7] becomes "3, 7". An empty array sends neither.
        if (logProtocol.notifyRecordIdArray != null && logProtocol.notifyRecordIdArray.length > 0) {
            String arrStr = Arrays.toString(logProtocol.notifyRecordIdArray);
            req.notifyRecordIdArray = arrStr.substring(1, arrStr.length() - 1);
            req.notifyRecordIdIntArray = logProtocol.notifyRecordIdArray;
        }

        //3、处理请求
        indirectHandler.performProcess(wrapLog.directStrategy, req, callback);
    }

    /**
     * Binds using whatever device id and token are already stored, so the request is dropped if
     * those were never set.
     */
    public void bindUser(String userId) {
        setUserId(userId);
        bindUserInternal();
    }

    /**
     * Synchronized, so concurrent binds send one request at a time. Only the device id and the
     * token are required; the user id is sent as resolved, even if it is empty.
     */
    public synchronized void bindUserInternal() {
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        String deviceToken = getDeviceToken();
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        BindUserReq req = new BindUserReq(context, appCode);
        req.userId = getUserId();
        req.deviceToken = getDeviceToken();
        req.deviceId = getDeviceId();
        LogNetManager.getInstance().bindUser(req);
    }

    /**
     * Needs a user id, from memory or from preferences. The id is captured as a local variable, so
     * the success callback tags the wrapped records with the id used for the query.
     */
    public void checkLogRecord() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        LogRecordReq req = new LogRecordReq(context, appCode);
        req.userId = userId;
        req.deviceId = getDeviceId();
        LogNetManager.getInstance().checkLogRecord(req, new ILogCallBack<BaseResp<List<LogProtocol>>>() {
            @Override
            public void onSuccess(BaseResp<List<LogProtocol>> resp) {
                DLLog.i(TAG, "logRecordResp: " + resp);
                //1、包装
                WrapLogProtocol wrapLog = new WrapLogProtocol(userId);
                // The server's records become the upload protocol, which is uploaded with no
                // callback, so only the log line here reports the outcome.
                wrapLog.wrapByRecord(resp);
                //2、上传
                uploadLog(wrapLog, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                DLLog.e(TAG, "errorCode: " + code + "; errorMsg: " + msg);
            }
        });
    }

    public void clearExpireFiles() {
        //清理xLog保存的日志
        ExtraUtil.clearExpiredFiles(cachePath, cacheDays);
        // With the defaults both calls target the same files/log directory. The xlog and cache
        // directories use the global retention, and each extra path uses its own cacheDays.
        ExtraUtil.clearExpiredFiles(xLogPath, cacheDays);
        //清理保存的其他业务地址日志
        if (extraPathConfigs != null && extraPathConfigs.size() > 0) {
            for (int i = 0; i < extraPathConfigs.size(); i++) {
                ExtraPathConfig item = extraPathConfigs.get(i);
                if (item == null) {
                    continue;
                }
                ExtraUtil.clearExpiredFiles(item.path, item.cacheDays);
            }
        }
    }

    /**
     * Does nothing unless the persisted crash flag is set. A failed request leaves the flag in
     * place, so a later call asks again.
     */
    public void fetchCrashTag() {
        if (!shouldUploadLogByCrash()) {
            return;
        }

        CrashTagReq req = new CrashTagReq(context, appCode);
        req.userId = getUserId();
        req.deviceId = getDeviceId();
        LogNetManager.getInstance().fetchCrashTag(req, new ILogCallBack<CrashTagResp>() {
            @Override
            public void onSuccess(CrashTagResp resp) {
                DLLog.i(TAG, "resp: " + resp.toString());
                // The flag is cleared before isEnable is checked, so one successful reply ends the
                // retries whether or not the server asks for an upload.
                setShouldUploadLogByCrash(false);
                if (resp.isEnable()) {
                    //上传日志
                    uploadLogWithReason(context.getString(R.string.crash_upload_log), null);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                DLLog.i(TAG, "errorCode: " + code + "; errorMsg: " + msg);
            }
        });
    }

    public int getCacheDays() {
        return cacheDays;
    }

    public String getDeviceId() {
        // Same fallback as the token: an in-memory value from setDeviceId wins, otherwise the
        // persisted one is used.
        if (TextUtils.isEmpty(deviceId)) {
            return SharedPreferencesUtil.getInstance().getString(KEY_DEVICE_ID);
        }
        return deviceId;
    }

    /**
     * initConfig calls this after appCode and debug are set, because the request and the new
     * SlsConfig read both.
     */
    public void getNosensitiveConfig() {
        NosenitiveReq req = new NosenitiveReq(context);
        req.platform = "Android";
        req.deviceId = getDeviceId();
        req.appCode = appCode;
        LogNetManager.getInstance().getNosensitiveConfig(req, new ILogCallBack<NosensitiveRsp>() {
            @Override
            public void onSuccess(NosensitiveRsp nosensitiveRsp) {
                DLLog.i(TAG, "resp: " + nosensitiveRsp);
                // The SLS settings are replaced only when the endpoint, project and logstore are
                // all non-empty. Otherwise any earlier slsConfig stays.
                if (nosensitiveRsp != null && !TextUtils.isEmpty(nosensitiveRsp.getEndPoint())
                        && !TextUtils.isEmpty(nosensitiveRsp.getProject())
                        && !TextUtils.isEmpty(nosensitiveRsp.getLogstore())) {
                    AliyunLogUploadUtils.getInstance().slsConfig = new SlsConfig(appCode, appCode, nosensitiveRsp.getEndPoint(), nosensitiveRsp.getProject(), nosensitiveRsp.getLogstore(), isDebug());
                }
                // Stored even when it is null or incomplete, unlike slsConfig above.
                AliyunLogUploadUtils.getInstance().nosensitiveRsp = nosensitiveRsp;
            }

            @Override
            public void onFailed(int code, String msg) {
                DLLog.i(TAG, "errorCode: " + code + "; errorMsg: " + msg);
            }
        });
    }

    public String getUserId() {
        // An empty in-memory id falls back to the last id saved by setUserId.
        if (TextUtils.isEmpty(userId)) {
            return SharedPreferencesUtil.getInstance().getString(KEY_USER_ID);
        }
        return userId;
    }

    /**
     * A null logConfig gives the defaults: files/log for xlog, files/zipLog for archives, debug
     * off and 10 days. Empty paths in a supplied config get the same directory defaults.
     */
    public void initConfig(Context context, String appCode, @Nullable LogConfig logConfig) {
        //初始化SP
        SharedPreferencesUtil.getInstance().init(context, null);
        this.context = context;
        this.appCode = appCode;

        //开启日志配置，默认分别储存到应用files目录中
        cachePath = context.getFilesDir() + "/" + LOG_NAME_PREFIX;
        if (logConfig == null) {
            xLogPath = context.getFilesDir() + "/" + LOG_NAME_PREFIX;
            zipLogPath = context.getFilesDir() + "/zipLog";
        } else {
            this.debug = logConfig.debug;
            this.extraPathConfigs = logConfig.extraPathConfigs;
            // Zero or negative days leave the default in place. For example, 7 sets 7, while 0
            // keeps 10.
            if (logConfig.cacheDays > 0) {
                this.cacheDays = logConfig.cacheDays;
            }

            if (TextUtils.isEmpty(logConfig.xLogPath)) {
                xLogPath = context.getFilesDir() + "/" + LOG_NAME_PREFIX;
            } else {
                xLogPath = logConfig.xLogPath;
            }

            if (TextUtils.isEmpty(logConfig.zipLogPath)) {
                zipLogPath = context.getFilesDir() + "/zipLog";
            } else {
                zipLogPath = logConfig.zipLogPath;
            }
        }

        //初始化阿里云日志平台配置
        getNosensitiveConfig();

    }

    public void initXLog() {
        // Each process writes files with its own name prefix. An empty process name falls back to
        // the "log" prefix.
        String processName = ExtraUtil.wrapProcessName(context);
        Xlog.XLogConfig config = new Xlog.XLogConfig();
        config.mode = 0;
        config.logdir = xLogPath;
        config.nameprefix = TextUtils.isEmpty(processName) ? LOG_NAME_PREFIX : processName;
        config.pubkey = "";
        config.compressmode = 0;
        config.compresslevel = 1;
        config.cachedir = cachePath;
        config.cachedays = cacheDays;
        // Debug mode sets a different level and also copies output to the console.
        if (debug) {
            config.level = 0;
            Xlog.setConsoleLogOpen(true);
        } else {
            config.level = 2;
            Xlog.setConsoleLogOpen(false);
        }
        Xlog.appenderOpen(config);
        // xlog is installed as the Log implementation only after the appender is open. flushLog
        // depends on it later.
        Log.setLogImp(new Xlog());
        // Records under cachePath when today's logging started.
        ExtraUtil.saveTodayLogInitTime(cachePath);
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDeviceId(String deviceId) {
        // Empty ids are ignored, so an earlier value stays in both memory and preferences.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        this.deviceId = deviceId;
        SharedPreferencesUtil.getInstance().putString(KEY_DEVICE_ID, deviceId);
    }

    public void setDeviceToken(String deviceToken) {
        // Empty tokens are ignored, and a set value is persisted for getDeviceToken's fallback.
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        this.deviceToken = deviceToken;
        SharedPreferencesUtil.getInstance().putString(KEY_DEVICE_TOKEN, deviceToken);
    }

    public void setShouldUploadLogByCrash(boolean flag) {
        // Only persisted, never cached, so shouldUploadLogByCrash always reads preferences.
        SharedPreferencesUtil.getInstance().putBoolean(KEY_SHOULD_UPLOAD_LOG_BY_CRASH, flag);
    }

    public void setUserId(String userId) {
        // Empty ids are ignored, and the stored id survives restarts through the preferences
        // fallback.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        this.userId = userId;
        SharedPreferencesUtil.getInstance().putString(KEY_USER_ID, userId);
    }

    public boolean shouldUploadLogByCrash() {
        return SharedPreferencesUtil.getInstance().getBoolean(KEY_SHOULD_UPLOAD_LOG_BY_CRASH);
    }

    /**
     * Returns on a null wrapper despite the annotation, since callers may pass one.
     */
    public void uploadLog(@NonNull WrapLogProtocol wrapLog, @Nullable ILogCallBack callback) {
        if (wrapLog == null) {
            return;
        }

        // Flushes first so that entries still in xlog's buffer are in the files before the
        // strategies build the archive.
        flushLog();
        performUpload(wrapLog, callback);
    }

    public void uploadLogWithReason(String reason, ILogCallBack<Void> callback) {
        //1、包装
        WrapLogProtocol wrapLog = new WrapLogProtocol(getUserId());
        // The default protocol is derived from the current retention days.
        wrapLog.wrapByDefault(getCacheDays());
        // An empty reason keeps whatever uploadReason wrapByDefault set.
        if (!TextUtils.isEmpty(reason)) {
            wrapLog.uploadReason = reason;
        }
        //2、上传
        uploadLog(wrapLog, callback);
    }

    /**
     * Follows the same steps as performUpload but uses the Oss strategy chain and also sends
     * leaveRoom. No flushLog call comes before it here. Early returns do not invoke the callback.
     */
    public void uploadTodayLog(boolean leaveRoom, @NonNull WrapLogProtocol wrapLog, @Nullable ILogCallBack callback) {
        LogProtocol logProtocol = wrapLog.logProtocol;
        if (logProtocol == null) {
            return;
        }
        if (!ExtraUtil.validDate(logProtocol.logDateStart) || !ExtraUtil.validDate(logProtocol.logDateEnd)) {
            DLLog.w(TAG, "date format error");
            return;
        }
        //1、策略模式，生成zip压缩文件
        StrategyHandlerOss indirectHandler = new IndirectStrategyOss(logProtocol.logDateStart, logProtocol.logDateEnd, zipLogPath);
        indirectHandler.setNextHandler(new DirectStrategyOss(logProtocol.logDateStart, logProtocol.logDateEnd, zipLogPath, xLogPath, cachePath, getExtraPaths()));

        //2、构建请求体
        UploadTodayLogReq req = new UploadTodayLogReq(context, appCode);
        req.userId = wrapLog.userId;
        req.deviceId = getDeviceId();
        req.logDateStart = logProtocol.logDateStart;
        req.logDateEnd = logProtocol.logDateEnd;
        req.uploadReason = wrapLog.uploadReason;
        req.leaveRoom = leaveRoom;
        // Same bracket stripping as in performUpload, but the comma string goes into
        // notifyRecordIdArrayStr, and notifyRecordIdArray holds the raw array.
        if (logProtocol.notifyRecordIdArray != null && logProtocol.notifyRecordIdArray.length > 0) {
            String arrStr = Arrays.toString(logProtocol.notifyRecordIdArray);
            req.notifyRecordIdArrayStr = arrStr.substring(1, arrStr.length() - 1);
            req.notifyRecordIdArray = logProtocol.notifyRecordIdArray;
        }

        //3、处理请求
        indirectHandler.performProcess(wrapLog.directStrategy, req, callback);
    }

    /**
     * Each setter skips empty arguments, so an empty value keeps the previously stored one. The
     * bind is then sent only if a device id and a token end up available.
     */
    public void bindUser(String userId, String deviceId, String deviceToken) {
        setUserId(userId);
        setDeviceId(deviceId);
        setDeviceToken(deviceToken);
        bindUserInternal();
    }
}
