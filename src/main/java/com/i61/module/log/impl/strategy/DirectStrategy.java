package com.i61.module.log.impl.strategy;

import com.i61.module.log.DLLog;
import com.i61.module.log.impl.LogManagerImp;
import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直接策略: 把日期范围内的xLog、缓存及业务额外目录的日志压缩后上传到日志网关
 */
public class DirectStrategy extends StrategyHandler {
    private final List<String> srcDirs = new ArrayList<>();

    public DirectStrategy(String logDateStart, String logDateEnd, String zipLogDirPath, String xLogPath, String cachePath, List<String> extraPaths) {
        super(logDateStart, logDateEnd, zipLogDirPath);
        srcDirs.add(xLogPath);
        if (cachePath != null && !cachePath.equals(xLogPath)) srcDirs.add(cachePath);
        if (extraPaths != null) srcDirs.addAll(extraPaths);
    }

    @Override
    protected boolean process(UploadLogReq uploadLogReq, ILogCallBack iLogCallBack) {
        String zipPath = zipLogs(srcDirs, logDateStart, logDateEnd, zipLogDirPath, ExtraUtil.genZipFileName(logDateStart, logDateEnd), iLogCallBack);
        if (zipPath == null) return false;
        LogNetManager.getInstance().uploadLog(uploadLogReq, zipPath, iLogCallBack);
        return true;
    }

    /**
     * 压缩失败或没有日志时回调失败(10001)并返回null
     */
    static String zipLogs(List<String> srcDirs, String start, String end, String zipDir, String zipName, ILogCallBack callBack) {
        String zipPath = null;
        long[] range = ExtraUtil.getRange(start, end);
        try {
            if (range != null) zipPath = ZipLogManager.getInstance().zip(srcDirs, range[0], range[1], zipDir, zipName);
        } catch (Exception e) {
            DLLog.e(LogManagerImp.TAG, "zip error:" + e.getMessage());
        }
        if (zipPath == null && callBack != null) {
            callBack.onFailed(10001, "no log file to upload");
        }
        return zipPath;
    }
}
