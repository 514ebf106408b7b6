/*
 * Bugly-tagged exception for a failed homework answer upload, with a JSON message holding the
 * class name, user, liveId, title and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

/**
 * 上传作业答案的错误
 */
public class HomeworkAnswerUploadException extends BaseBuglyException {
    public HomeworkAnswerUploadException(String message) {
        super(message);
    }

    /**
     * liveId is stored as a string, so liveId 305 appears as "liveId":"305"; the uid is turned
     * into text by concatenation.
     */
    public static HomeworkAnswerUploadException newInstance(int liveId, String title, String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", HomeworkAnswerUploadException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("liveId", String.valueOf(liveId));
        messageMap.put("title", title);
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new HomeworkAnswerUploadException(message);
    }

    @Override
    public int getBuglyTag() {
        // Same debug and release tag pair as EvaAnswerUploadException, so both kinds of upload
        // failure are reported under one scene.
        if (KLConfigs.isDebug()) {
            return 168378;
        } else {
            return 168377;
        }
    }
}
