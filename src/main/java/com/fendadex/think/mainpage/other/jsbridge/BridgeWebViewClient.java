package com.fendadex.think.mainpage.other.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 页面加载完成时向网页注入 JS 桥对象。
 */
public class BridgeWebViewClient extends WebViewClient {

    private final BridgeWebView mWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.mWebView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebView.injectBridge();
    }
}
