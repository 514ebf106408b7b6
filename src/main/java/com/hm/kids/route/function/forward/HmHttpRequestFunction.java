/*
 * Runs an HTTP request asked for by the game layer and sends the outcome back to it. Each call
 * parses the body into a request message, builds a fresh HmEgretHttp, and replies with either the
 * error message or the success message its callback receives.
 */
package com.hm.kids.route.function.forward;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.hm.kids.bean.HmEgretHttpMessage;
import com.hm.kids.egret.HmEgretHttp;
import com.hm.kids.route.HmLayaMessenger;
import com.hm.kids.route.bean.LayaMessage;

public class HmHttpRequestFunction implements IForwardFunction {
    @Override
    public void apply(String eventId, LayaMessage layaMessage, JsonObject jsonObject) {
        HmEgretHttpMessage data = GsonUtils.getGson().fromJson(jsonObject, HmEgretHttpMessage.class);
        HmEgretHttp egretHttp = new HmEgretHttp();
        egretHttp.setOnResponseCallBack(new HmEgretHttp.IOnResponseCallBack() {
            @Override
            public void onError(Throwable throwable, HmEgretHttpMessage errMsg) {
                HmLayaMessenger.sendToLaya(errMsg);
            }

            @Override
            public void onSuccess(JsonObject jsonObject, HmEgretHttpMessage data) {
                HmLayaMessenger.sendToLaya(data);
            }

        });
        // Both the raw JSON text and the parsed message go to the request.
        egretHttp.httpRequest(jsonObject.toString(),data);
    }
}
