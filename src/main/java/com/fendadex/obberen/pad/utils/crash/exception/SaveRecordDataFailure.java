/*
 * Exception for a failed database save, whose JSON message holds the cid, time, uid and fileId; as
 * a plain Exception, it gets no scene tag.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 存库失败
 */
public class SaveRecordDataFailure extends Exception {

    public SaveRecordDataFailure(String message) {
        super(message);
    }

    /**
     * fileId is stored as a string, so fileId 7 appears as "fileId":"7".
     */
    public static SaveRecordDataFailure newInstance(String cid, String uid, int fileId) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("uid", uid);
        messageMap.put("fileId", String.valueOf(fileId));
        String message = GsonUtils.toJson(messageMap);
        return new SaveRecordDataFailure(message);
    }


}
