/*
 * A chain handler that first clears and resends leftover log zips, then hands the request to the
 * next handler and returns its result. It deletes the zip named for its own date range, then walks
 * every zip in zipLogDirPath and uploads each with its own copy of the request. Dates come from
 * each file name, and record ids come from SharedPreferences keyed by that name.
 */
package com.i61.module.log.impl.strategy;

import android.text.TextUtils;

import com.i61.module.log.impl.network.LogNetManager;
import com.i61.module.log.impl.network.entity.UploadLogReq;
import com.i61.module.log.impl.zip.ZipLogManager;
import com.i61.module.log.listener.ILogCallBack;
import com.i61.module.log.utils.ExtraUtil;
import com.i61.module.log.utils.SharedPreferencesUtil;

import java.io.File;

public class IndirectStrategy extends StrategyHandler {

    public IndirectStrategy(String logDateStart, String logDateEnd, String zipLogDirPath) {
        super(logDateStart, logDateEnd, zipLogDirPath);
    }

    @Override
    public boolean process(UploadLogReq uploadLogReq, ILogCallBack iLogCallBack) {
        //delete dirty zip
        String path = ZipLogManager.getInstance().findZipFilePath(zipLogDirPath,
                ExtraUtil.genZipFileName(logDateStart, logDateEnd));
        // Deleting the current range's zip first keeps the scan below from resending it as a
        // leftover.
        if (! TextUtils.isEmpty(path) && new File(path).exists()) ZipLogManager.getInstance().delete(path);
        //check failed zip
        checkFailedZip(uploadLogReq);
        //next
        return nextHandler.process(uploadLogReq, iLogCallBack);
    }

    private void checkFailedZip(UploadLogReq uploadLogReq) {
        File[] files = ZipLogManager.getInstance().getAllZipFiles(zipLogDirPath);
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i] == null || !files[i].exists())
                    continue;
                String recordIds = SharedPreferencesUtil.getInstance().getString(files[i].getName());
                //upload
                UploadLogReq req = uploadLogReq.clone();
                String logDateStart = ExtraUtil.getLogDateStart(files[i].getName());
                String logDateEnd = ExtraUtil.getLogDateEnd(files[i].getName());
                // Files whose names yield no start or end date are skipped rather than uploaded.
                if (TextUtils.isEmpty(logDateStart) || TextUtils.isEmpty(logDateEnd))
                    continue;
                req.logDateStart = logDateStart;
                req.logDateEnd = logDateEnd;
                req.notifyRecordIdArray = recordIds;
                // A null callback means the outcome of these resends is not reported to the
                // caller.
                LogNetManager.getInstance().uploadLog(req, files[i].getPath(), null);
            }
        }
    }
}
