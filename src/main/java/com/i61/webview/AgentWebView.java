/*
 * Implements IWebViewService on the AgentWeb library: initWebView builds an AgentWeb inside the
 * container WebInterface supplies, loads the URL, applies WebSettings and can expose a JavaScript
 * object named "android". The chrome and view clients built here pass full-screen video, file
 * choosers, titles, request interception, URL overrides and HTTP errors to WebInterface, and log
 * load, auth and SSL errors. Lifecycle calls reach AgentWeb's lifecycle handler once it exists.
 * Most methods check for a missing web view, but setBackground requires initWebView to have run.
 */
package com.i61.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

public class AgentWebView implements IWebViewService {

    /**
     * The full-screen view now shown, or null; it allows only one at a time.
     */
    protected View customView;

    /**
     * Callback of the current full-screen view, told when that view is hidden.
     */
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private AgentWeb.PreAgentWeb preAgentWeb;


    protected AgentWeb mAgentWeb;
    protected WebView mWebView;

    WebInterface mWebInterface;
    Activity mActivity;


    /**
     * When true, onReceivedError logs the failed request; initWebView sets it.
     */
    protected boolean postWebError;

    @Override
    public void onDestroy() {
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }
    @Override
    public void onNewIntent(Intent intent, String url) {
        // Nothing loads unless the intent, the view and the URL are all present; the intent is not
        // otherwise read.
        if (intent == null || mWebView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The analytics JS bridge hook is given the view and URL before the page itself is loaded.
        JSHookAop.loadUrl(mWebView, url);
        mWebView.loadUrl(url);
    }
    @Override
    public void onPause() {
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }
    @Override
    public void onResume() {
        if(mAgentWeb != null){
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    com.just.agentweb.WebChromeClient getWebChromeClient(){
        return new com.just.agentweb.WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                // A 1x1 bitmap, transparent since it is newly created, so video elements show no
                // poster.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public View getVideoLoadingProgressView() {
                return mWebInterface.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // A second full-screen request while one is shown is declined at once through its
                // own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                } else {
                    customView = view;
                    mWebInterface.onShowCustomView(view);
                    mCustomViewCallback = callback;
                }
            }

            @Override
            public void onHideCustomView() {
                // A hide with nothing shown is ignored; otherwise the field is cleared before
                // WebInterface and the player are told.
                if (customView == null) {
                    return;
                }
                customView = null;
                mWebInterface.onHideCustomView();
                if (mCustomViewCallback != null) {
                    mCustomViewCallback.onCustomViewHidden();
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Only the capture flag reaches WebInterface; accept types and other chooser
                // parameters are not passed on.
                boolean fileChoose = fileChooserParams.isCaptureEnabled();
                return mWebInterface.onShowFileChooser(filePathCallback, fileChoose);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mWebInterface.openFileChooser(valueCallback,acceptType,capture);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                mWebInterface.processTitle(title);
            }
        };
    }

    WebViewClient getWebViewClient() {
        return new WebViewClient() {
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // Every request goes to WebInterface; a null return lets the WebView load the
                // resource itself.
                return mWebInterface.nativeInterceptRequest(webResourceRequest);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return mWebInterface.shouldOverrideUrlLoading(url);
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // A missing request or URL returns false, so the WebView loads it normally.
                if(request != null && request.getUrl() != null)
                    return mWebInterface.shouldOverrideUrlLoading(request.getUrl().toString());
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // The base handling runs first, and logging follows only when postWebError is set;
                // on older API levels the URL, code and description stay "", 0 and "", and an
                // exception while reading them is logged.
                super.onReceivedError(webView, request, error);
                try {
                    if (postWebError) {
                        String requestUrl = "";
                        int errorCode = 0;
                        String des = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            requestUrl = request.getUrl().toString();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            errorCode = error.getErrorCode();
                            des = error.getDescription().toString();
                        }
                        LogUtil.log("onReceivedError request:" + requestUrl + " error:" + errorCode + " description:" + des);
                    }
                } catch (Exception e) {
                    LogUtil.log("onReceivedError err:" + e.getMessage());
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                String requrl = "";
                if(request != null) {
                    Uri uri = request.getUrl();
                    if (uri != null) {
                        requrl = uri.toString();
                    }
                }

                // The URL is logged even without a response, but WebInterface is told only when
                // one exists, e.g. "onReceivedHttpError.code: 404,reason : Not Found".
                LogUtil.log("onReceivedHttpError.request.url: " + requrl);
                if (errorResponse != null) {
                    String err = "onReceivedHttpError.code: " + errorResponse.getStatusCode() + ",reason : " + errorResponse.getReasonPhrase();
                    LogUtil.log(err);
                    mWebInterface.onReceivedHttpError(requrl, err);
                }
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                LogUtil.log("onReceivedHttpAuthRequest.host:" + host + " ,realm:" + realm);
                // Logged only, then left to the base client.
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                LogUtil.log("onReceivedSslError.errorCode: " + error.getPrimaryError() + " ,url: " + error.getUrl());
                // The primary error code and URL are logged before the base client decides how to
                // handle the error.
                super.onReceivedSslError(view, handler, error);
            }
        };
    }

