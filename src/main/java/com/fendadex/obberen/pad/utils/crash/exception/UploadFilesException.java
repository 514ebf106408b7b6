/*
 * Bugly-tagged exception for a failed file upload, with a JSON message holding the class name,
 * user and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

import java.util.Map;

/**
 * 上传文件异常
 */
public class UploadFilesException extends BaseBuglyException {
    public UploadFilesException(String message) {
        super(message);
    }

    public static UploadFilesException newInstance(String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", UploadFilesException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new UploadFilesException(message);
    }


    @Override
    public int getBuglyTag() {
        // Returns one fixed tag in every build, unlike the debug and release pairs of the other
        // upload exceptions.
        return 193896;
    }


}
