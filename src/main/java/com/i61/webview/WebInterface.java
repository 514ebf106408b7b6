/*
 * Callbacks that a host screen supplies to a web view wrapper such as X5WebView, which forwards
 * engine events here: file choosing, fullscreen views, request interception in android.webkit
 * types, page titles, URL overrides and HTTP errors.
 */
package com.i61.webview;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

public interface WebInterface {

    boolean onShowFileChooser(ValueCallback<Uri[]> uploadMsgs, boolean capture);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    void onShowCustomView(View view);

    void onHideCustomView();

    View getVideoLoadingProgressView();

    WebResourceResponse nativeInterceptRequest(WebResourceRequest webResourceRequest);

    ViewGroup getWebViewContainer();

    <T> T provideWebInterface();

    void processTitle(String title);

    /**
     * Returning true keeps the view from loading url.
     */
    boolean shouldOverrideUrlLoading(String url);

    void evaluateJavascript(String method, ValueCallback<String> valueCallback);
    
    void onReceivedHttpError(String url, String err);

}
