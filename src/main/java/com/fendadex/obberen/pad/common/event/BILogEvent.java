/*
 * BILogEvent sends log events through SLSEvent using static helpers. Its protected constructor
 * passes key 0 and a null name and ID to EventCore, and the helpers never use it.
 */
package com.fendadex.obberen.pad.common.event;

import com.fendadex.common.event.EventCore;
import com.fendadex.obberen.pad.alilog.SLSEvent;

public class BILogEvent extends EventCore {
    protected BILogEvent() {
        super(0, null, null);
    }

    public static void logError(String msg){
        // Both methods send a "log" event carrying the level and the message text.
        SLSEvent.with("log")
                .putContent("log_error_level","error")
                .putContent("msg",msg)
                .send();
    }

    /**
     * logWarn differs from logError only in the level value, warn.
     */
    public static void logWarn(String msg){
        SLSEvent.with("log")
                .putContent("log_error_level","warn")
                .putContent("msg",msg)
                .send();
    }
}
