/*
 * Exception for a failed zip packaging, carrying a JSON message with the cid, file path and time.
 * As a plain Exception, it gets no Bugly scene tag.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 打包失败
 */
public class CreateZipPackageFailure extends Exception {

    public CreateZipPackageFailure(String message) {
        super(message);
    }

    /**
     * Variant without an error text, so the JSON holds only cid, date and filePath.
     */
    public static CreateZipPackageFailure newInstance(String cid, String filePath) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("filePath", filePath);
        String message = GsonUtils.toJson(messageMap);
        return new CreateZipPackageFailure(message);
    }

    /**
     * Stores the error text under the key message, not errormsg as in the sibling classes.
     */
    public static CreateZipPackageFailure newInstance(String cid, String filePath, String errormsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("filePath", filePath);
        messageMap.put("message", errormsg);
        String message = GsonUtils.toJson(messageMap);
        return new CreateZipPackageFailure(message);
    }


}
