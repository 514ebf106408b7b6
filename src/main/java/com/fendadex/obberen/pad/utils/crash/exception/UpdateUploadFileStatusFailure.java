/*
 * Exception for a failed upload status change, whose JSON message holds the cid, time, status and
 * fileId; it has no scene tag.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 修改上传状态失败异常
 */
public class UpdateUploadFileStatusFailure extends Exception {

    public UpdateUploadFileStatusFailure(String message) {
        super(message);
    }

    /**
     * Both ints are stored as strings, so status 2 and fileId 9 give "status":"2" and
     * "fileId":"9".
     */
    public static UpdateUploadFileStatusFailure newInstance(String cid, int status, int fileId) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("status", String.valueOf(status));
        messageMap.put("fileId", String.valueOf(fileId));
        String message = GsonUtils.toJson(messageMap);
        return new UpdateUploadFileStatusFailure(message);
    }


}
