/*
 * Exception for a failed OSS endpoint lookup; its JSON message holds the cid, file name, error
 * text and call time.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 获取 oss ENDPOINT 报错
 */
public class GetOssFailure extends Exception {

    /**
     * Extends Exception directly, so no Bugly scene tag is set when it is posted.
     */
    public GetOssFailure(String message) {
        super(message);
    }

    public static GetOssFailure newInstance(String cid, String fileName, String errormsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("fileName", fileName);
        messageMap.put("errormsg", errormsg);
        String message = GsonUtils.toJson(messageMap);
        return new GetOssFailure(message);
    }


}
