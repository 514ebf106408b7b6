/*
 * Exception whose message is a JSON record of a failed COS upload: cid, bucket, storage path,
 * error text and the build time.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;

import java.util.Map;

/**
 * 腾讯云操作异常
 */
public class CosUploadFailure extends Exception {

    /**
     * Extends Exception directly, so BuglyUtils.postCatchException posts it without setting a
     * scene tag.
     */
    public CosUploadFailure(String message) {
        super(message);
    }

    /**
     * Stamps the record with DateUtils.getFormatTimes at the moment of the call.
     */
    public static CosUploadFailure newInstance(String cid, String bucket, String cosStorePath, String errormsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("cid", cid);
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("bucket", bucket);
        messageMap.put("cosStorePath", cosStorePath);
        messageMap.put("errormsg", errormsg);
        String message = GsonUtils.toJson(messageMap);
        return new CosUploadFailure(message);
    }


}
