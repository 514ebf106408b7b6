/*
 * Builds a JsLog request from an id and a parameter string and sends it through the inherited
 * request method of ApiControlAbstract; no actions are set up.
 */
package com.fendadex.js;

import com.google.gson.JsonObject;
import com.fendadex.http.action.ApiControlAbstract;
import com.fendadex.http.action.ApiEventListener;
import com.fendadex.pad.api.JsLog;

/**
 * JSBridge请求的数据入库
 */
public class JSLogModel extends ApiControlAbstract {
    @Override
    public void initActions() {

    }


    protected void sendLogs(String id, String param){

        JsLog apiPost = new JsLog();
        apiPost.setId(id);
        apiPost.setParam(param);

        // The listener ignores both success and error, so the caller gets no result back from
        // sendLogs.
        request(apiPost.getApi().request(apiPost), new ApiEventListener(){

            @Override
            public void onResult(boolean success, JsonObject data, String error) {
                //Nothing
            }
        });

    }

}
