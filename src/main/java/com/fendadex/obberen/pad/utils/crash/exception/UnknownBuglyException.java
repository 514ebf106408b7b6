/*
 * Bugly-tagged exception for errors with no more specific type, carrying a JSON message with a
 * name, the user and the error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

import java.util.Map;

/**
 * 未知的Bugly异常信息
 */
public class UnknownBuglyException extends BaseBuglyException {

    public UnknownBuglyException(String message) {
        super(message);
    }

    /**
     * The name field is a fixed literal rather than taken from the class.
     */
    public static UnknownBuglyException newInstance(String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", "UnknowBuglyException");
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new UnknownBuglyException(message);
    }


    @Override
    public int getBuglyTag() {
        // Returns the same tag in debug and release builds.
        return 240646;
    }

}
