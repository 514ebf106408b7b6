/*
 * Bridge handler that parses the request JSON into a ShareMiniProgramBean with Gson and passes it,
 * with the stored context, to WeChatManagerUtils.startMiniProgram.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.obberen.pad.bean.ShareMiniProgramBean;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;

public class StartMiniProgram implements BridgeHandler {

    private Context mContext;

    public StartMiniProgram(Context context, BridgeWebView webView) {
        mContext = context;
    }

    @Override
    public void handler(String data, CallBackFunction jsFunction) {
        KlzzLogWriter.i("jsBridge---" + data);
        // Replies with an empty string before any check, so the page's callback fires even for
        // empty data or a parse failure.
        jsFunction.onCallBack("");
        if (TextUtils.isEmpty(data)) {
            // Shows a toast and stops here without parsing.
            ToastUtils.showShort("缺少小程序参数");
            return;
        }
        try {
            // Gson and launch errors are caught together and only printed; the page has already
            // had its reply.
            ShareMiniProgramBean shareMiniProgramBean = new Gson().fromJson(data, ShareMiniProgramBean.class);
            WeChatManagerUtils.startMiniProgram(mContext, shareMiniProgramBean);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
