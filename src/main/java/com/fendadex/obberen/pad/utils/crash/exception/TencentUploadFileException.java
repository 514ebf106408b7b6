/*
 * Bugly-tagged exception for a failed file upload to Tencent storage, with a JSON message holding
 * the class name, user and error text.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.obberen.pad.arouter.RouterQuickAccess;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

/**
 * 腾讯文件上传报错
 */
public class TencentUploadFileException extends BaseBuglyException {
    public TencentUploadFileException(String message) {
        super(message);
    }

    /**
     * The uid is turned into text by concatenation before serializing.
     */
    public static TencentUploadFileException newInstance(String errorMsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("name", TencentUploadFileException.class.getSimpleName());
        messageMap.put("userId", "" + RouterQuickAccess.loginService().getUid());
        messageMap.put("errorMsg", errorMsg);
        String message = GsonUtils.toJson(messageMap);
        return new TencentUploadFileException(message);
    }


    @Override
    public int getBuglyTag() {
        // Shares both its debug and release tags with TencentUploadPhotosException.
        if (KLConfigs.isDebug()) {
            return 167062;
        } else {
            return 167064;
        }
    }


}