    /**
     * Needs mAgentWeb already built, since the WebView is taken from its creator.
     */
    void initSetting(){
        mWebView = mAgentWeb.getWebCreator().getWebView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents follows the debug build flag.
            WebView.setWebContentsDebuggingEnabled(AppConfig.isDebug());
        }
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        settings.setBuiltInZoomControls(true);
        // Lets secure pages load some insecure content, as WebView's compatibility mode allows.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        /**
         * 设置文字缩放
         */
        settings.setTextZoom(100);
        settings.setDatabaseEnabled(true);

        settings.setAppCacheEnabled(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setSupportMultipleWindows(false);

        settings.setBlockNetworkImage(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setAllowFileAccess(true);

        settings.setAllowContentAccess(true);
        // File access is on, but file URLs may not read other files or other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadWithOverviewMode(false);
        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);

        settings.setPluginState(WebSettings.PluginState.ON);

        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setNeedInitialFocus(true);

        settings.setDefaultTextEncodingName("utf-8");

        settings.setDefaultFontSize(16);

        settings.setMinimumFontSize(12);


        settings.setGeolocationEnabled(true);

        // Appends " A/V appFrom/A" to the default agent, where A is AppConfig.getAppFrom() and V
        // is AppConfig.getMainAppVersion().
        String userAgentString = settings.getUserAgentString() + " " +
                AppConfig.getAppFrom() + "/" +
                AppConfig.getMainAppVersion() +
                " appFrom/" + AppConfig.getAppFrom();
        settings.setUserAgentString(userAgentString);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent keyEvent){
        // Always false, so key handling stays with the caller.
        return false;
    }

    @Override
    public String coreName() {
        return "Agent";
    }

    /**
     * Returns false when it went back inside the page history, and true when there was nothing to
     * go back to.
     */
    @Override
    public boolean goBack() {
        if (mWebView != null && mWebView.canGoBack()){
            mWebView.goBack();
            return false;
        }
        return true;
    }
    @Override
    public String getHistoryUrl() {
        if(mWebView != null){
            // URL of the current history entry; "" when there is no view or the history is empty.
            WebBackForwardList mWebBackForwardList = mWebView.copyBackForwardList();
            if (mWebBackForwardList.getSize() > 0) {
                WebHistoryItem item = mWebBackForwardList.getItemAtIndex(mWebBackForwardList.getCurrentIndex());
                return item.getUrl();
            }
        }
        return "";
    }

    @Override
    public void evaluateJavascript(String execute, ValueCallback<String> valueCallback) {
        // Without a view the script is dropped and valueCallback is never called.
        if(mWebView == null){
            LogUtil.log("agent webview is null");
            return;
        }
        mWebView.evaluateJavascript(execute,valueCallback);
    }

    @Override
    public void initWebView(Activity activity, WebInterface webInterface, String url, Object websJs) {
        mActivity = activity;
        mWebInterface = webInterface;
        // Set before the clients are built, so load errors are logged from the first load.
        postWebError = true;
        preAgentWeb = AgentWeb.with(activity)
                .setAgentWebParent(mWebInterface.getWebViewContainer(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(getWebViewClient())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready();
        // go starts loading the URL; initSetting needs the AgentWeb it returns, so the settings
        // are applied after the load has begun.
        mAgentWeb = preAgentWeb.go(url);
        initSetting();

        if(websJs != null){
            // Pages reach websJs as window.android.
            mAgentWeb.getJsInterfaceHolder().addJavaObject("android",websJs);
        }
        // Logs the final user agent, including the suffix set in initSetting.
        LogUtil.log("[agent]agentString: " + mAgentWeb.getAgentWebSettings().getWebSettings().getUserAgentString());
        LogUtil.log("initAgentWebView success !");
    }

    @Override
    public void setBackground(@ColorRes int colorRes) {
        // The same color resource is applied to the WebView and to AgentWeb's parent layout.
        mWebView.setBackgroundColor(mActivity.getResources().getColor(colorRes));
        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(mActivity.getResources().getColor(colorRes));
    }
}
