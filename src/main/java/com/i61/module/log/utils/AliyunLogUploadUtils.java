package com.i61.module.log.utils;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.i61.dlaliyunoss.OneLog;
import com.i61.dlaliyunoss.strategy.aliyunLog.AliyunLog;
import com.i61.dlaliyunoss.strategy.config.AliyunConfig;
import com.i61.module.log.bean.SlsConfig;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.network.entity.NosensitiveRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 把业务日志同时上报到阿里云SLS; 配置(slsConfig)变化后重建上报策略
 */
public class AliyunLogUploadUtils {
    private static volatile AliyunLogUploadUtils instance;

    public volatile SlsConfig slsConfig;
    public volatile NosensitiveRsp nosensitiveRsp;

    private LogManagerImp logManagerImp;
    private SlsConfig builtFor;
    private AliyunLog aliyunLog;

    public static AliyunLogUploadUtils getInstance() {
        if (instance == null) {
            synchronized (AliyunLogUploadUtils.class) {
                if (instance == null) {
                    instance = new AliyunLogUploadUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context, LogManagerImp logManagerImp) {
        this.logManagerImp = logManagerImp;
    }

    /**
     * 未配置SLS时不上报
     */
    public synchronized void uploadLogToSls(String tag, String msg, String level) {
        SlsConfig config = slsConfig;
        if (config == null || logManagerImp == null) {
            return;
        }
        if (aliyunLog == null || builtFor != config) {
            AliyunLog log = new AliyunLog();
            log.setAliyunConfig(new AliyunConfig(config.getAliyun_appcode(), config.getAliyun_endpoint(),
                    config.getAliyun_project(), config.getAliyun_logstore(), AppUtils.getAppVersionName()));
            aliyunLog = OneLog.Companion.build(config.getClient_tag()).strategy(log);
            builtFor = config;
        }
        Map<String, String> content = new HashMap<>();
        content.put("tag", String.valueOf(tag));
        content.put("content", String.valueOf(msg));
        content.put("level", level);
        content.put("userId", String.valueOf(logManagerImp.getUserId()));
        content.put("deviceId", String.valueOf(logManagerImp.getDeviceId()));
        aliyunLog.report(content);
    }
}
