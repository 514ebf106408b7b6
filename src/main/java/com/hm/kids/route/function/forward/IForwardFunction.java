/*
 * Handlers receive a routed message with its event id and JSON body.
 */
package com.hm.kids.route.function.forward;

import com.google.gson.JsonObject;
import com.hm.kids.route.bean.LayaMessage;

public interface IForwardFunction {
    void apply(String eventId, LayaMessage message, JsonObject jsonObject);
}
