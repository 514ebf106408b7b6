/*
 * Bugly-tagged exception for a failed photo upload, whose JSON message holds the class name, user,
 * liveId, evaId, title and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

/**
 * 腾讯图片上传报错
 */
public class TencentUploadPhotosException extends BaseBuglyException {
    public TencentUploadPhotosException(String message) {
        super(message);
    }

    /**
     * liveId is already a String and is stored as given, while evaId is converted: evaId 5 becomes
     * "evaId":"5".
     */
    public static TencentUploadPhotosException newInstance(String liveId, int evaId, String title, String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", TencentUploadPhotosException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("liveId", liveId);
        messageMap.put("evaId", String.valueOf(evaId));
        messageMap.put("title", title);
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new TencentUploadPhotosException(message);
    }


    @Override
    public int getBuglyTag() {
        // Same tag pair as TencentUploadFileException: one tag for debug builds and another for
        // release builds.
        if (KLConfigs.isDebug()) {
            return 167062;
        } else {
            return 167064;
        }
    }


}
