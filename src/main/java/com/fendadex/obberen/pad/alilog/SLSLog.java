package com.fendadex.obberen.pad.alilog;

import com.aliyun.sls.android.producer.Log;

import java.util.Map;

/**
 * One SLS log record of the app's events.
 */
public class SLSLog extends Log {

    public void putAllContent(Map<String, String> contents) {
        if (contents != null) {
            for (Map.Entry<String, String> entry : contents.entrySet()) {
                putContent(entry.getKey(), entry.getValue());
            }
        }
    }
}
