package com.fendadex.think.mainpage.other.webset;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebViewClient;

/**
 * 本地网页的 WebViewClient：注册 JS 桥的处理器（{@link ObbeRenJavaScriptBridge}），
 * 并把支付链接（weixin://、alipays://）交给对应应用打开，同时记下已进入支付流程。
 */
public class ObbeRenWebViewClient extends BridgeWebViewClient {

    private final Context mContext;
    private boolean mGotoPay;

    public ObbeRenWebViewClient(Context context, BridgeWebView webView) {
        super(webView);
        this.mContext = context;
        new ObbeRenJavaScriptBridge(context, webView);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("weixin://") || url.startsWith("alipays://")) {
            mGotoPay = true;
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                mGotoPay = false;
            }
            return true;
        }
        return false;
    }

    public boolean isGotoPay() {
        return mGotoPay;
    }

    public void setGotoPay(boolean gotoPay) {
        this.mGotoPay = gotoPay;
    }
}
