/*
 * Abstract activity that hosts a web view engine chosen at runtime and forwards lifecycle, key and
 * navigation events to it. initData decides whether to use X5 and reads the URL extra. initView
 * then runs initWebView, which asks the subclass for its JS bridge object, adds any missing
 * appFrom, appVersion and mainAppVersion query parameters to the URL, and passes everything to the
 * engine returned by WebViewCoreFactory. The activity is itself the WebInterface callback target:
 * it sends WeChat and Alipay pay URLs to external apps and serves two bundled font files. Most
 * other callbacks are empty hooks for subclasses.
 */
package com.i61.aibrowser.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorRes;

import com.braririo.log.LogUtil;
import com.braririo.util.AppConfig;
import com.braririo.util.UriUtil;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.i61.aibrowser.WebViewCoreFactory;
import com.i61.base.R;
import com.i61.base.base.BaseActivity;
import com.i61.base.mvp.BasePresenter;
import com.i61.webview.IWebViewService;
import com.i61.webview.WebInterface;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 1、初始化 webView
 */
public abstract class BaseWebViewActivity<T extends BasePresenter, W> extends BaseActivity<T> implements WebInterface {
    /**
     * Prefixes tested in shouldOverrideUrlLoading; WeChat is checked first, then Alipay.
     */
    public static final String ALIPAYS_SCHEME = "alipays://";
    public static final String WEBCHAT_PAY_SCHEME = "weixin://wap/pay?";
    protected IWebViewService mWebView;
    /**
     * 传递过来的 url
     */
    protected String mWebUrl;
    /**
     * Bridge object from provideWebInterface, stored with an unchecked cast to W and handed to the
     * engine during init.
     */
    protected W mWebInterface;
    public static final String WEB_URL = "web_url";
    public static final String TAG = "BaseWebViewActivity";
    /**
     * Set in initData to true only below API 23, and read through isUseX5 when the engine is
     * chosen.
     */
    boolean useX5 = false;
    public static final String KEY_APP_FROM = "appFrom";
    public static final String TTF_HYZhengYuan_55W = "HYZhengYuan-55W.ttf";
    public static final String TTF_HYZhengYuan_75W = "HYZhengYuan-75W.ttf";


