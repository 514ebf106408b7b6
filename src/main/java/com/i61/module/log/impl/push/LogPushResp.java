package com.i61.module.log.impl.push;

import androidx.annotation.Keep;

import com.i61.module.log.impl.LogProtocol;

/**
 * 推送回捞日志的内容
 */
@Keep
public class LogPushResp {
    private LogProtocol log;

    public LogProtocol getLog() {
        return log;
    }
}
