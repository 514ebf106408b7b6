/*
 * Holds a static bit mask of enabled senders, read by checkSwitch and replaced by setConfig.
 */
package com.fendadex.obberen.pad.common.event.sender;

import com.fendadex.common.event.EventDispatcher;

public class SenderConfig {
    // bit flags: 1, 2, 4; all enabled by default
    private static int flag = 7;

    public static boolean checkSwitch(int senderFlag){
        // True only if all bits of senderFlag are set: with flag 5, senderFlag 4 passes and 2
        // fails.
        return (flag & senderFlag) == senderFlag;
    }

    public static void setConfig(int flag){
        SenderConfig.flag = flag;

        if(!checkSwitch(4)){
            EventDispatcher.getInstance().unregisterSender(SensorsDataSender.class);
        }
    }

}
