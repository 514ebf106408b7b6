/*
 * Registers eight JavaScript bridge handlers on a BridgeWebView in one constructor. Each handler
 * gets the same context and web view and is keyed by its class's simple name, so the page calls a
 * handler by that string.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;

import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;

public class ObbeRenJavaScriptBridge {

    public ObbeRenJavaScriptBridge(final Context context, final BridgeWebView webView) {
        // The key comes from getSimpleName(), so renaming a handler class also changes the name
        // the page must call.
        webView.registerHandler(AppWechatPay.class.getSimpleName(), new AppWechatPay(context, webView));

        webView.registerHandler(OpenPage.class.getSimpleName(), new OpenPage(context, webView));

        webView.registerHandler(SaveLocalPicture.class.getSimpleName(), new SaveLocalPicture(context, webView));

        webView.registerHandler(Share.class.getSimpleName(), new Share(context, webView));

        webView.registerHandler(SaveImg.class.getSimpleName(), new SaveImg(context, webView));

        webView.registerHandler(StartMiniProgram.class.getSimpleName(), new StartMiniProgram(context, webView));

        webView.registerHandler(GetSystemEnvInfo.class.getSimpleName(), new GetSystemEnvInfo(context, webView));

        webView.registerHandler(SystemEnvInfo.class.getSimpleName(), new SystemEnvInfo(context, webView));
    }
}
