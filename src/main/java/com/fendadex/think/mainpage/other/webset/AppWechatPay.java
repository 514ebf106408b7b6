/*
 * Bridges a payment request from the web page to WeChat and reports the payment result back to the
 * page. handler keeps the page's callback and starts the payment. A bus subscription made in the
 * constructor later turns the result code into a status object and sends it through that callback.
 * handler must run before a result arrives, or the result is dropped.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.fendadex.common.rx.bus.RxBus;
import com.fendadex.think.mainpage.other.ConfirmDialog;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.wxshare.WeChatBean;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;

public class AppWechatPay implements BridgeHandler {

    // 支付失败
    private static final int PAY_FAILED = -1;
    // 支付成功
    private static final int PAY_SUCCESS = 0;
    // 支付取消
    private static final int PAY_CANCEL = -2;

    private Context mContext;

    /**
     * Callback from the latest handler call. Each new request replaces it, so only the most recent
     * page request gets the result.
     */
    private CallBackFunction mFunction;

    public AppWechatPay(Context context, BridgeWebView webView) {
        this.mContext = context;


        RxBus.getDefault().subscribe(context, "we_chat_pay", new RxBus.Callback<Integer>() {
            @Override
            public void onEvent(Integer integer) {

                if (mFunction == null) return;

                JsonObject jsonObject = new JsonObject();
                // Maps the pay result code to the page's status: 0 gives 1, -2 gives 2, and -1 or
                // any other code gives 0.
                switch (integer) {
                    case PAY_SUCCESS:
                        jsonObject.addProperty("status", 1);
                        break;
                    case PAY_CANCEL:
                        jsonObject.addProperty("status", 2);
                        break;
                    case PAY_FAILED:
                    default:
                        jsonObject.addProperty("status", 0);
                        break;
                }
                mFunction.onCallBack(jsonObject.toString());
            }
        });

    }


    @Override
    public void handler(String data, CallBackFunction function) {
        KlzzLogWriter.i("jsBridge---" + data);

        mFunction = function;

        if (WeChatManagerUtils.isWeChatAppInstalledAndSupported(mContext)) {
            // The page data must be JSON whose fields match WeChatBean.
            WeChatBean weChatBean = GsonUtils.getGson().fromJson(data, WeChatBean.class);
            WeChatManagerUtils.weChatPay(mContext, weChatBean);
        } else {
            // When WeChat is missing or unsupported, a dialog is shown and the stored callback
            // gets no answer.
            new ConfirmDialog(mContext, ((AppCompatActivity) mContext).getSupportFragmentManager()).show();
        }
    }
}
