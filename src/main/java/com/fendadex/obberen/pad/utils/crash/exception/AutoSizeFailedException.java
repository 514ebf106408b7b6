/*
 * Exception reported to Bugly when AutoSize setup fails, with a JSON message naming the class and
 * the user.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

/**
 * AutoSize 初始化失败异常
 */
public class AutoSizeFailedException extends BaseBuglyException {
    public AutoSizeFailedException(String message) {
        super(message);
    }

    /**
     * Builds the message as JSON with a fixed error text and the current uid turned into a string.
     */
    public static AutoSizeFailedException newInstance() {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", AutoSizeFailedException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("errorMsg", "AutoSize 初始化失败");
        String message = GsonUtils.toJson(messageMap);
        return new AutoSizeFailedException(message);
    }

    @Override
    public int getBuglyTag() {
        // Debug builds return one scene tag and release builds another, so postCatchException
        // files the two apart.
        if (KLConfigs.isDebug()) {
            return 167053;
        } else {
            return 167054;
        }
    }
}
