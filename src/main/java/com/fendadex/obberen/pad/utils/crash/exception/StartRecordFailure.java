/*
 * Exception for a failed recording start, whose JSON message holds the cid, uid, course code, time
 * and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 开始录制异常
 */
public class StartRecordFailure extends Exception {

    public StartRecordFailure(String message) {
        super(message);
    }

    /**
     * Extends Exception directly, so BuglyUtils.postCatchException posts it with no scene tag of
     * its own.
     */
    public static StartRecordFailure newInstance(String cid, String uid, String courseCode, String errormsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("uid", uid);
        messageMap.put("courseCode", courseCode);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("errormsg", errormsg);
        String message = GsonUtils.toJson(messageMap);
        return new StartRecordFailure(message);
    }


}