    /**
     * Parses the URL as an intent: URI and adds CATEGORY_BROWSABLE. It clears component and
     * selector so the intent resolves only through intent filters. Returns true only when an
     * activity was started; a parse failure returns false so the page keeps the URL.
     */
    private boolean startAliPay(String url) {
        try {
            Intent intent = Intent.parseUri(url,
                    Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            if (startResolveInfo(intent)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resolves with MATCH_DEFAULT_ONLY and starts only when something matches, so a missing app
     * yields false instead of a launch failure; any Throwable also yields false.
     */
    private boolean startResolveInfo(Intent intent) {
        try {
            PackageManager packageManager = getPackageManager();
            ResolveInfo info = packageManager.resolveActivity(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (info != null) {
                startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * WeChat pay URLs are sent unchanged as a plain ACTION_VIEW with the URL as data.
     */
    private boolean startWxPay(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            if (startResolveInfo(intent)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 执行js的操作
     *
     * @param js
     */
    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callBack) {
        // Before initWebView succeeds or after onDestroy the script is dropped and the callback is
        // never invoked.
        if (mWebView == null) {
            return;
        }
        mWebView.evaluateJavascript(js, callBack);
    }

    @Override
    public abstract <I> I provideWebInterface();

    @CallSuper
    @Override
    protected void initData() {
        // X5 only below Marshmallow (API 23); newer devices get the first non-X5 core.
        useX5 = Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
        mWebUrl = getIntent().getStringExtra(WEB_URL);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    protected void initView() {
        initWebView();
    }

    /**
     * 初始化
     */
    protected void initWebView() {
        // Order matters: the bridge and the rewritten URL must exist before the engine is
        // initialised, because initWebView receives both.
        mWebInterface = (W) provideWebInterface();
        processWebUrl();
        // Null when no matching core is registered; mWebView then stays null and every forwarding
        // method below does nothing.
        mWebView = WebViewCoreFactory.get(isUseX5());
        if (mWebView != null) {
            try {
                mWebView.initWebView(this, this, mWebUrl, mWebInterface);
            } catch (Exception e) {
                // A failed first init is retried once with the same arguments; an exception from
                // the retry propagates.
                mWebView.initWebView(this, this, mWebUrl, mWebInterface);
            }
        }
    }

    public boolean isUseX5() {
        return useX5;
    }

    @Override
    public void processTitle(String titleStr) {
    }


    @Override
    public void onReceivedHttpError(String errorCode, String message) {
    }

    /**
     * Serves the two bundled fonts for any request whose path ends with their file names. For
     * example, a path ending "/HYZhengYuan-55W.ttf" is answered from R.font.hyzhengyuan_55w as
     * application/octet-stream with an empty encoding. Other paths, and resource errors, return
     * null so the request goes to the network.
     */
    @Override
    public WebResourceResponse nativeInterceptRequest(WebResourceRequest request) {
        String path = request.getUrl().getPath();
        if (ObjectUtils.isNotEmpty(path)) {
            //本地获取字体
            WebResourceResponse webResourceResponse = null;
            try {
                if (path.endsWith(TTF_HYZhengYuan_55W)) {
                    InputStream fontStream = getResources().openRawResource(R.font.hyzhengyuan_55w);
                    if (fontStream != null) {
                        webResourceResponse = new WebResourceResponse("application/octet-stream", "", fontStream);
                    }

                } else if (path.endsWith(TTF_HYZhengYuan_75W)) {
                    InputStream fontStream = getResources().openRawResource(R.font.hyzhengyuan_75w);
                    if (fontStream != null) {
                        webResourceResponse = new WebResourceResponse("application/octet-stream", "", fontStream);
                    }
                }
            } catch (Exception e) {
            }
            return webResourceResponse;
        }
        return null;
    }


    public void onProgress(int progress) {
    }

    public void onWebError(String msg) {
    }

    public void onWebPageLoadFinish(WebView view, String url) {
        LogUtil.debug("onWebPageLoadFinish.url:" + url);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {

    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> filePathCallback, boolean isCapture) {
        return false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        return null;
    }

    /**
     * Container views are removed before the engine is destroyed; nulling mWebView turns later
     * key, JS and lifecycle calls into no-ops.
     */
    @Override
    protected void onDestroy() {
        ViewGroup webViewContainer = getWebViewContainer();
        if (webViewContainer != null) {
            webViewContainer.removeAllViews();
        }
        if (mWebView != null) {
            mWebView.onDestroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onHideCustomView() {
    }

    @Override
    public void onShowCustomView(View view) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mWebView != null) {
            // When the engine consumes the key, the subclass hook is notified and the activity's
            // default handling is skipped.
            if (mWebView.onKeyDown(keyCode, event)) {
                onInterceptKeyEvent(keyCode, event);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onInterceptKeyEvent(int keyCode, KeyEvent event) {

    }



    @Override
    public abstract ViewGroup getWebViewContainer();

    /**
     * Forwards only when the new intent carries a non-empty URL. That URL skips processWebUrl and
     * is not stored in mWebUrl.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String webUrl = intent.getStringExtra(WEB_URL);
        if (!TextUtils.isEmpty(webUrl) && mWebView != null) {
            mWebView.onNewIntent(intent, webUrl);
        }
    }

    @Override
    protected void onPause() {
        // The engine is paused before the activity's own onPause runs.
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The engine is resumed before the activity's own onResume runs.
        if (mWebView != null) {
            mWebView.onResume();
        }
        super.onResume();
    }

    /**
     * Returning true means the URL was handed to an external pay app. If no app resolves, false
     * lets the engine load the URL itself; null and other URLs also return false.
     */
    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        LogUtil.debug("shouldOverrideUrlLoading.url:" + url);
        if (url != null && url.startsWith(WEBCHAT_PAY_SCHEME)) {
            return startWxPay(url);
        } else if (url != null && url.startsWith(ALIPAYS_SCHEME)) {
            return startAliPay(url);
        }
        return false;
    }

    /**
     * 为 url 补充 appFrom、appVersion、mainAppVersion 参数
     */
    void processWebUrl() {
        String webUrl = mWebUrl;
        if (RegexUtils.isURL(webUrl)) {//如果是合法的 url
            Map<String, String> params = new HashMap<>(4);
            if (Uri.parse(webUrl).getQueryParameter("appFrom") == null) {//如果为空
                params.put("appFrom", String.valueOf(AppConfig.getAppFrom()));
            }

            if (Uri.parse(webUrl).getQueryParameter("appVersion") == null) {
                params.put("appVersion", String.valueOf(AppConfig.getAppVersion()));
            }

            if (Uri.parse(webUrl).getQueryParameter("mainAppVersion") == null) {
                params.put("mainAppVersion", String.valueOf(AppConfig.getMainAppVersion()));
            }
            webUrl = UriUtil.appendQueryParameters(webUrl, params);
        }
        this.mWebUrl = webUrl;
    }


    /**
     * 设置背景
     *
     * @param resId
     */
    protected void setWebBackground(@ColorRes int resId) {
        // Ignored until an engine exists.
        if (mWebView != null) {
            mWebView.setBackground(resId);
        }
    }

}
