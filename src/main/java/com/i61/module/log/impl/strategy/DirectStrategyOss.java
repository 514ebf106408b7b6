package com.i61.module.log.impl.strategy;

import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadTodayLogReq;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接策略(OSS): 压缩日期范围内的日志, 取临时凭证后传到OSS再通知服务端
 */
public class DirectStrategyOss extends StrategyHandlerOss {
    private final List<String> srcDirs = new ArrayList<>();

    public DirectStrategyOss(String logDateStart, String logDateEnd, String zipLogDirPath, String xLogPath, String cachePath, List<String> extraPaths) {
        super(logDateStart, logDateEnd, zipLogDirPath);
        srcDirs.add(xLogPath);
        if (cachePath != null && !cachePath.equals(xLogPath)) srcDirs.add(cachePath);
        if (extraPaths != null) srcDirs.addAll(extraPaths);
    }

    @Override
    protected boolean process(UploadTodayLogReq req, ILogCallBack logCallBack) {
        String zipPath = DirectStrategy.zipLogs(srcDirs, logDateStart, logDateEnd, zipLogDirPath, ExtraUtil.genTodayZipFileName(logDateStart, logDateEnd), logCallBack);
        if (zipPath == null) return false;
        LogNetManager.getInstance().getToken(req, zipPath, logCallBack);
        return true;
    }
}
