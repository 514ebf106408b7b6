/*
 * Bugly-tagged exception for a failed preview start; its JSON message holds only the time and the
 * error text, with no user id.
 */
package com.fendadex.obberen.pad.utils.crash.exception;

import androidx.collection.ArrayMap;

import com.blankj.utilcode.util.GsonUtils;
import com.fendadex.common.utils.DateUtils;
import com.fendadex.obberen.pad.config.KLConfigs;

import java.util.Map;

public class StartPreviewFailure extends BaseBuglyException {

    public StartPreviewFailure(String message) {
        super(message);
    }

    /**
     * The date comes from DateUtils.getFormatTimes at the moment this is called.
     */
    public static StartPreviewFailure newInstance(String errormsg) {
        Map<String, Object> messageMap = new ArrayMap<>();
        messageMap.put("date", DateUtils.getFormatTimes());
        messageMap.put("errormsg", errormsg);
        String message = GsonUtils.toJson(messageMap);
        return new StartPreviewFailure(message);
    }

    @Override
    public int getBuglyTag() {
        // Debug and release builds return different tags.
        if (KLConfigs.isDebug()) {
            return 205372;
        } else {
            return 205373;
        }
    }
}
