/*
 * Extends the SDK WebView with a 2 dp progress bar, added as a child view, and with load-state
 * reporting. Its chrome client moves the bar with page progress; at 100 it hides the bar and calls
 * the LoadCompleteListener. Its view client keeps a loadSuccess flag that resets to true when a
 * page starts and turns false when the page's own URL fails, and reports it to the
 * LoadStateListener when the page finishes. Below M, error words in the title also report failure.
 * Each listener is optional and checked for null before use.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.fendadex.common.log.LoggerWriter;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ProgressWebView extends WebView {
    private static final String TAG = "ProgressWebView";
    private ProgressView progressView ;
    private Context context;
    private LoadCompleteListener loadCompleteListener;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        init(context);
    }

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All constructors end here. The bar spans the full width at 2 dp tall and starts at 10, so
     * something shows before the first progress callback.
     */
    private void init(Context context) {
        this.context = context;

        progressView = new ProgressView(context);
        progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context,2)));
        progressView.setColor(Color.BLUE);
        progressView.setProgress(10);//设置初始的进度值
        addView(progressView);

        initWebSettings();

        setWebChromeClient(new MyWebCromeClient());//无论webview做什么事情 都不会有反应，这是，就需要webchromeclient
        setWebViewClient(new MyWebviewClient());
    }

    private void initWebSettings() {
        WebSettings ws = this.getSettings();//获取web属性
        ws.setSupportZoom(true);//该函数设置Webview是否支持变焦。
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);//当false即为自适应屏幕，但有的页面显示又会超出屏幕，需要滚动，这样就需要设置overview  （就是一个双击放大一个点这样 放大之后）就很清晰；但有的页面显示不全
        ws.setJavaScriptEnabled(true);
        ws.setAllowFileAccess(true);
        // DOM storage is on, so pages can keep local storage data until it is cleared.
        ws.setDomStorageEnabled(true);
    }

    /**
     * Called whenever progress reaches 100, which can happen once per page load, so a listener
     * that must run once has to guard itself.
     */
    public interface LoadCompleteListener {
        void onLoadComplete();
    }

    /**
     * Only one listener is held: a new one replaces the old, and null turns the callback off.
     */
    public void setLoadComplete(LoadCompleteListener listener) {
        loadCompleteListener = listener;
    }

    /**
     * 提供一系列的事件处理的回调方法，可以用来辅助处理与网页元素，诸如标题，进度条等
     * 当加载的网页的时候失败的时候，会回调错误方法通知应用程序
     */
    private class MyWebCromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides and completion fires; any lower value shows the bar again, so
            // it comes back when a new load starts.
            if (newProgress == 100) {
                progressView.setVisibility(GONE);//加载完网页进度条消失
                if (loadCompleteListener != null) {
                    loadCompleteListener.onLoadComplete();
                }
            } else {
                progressView.setVisibility(VISIBLE);
                progressView.setProgress(newProgress);//设置进度值
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override //获取Web页中的标题
        public void onReceivedTitle(WebView view, String title) {
            LoggerWriter.d("ProgressWebView", "onReceivedTitle");
            super.onReceivedTitle(view, title);

            if (mTitleReceivedListener != null) {
                mTitleReceivedListener.onReceivedTitle(title);
            }

            // The request-based onReceivedError below targets API 23, so older versions rely on
            // the title instead. A title containing 404, 500, Error or either of two fixed failure
            // phrases reports failure; success is reported only from onPageFinished.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // Android M以下版本，根据title判断页面是否打开成功
                if (title.contains("404") || title.contains("500") || title.contains("Error")
                        || title.contains("找不到网页") || title.contains("网页无法打开")) {//判断标题 提示页面加载失败
                    if (mLoadStateListener != null) {
                        mLoadStateListener.onLoadStateChanged(false);
                    }
                }
            }
        }

        /**
         * This and the following overrides only delegate to the default client, so file choosing,
         * script dialogs, console messages and windows keep the SDK's default handling.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }

        @Override
        public boolean onJsConfirm(WebView webview, String url, String message, JsResult result) {
            return super.onJsConfirm(webview, url, message, result);
        }

        @Override
        public boolean onJsAlert(WebView webview, String url, String message, JsResult result) {
            return super.onJsAlert(webview, url, message, result);
        }

        @Override
        public boolean onJsBeforeUnload(WebView webview, String url, String message, JsResult result) {
            return super.onJsBeforeUnload(webview, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView webview, String url, String message, String
                defaultValue, JsPromptResult result) {
            return super.onJsPrompt(webview, url, message, defaultValue, result);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onCloseWindow(WebView webView) {
            super.onCloseWindow(webView);
        }

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message message) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, message);
        }
    }

    private class MyWebviewClient extends WebViewClient {
        /**
         * Reports the flag as onPageStarted and onReceivedError left it for this page: true unless
         * the page's own URL failed.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            LoggerWriter.d("ProgressWebView", "onPageFinished");
            super.onPageFinished(view, url);

            if (mLoadStateListener != null) {
                mLoadStateListener.onLoadStateChanged(loadSuccess);//网页加载完成
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LoggerWriter.d("ProgressWebView", "onPageStarted");
            super.onPageStarted(view, url, favicon);

            loadSuccess = true;// 每次新的连接加载时 重置加载状态标记 默认true
        }

        /**
         * Both intercept overloads only log the URL and return the default, so the WebView fetches
         * the resource itself.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            LoggerWriter.d("ProgressWebView", "shouldInterceptRequest 1 request url is " + request.getUrl().
                    toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            LoggerWriter.d("ProgressWebView", "shouldInterceptRequest 0 url is " + url);
            return super.shouldInterceptRequest(view, url);
        }

        /**
         * Returning the default lets the WebView load the URL itself instead of handing it to the
         * app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            LoggerWriter.d("ProgressWebView", "shouldOverrideUrlLoading 1");

            return super.shouldOverrideUrlLoading(view, request);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            LoggerWriter.d("ProgressWebView", "onReceivedHttpError");
            super.onReceivedHttpError(view, request, errorResponse);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            LoggerWriter.d("ProgressWebView", "onReceivedError");
            super.onReceivedError(view, request, error);
            // 只针对当前页面Url的请求失败才置否加载标识
            if (request.getUrl().toString().equals(getUrl())) {
                loadSuccess = false;
            }
        }
    }

    /**
     * Declared after the inner clients but shared with them; both clients read and set these
     * through the outer instance.
     */
    private TitleReceivedListener mTitleReceivedListener = null;
    private LoadStateListener mLoadStateListener = null;
    /**
     * 网页加载是否成功标识，默认为是
     */
    private boolean loadSuccess = true;

    public interface TitleReceivedListener {
        void onReceivedTitle(String title);
    }

    public interface LoadStateListener {
        void onLoadStateChanged(boolean loadSuccess);
    }

    public void setLoadStateListener(LoadStateListener listener) {
        mLoadStateListener = listener;
    }

    public void setTitleReceivedListener(TitleReceivedListener listener) {
        mTitleReceivedListener = listener;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 2.75 at 2 dp gives 5.5
     * + 0.5 = 6.
     */
    private int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp + 0.5f);
    }
}
