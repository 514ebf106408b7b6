/*
 * Wraps a com.tencent.smtt WebView behind IWebViewService. initWebView creates the view, installs
 * a WebViewClient and a WebChromeClient, applies settings and an extended user agent, adds the
 * view to the host's container and loads the URL. Both clients forward engine events to the host's
 * WebInterface, converting request and response types between the SDK and android.webkit. The
 * activity, host callback and view are shared state set by initWebView, so it must run before the
 * other view methods; after onDestroy the null-checked methods do nothing.
 */
package com.i61.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.i61.webview.exception.WebUrlException;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebHistoryItem;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class X5WebView implements IWebViewService {

    /**
     * Holds the view shown for fullscreen content; it is non-null exactly while one is displayed,
     * which is what makes a second onShowCustomView get refused.
     */
    protected View customView;
    /**
     * When true, resource load errors are posted to the crash report; initWebView sets it to true.
     */
    protected boolean postWebError;

    /**
     * Engine callback saved from onShowCustomView and invoked when the custom view is hidden.
     */
    private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;
    WebInterface mWebInterface;
    Activity mActivity;
    WebView mWebView;

    /**
     * Turns on JavaScript, DOM storage, zoom, wide viewport, multiple windows and autoplay without
     * a user gesture, then appends app identity to the engine's user agent; mWebView must already
     * exist.
     */
    private void initWebViewSettings() {
        com.tencent.smtt.sdk.WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        webSetting.setCacheMode(com.tencent.smtt.sdk.WebSettings.LOAD_DEFAULT);
        // Example: with appFrom "kid" and main version "2.3", a base agent "UA" becomes "UA
        // kid/2.3 appFrom/kid".
        String userAgent = webSetting.getUserAgentString();
        // 追加
        userAgent = new StringBuilder(userAgent)
                .append(" ")
                .append(AppConfig.getAppFrom())
                .append("/")
                .append(AppConfig.getMainAppVersion())
                .append(" appFrom/")
                .append(AppConfig.getAppFrom())
                .toString();
        webSetting.setUserAgentString(userAgent);
    }

    @Override
    public void setBackground(@ColorRes int color) {
        // The argument is a color resource id resolved through the activity's resources, so
        // initWebView must have run first.
        mWebView.setBackgroundColor(mActivity.getResources().getColor(color));
    }

    @Override
    public String coreName() {
        return "X5";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Always reports the key as unhandled, leaving key processing to the caller.
        return false;
    }

    @Override
    public void evaluateJavascript(String method, ValueCallback<String> valueCallback) {
        LogUtil.debug("x5.evaluateJavascript");
        if (mWebView == null) {
            LogUtil.log("x5 webview is null");
            return;
        }
        // The platform callback is wrapped in the SDK's own ValueCallback; a null valueCallback is
        // allowed, and the result is then dropped.
        mWebView.evaluateJavascript(method, new com.tencent.smtt.sdk.ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (null != valueCallback) {
                    valueCallback.onReceiveValue(value);
                }
            }
        });
    }

    @Override
    public void initCore(Context context) {
        X5WebHelper.INSTANCE.init(context);
    }

    @Override
    public String getHistoryUrl() {
        // Returns the URL of the current back/forward entry, or an empty string when the view is
        // gone or the list is empty.
        String url = "";
        if(null!=mWebView){
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            // 历史列表中アイテム数
            if (webBackForwardList.getSize() > 0) {
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex());
                // 取得历史URL
                url = webHistoryItem.getUrl();
            }
        }
        return url;
    }

    @Override
    public void initWebView(Activity activity, WebInterface webInterfaceCallback, String url, Object websJs) {
        // Order matters: store the activity and host callback, attach the clients, apply settings,
        // add the view to the host's container filling it, then load url. webInterfaceCallback and
        // its container must be non-null, because both are dereferenced here and in the forwarding
        // callbacks.
        this.mActivity = activity;
        this.mWebInterface = webInterfaceCallback;
        this.postWebError = true;
        mWebView = new com.tencent.smtt.sdk.WebView(mActivity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote content debugging is enabled only for debug builds.
            mWebView.setWebContentsDebuggingEnabled(AppConfig.isDebug());
        }
        // 设置WebViewClient
        mWebView.setWebViewClient(client);
        // 设置WebChromeClient，启动x5内核视频全屏播放功能
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Only the capture flag of the chooser parameters reaches the host; the host's
                // return value tells the engine whether valueCallback will be answered.
                boolean enableCapture = fileChooserParams.isCaptureEnabled();
                return mWebInterface.onShowFileChooser(valueCallback, enableCapture);
            }

            @Override
            public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mWebInterface.openFileChooser(valueCallback, acceptType, capture);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                // A second fullscreen request while one is showing is declined at once by
                // signalling its own callback as hidden.
                if (customView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                customView = view;
                mWebInterface.onShowCustomView(view);
                mCustomViewCallback = customViewCallback;
            }

            @Override
            public void onHideCustomView() {
                // Does nothing when no custom view is shown; otherwise it clears the state, lets
                // the host remove its view, and then tells the stored engine callback that the
                // view is gone.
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
            public View getVideoLoadingProgressView() {
                return mWebInterface.getVideoLoadingProgressView();
            }

            @Override
            public Bitmap getDefaultVideoPoster() {
                // Supplies a 1×1 ARGB_8888 bitmap, a single transparent pixel, as the video
                // poster.
                return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                mWebInterface.processTitle(title);
            }

        });

        initWebViewSettings();

        mWebView.getView().setClickable(true);

        mWebInterface.getWebViewContainer().addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        JSHookAop.loadUrl(mWebView, url);
        mWebView.loadUrl(url);
        // websJs is exposed to page scripts under the name android only when the host's
        // provideWebInterface returns non-null.
        if (mWebInterface.provideWebInterface() != null) {
            mWebView.addJavascriptInterface(websJs, "android");
        }
        LogUtil.log("[X5]agentString: " + mWebView.getSettings().getUserAgentString());
        LogUtil.log("initX5WebView success !");
    }

    /**
     * Created as a field initializer when the object is constructed, so it already exists when
     * initWebView attaches it, even though it is declared below.
     */
    private com.tencent.smtt.sdk.WebViewClient client = new com.tencent.smtt.sdk.WebViewClient() {

        @Override
        public com.tencent.smtt.export.external.interfaces.WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
            return getWebResourceResponse(webResourceRequest);
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
            // Returning true tells the engine that the host has handled the URL and that it must
            // not load it.
            return mWebInterface.shouldOverrideUrlLoading(url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
            // Without a request or a URL, the engine is left to load the page itself.
            if (null != webResourceRequest && null != webResourceRequest.getUrl()) {
                return mWebInterface.shouldOverrideUrlLoading(webResourceRequest.getUrl().toString());
            } else {
                return false;
            }
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
            LogUtil.log("onReceivedError1.i:" + errorCode + ", s:" + description + ", s1" + failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // Any failure while building the report is only logged and never escapes the engine
            // callback.
            try {
                if(postWebError){
                    String requestUrl = "";
                    int errorCode = 0;
                    String description = "";
                    // Before Lollipop the URL stays empty, and before Marshmallow the code stays 0
                    // and the description stays empty, so a report can read "request: error:0
                    // description:".
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        requestUrl = webResourceRequest.getUrl().toString();
                    }
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        errorCode = webResourceError.getErrorCode();
                        description = webResourceError.getDescription().toString();
                    }
                    LogUtil.log("onReceivedError request:" + requestUrl + " error:" + errorCode + " description:" + description);
                    // Each load error becomes a WebUrlException posted to the crash report as a
                    // caught exception, without being thrown.
                    Throwable t = new WebUrlException("request:" + requestUrl + " error:" + errorCode + " description:" + description);
                    CrashReport.postCatchedException(t);
                }
            }catch (Exception ex){
                LogUtil.log("onReceivedError err:" + ex.getMessage());
            }
        }

        @Override
        public void onReceivedHttpError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
            String url = "";
            if (null != webResourceRequest && null != webResourceRequest.getUrl()) {
                url = webResourceRequest.getUrl().toString();
            }
            LogUtil.log("onReceivedHttpError.request.url: " + url);

            // The host hears of the error only when a response exists; it receives the URL (empty
            // if missing) and a message such as "onReceivedHttpError.code: 404,reason : Not
            // Found".
            if (null != webResourceResponse) {
                String message = "onReceivedHttpError.code: " + webResourceResponse.getStatusCode() + ",reason : " + webResourceResponse.getReasonPhrase();
                LogUtil.log(message);
                mWebInterface.onReceivedHttpError(url, message);
            }
            super.onReceivedHttpError(webView, webResourceRequest, webResourceResponse);
        }

        @Override
        public void onPageCommitVisible(com.tencent.smtt.sdk.WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
        }

        @Override
        public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, SslError sslError) {
            // SSL errors are only logged here; handling is left to the default implementation.
            LogUtil.log("onReceivedSslError" + ".errorCode: " + sslError.getPrimaryError() + " ,url: " + sslError.getUrl());
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    };

    @Override
    public void onPause() {
        if (mWebView != null) {
            // Pauses and, in onResume, resumes the view's JavaScript timers; both are skipped
            // after onDestroy.
            mWebView.pauseTimers();
        }
    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.resumeTimers();
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop loading, detach the children and the WebViewClient, stop cookie
        // syncing, then destroy and null the view so that later calls become no-ops.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViewsInLayout();
            mWebView.removeAllViews();
            mWebView.setWebViewClient(null);

            // A failure to stop cookie syncing is printed and does not prevent the view from being
            // destroyed.
            try {
                CookieSyncManager.getInstance().stopSync();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent, String url) {
        // Loads only when an intent arrived, the view exists and url is non-empty; otherwise the
        // current page stays.
        if (intent != null) {
            if (mWebView != null && !TextUtils.isEmpty(url)) {
                JSHookAop.loadUrl(mWebView, url);
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    public boolean goBack() {
        // The result is inverted: false means the view went back one page, and true means there
        // was no history or no view, so nothing was done.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Lets the host intercept requests using platform types. The SDK request is wrapped in an
     * android.webkit.WebResourceRequest whose methods each delegate to it, and the host's response
     * is copied field by field into an SDK response; a null from the host yields null, so the
     * engine loads the resource normally.
     */
    WebResourceResponse getWebResourceResponse(final com.tencent.smtt.export.external.interfaces.WebResourceRequest webResourceRequest) {
        android.webkit.WebResourceResponse wResponse = mWebInterface.nativeInterceptRequest(new android.webkit.WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return webResourceRequest.getUrl();
            }

            @Override
            public boolean isForMainFrame() {
                return webResourceRequest.isForMainFrame();
            }

            @Override
            public boolean isRedirect() {
                return webResourceRequest.isRedirect();
            }

            @Override
            public boolean hasGesture() {
                return webResourceRequest.hasGesture();
            }

            @Override
            public String getMethod() {
                return webResourceRequest.getMethod();
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return webResourceRequest.getRequestHeaders();
            }
        });

        WebResourceResponse webResourceResponse = null;
        if (null != wResponse) {
            webResourceResponse = new WebResourceResponse();
            webResourceResponse.setData(wResponse.getData());
            webResourceResponse.setEncoding(wResponse.getEncoding());
            webResourceResponse.setMimeType(wResponse.getMimeType());
            webResourceResponse.setResponseHeaders(wResponse.getResponseHeaders());
            webResourceResponse.setStatusCodeAndReasonPhrase(wResponse.getStatusCode(), wResponse.getReasonPhrase());
        }

        return webResourceResponse;
    }
}
