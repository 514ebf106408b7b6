/*
 * Forwards a JSON message string unchanged to the router's code forward service.
 */
package com.fendadex.obberen.pad.function.h5.hm;

import com.fendadex.obberen.pad.arouter.RouterQuickAccess;

public class Dispatcher {
    public void dispatch(String jsonMessage) {
        RouterQuickAccess.codeForwardService().forwardLayaMessage(jsonMessage);
    }
}
