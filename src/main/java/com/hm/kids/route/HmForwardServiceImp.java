/*
 * Receives raw Laya messages as JSON strings through an ARouter service and hands each one to a
 * handler chosen by the integer protocol inside its data object. init must run before
 * forwardLayaMessage because it creates the three handlers. Each handler gets the original string,
 * the parsed LayaMessage and that message's data object, so it can reuse whichever form it needs.
 */
package com.hm.kids.route;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.hm.kids.route.bean.LayaMessage;
import com.hm.kids.route.function.forward.HmDownloadFunction;
import com.hm.kids.route.function.forward.HmHttpRequestFunction;
import com.hm.kids.route.function.forward.HmLayaBIFunction;
import com.hm.kids.utils.HmGsonUtils;
import com.hm.kids.utils.HmLog;
import com.fendadex.obberen.pad.arouter.RouterService;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

/**
 * module_scratch 业务模块 转发 logic 层面的东西 比如 过程中拦截 hm_course 消息，API请求
 */
@Route(path = "/hm/service/forward_pipeline")
public class HmForwardServiceImp implements RouterService.IHmForwardService {
    private static final String TAG = "HmForwardServiceImp";
    private HmDownloadFunction mDownloadFunction;

    private HmLayaBIFunction mLayaBIEventFunction;

    private HmHttpRequestFunction mHttpFunctionImp;

    @Override
    public void init(Context context) {
        HmLog.e(TAG, "初始化了哈~~~~~");
        // Only the download handler is bound to the Context; its init returns the handler itself,
        // which is then stored.
        mDownloadFunction = new HmDownloadFunction().init(context);
        mLayaBIEventFunction = new HmLayaBIFunction();
        mHttpFunctionImp = new HmHttpRequestFunction();
    }


    @Override
    public void forwardLayaMessage(String message) {
        LayaMessage msg = HmGsonUtils.jsonToBean(message, LayaMessage.class);
        JsonObject data = msg.getData();
        int protocol = KlzzGsonUtils.getInt(data, "protocol");
        // 100170 goes to the download handler, 100143 to the BI event handler and 100130 to the
        // HTTP request handler. Any other protocol value is dropped without a reply or log.
        switch (protocol) {
            case 100170:
                mDownloadFunction.apply(message, msg, data);
                break;
            case 100143:
                mLayaBIEventFunction.apply(message, msg, data);
                break;
            case 100130:
                mHttpFunctionImp.apply(message, msg, data);
                break;
            default:
        }
    }


}
