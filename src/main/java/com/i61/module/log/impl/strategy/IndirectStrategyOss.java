/*
 * The OSS variant of the indirect chain step: it deletes the zip named by genTodayZipFileName for
 * its range, resends every other zip left in zipLogDirPath, then returns whatever
 * nextHandler.process returns. Each resend clones the request and sets the dates parsed from the
 * file name and the record-id string stored under that name. It then goes through
 * LogNetManager.getToken with the file path.
 */
package com.i61.module.log.impl.strategy;

import android.text.TextUtils;

import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadTodayLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.SharedPreferencesUtil;

import java.io.File;

/**
 * 间接的策略
 */
public class IndirectStrategyOss extends StrategyHandlerOss {

    public IndirectStrategyOss(String logDateStart, String logDateEnd, String zipLogDirPath) {
        super(logDateStart, logDateEnd, zipLogDirPath);
    }

    @Override
    public boolean process(UploadTodayLogReq req, ILogCallBack logCallBack) {
        //delete dirty zip
        String path = ZipLogManager.getInstance().findZipFilePath(zipLogDirPath,
                ExtraUtil.genTodayZipFileName(logDateStart, logDateEnd));
        // Removing this zip before the scan keeps it out of the resends.
        if (! TextUtils.isEmpty(path) && new File(path).exists()) ZipLogManager.getInstance().delete(path);
        //check failed zip
        checkFailedZip(req);
        //next
        return nextHandler.process(req, logCallBack);
    }

    private void checkFailedZip(UploadTodayLogReq req) {
        File[] files = ZipLogManager.getInstance().getAllZipFiles(zipLogDirPath);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] == null || !files[i].exists())
                    continue;
                String recordIds = SharedPreferencesUtil.getInstance().getString(files[i].getName());
                //upload
                UploadTodayLogReq uploadTodayLogReq = req.clone();
                String logDateStart = ExtraUtil.getLogDateStart(files[i].getName());
                String logDateEnd = ExtraUtil.getLogDateEnd(files[i].getName());
                if (TextUtils.isEmpty(logDateStart) || TextUtils.isEmpty(logDateEnd))
                    continue;
                uploadTodayLogReq.logDateStart = logDateStart;
                uploadTodayLogReq.logDateEnd = logDateEnd;
                uploadTodayLogReq.notifyRecordIdArrayStr = recordIds;
                // No callback is passed, so these resends report no outcome to logCallBack.
                LogNetManager.getInstance().getToken(uploadTodayLogReq, files[i].getPath(), null);
            }
        }
    }
}
