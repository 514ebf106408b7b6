/*
 * Bugly-tagged exception for a failed upload of Eva answers, with a JSON message holding the class
 * name, user, evaId and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

/**
 * 上传测评答案的错误
 */
public class EvaAnswerUploadException extends BaseBuglyException {
    public EvaAnswerUploadException(String message) {
        super(message);
    }

    /**
     * evaId goes in as a string, so evaId 12 appears as "evaId":"12" in the JSON.
     */
    public static EvaAnswerUploadException newInstance(int evaId, String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", EvaAnswerUploadException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("evaId", String.valueOf(evaId));
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new EvaAnswerUploadException(message);
    }

    @Override
    public int getBuglyTag() {
        // Debug and release builds return different tags; HomeworkAnswerUploadException returns
        // the same pair, so both land in the same scenes.
        if (KLConfigs.isDebug()) {
            return 168378;
        } else {
            return 168377;
        }
    }
}
