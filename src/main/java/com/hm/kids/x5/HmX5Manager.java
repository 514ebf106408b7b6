/*
 * Static helpers for the Tencent X5 web engine: one-time engine initialization, per-view setup,
 * and two teardown routines. initX5WebView registers engine options and listeners before starting
 * initialization. setUpWebView configures one view for DOM storage, caching and script.
 * clearX5WebView fully resets and destroys a view, while clearX5WebView2 resets it but leaves the
 * instance usable. No state is kept besides the log tag.
 */
package com.hm.kids.x5;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.hm.kids.utils.HmLog;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * <pre>
 * desc   :   X5相关
 * </pre>
 */

public class HmX5Manager {

    private static final String TAG = "HmX5Config";

    /**
     * 清除X5WebView的所有数据
     */
    public static void clearX5WebView(WebView webView) {
        // Null input is ignored. The view is detached from its parent before teardown. The cast
        // assumes the parent is a ViewGroup and sits outside the try, so any other parent type
        // throws to the caller.
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            // Loading is stopped and script is disabled before the clients are removed, so no page
            // callbacks or scripts run during the rest of the teardown.
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();

            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);

            // about:blank is loaded twice, once through the analytics hook and once directly. Any
            // failure in these last steps, including destroy, is logged and swallowed.
            try {
                JSHookAop.loadUrl(webView, "about:blank");
                webView.loadUrl("about:blank");
                webView.clearCache(false);
                // After destroy the instance must not be used again.
                webView.destroy();
            } catch (Throwable ex) {
                HmLog.e(ex);
            }
        }
    }

    /**
     * Does the same reset as clearX5WebView but skips clearHistory, clearView and destroy, so the
     * instance stays usable afterwards. The same null and parent rules apply.
     */
    public static void clearX5WebView2(WebView webView) {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();

            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);

            try {
                JSHookAop.loadUrl(webView, "about:blank");
                webView.loadUrl("about:blank");
                webView.clearCache(false);
            } catch (Throwable ex) {
                HmLog.e(ex);
            }
        }
    }

    /**
     * 初始化X5
     */
    public static void initX5WebView(Context context) {
        // Only reports whether the X5 kernel loaded; core-init completion is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Loaded) {
                //x5內核初始化完成的回调
                HmLog.d(TAG, "QbSdk  onViewInitFinished is " + isX5Loaded);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // Engine settings and the listener are registered before initX5Environment, so they are in
        // effect when initialization starts.
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.setTbsListener(new TbsListener() {
            @Override
            public void onDownloadFinish(int i) {
                HmLog.d(TAG, "QbSdk onDownloadFinish -->"
                        + "下载X5内核完成：" + i);
            }

            @Override
            public void onInstallFinish(int i) {
                HmLog.d(TAG, "QbSdk onInstallFinish -->" + "安装X5内核进度："
                        + i);
            }

            @Override
            public void onDownloadProgress(int i) {
                HmLog.d(TAG, "QbSdk onDownloadProgress -->"
                        + "下载X5内核进度：" + i);
            }
        });
        // Allows the X5 kernel to be downloaded over non-Wi-Fi connections.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(context, cb);
    }

    public static void setUpWebView(WebView mWebView) {
        if (mWebView == null) return;

        mWebView.setBackgroundColor(0xFF00FF);
        mWebView.getBackground().setAlpha(255);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not reach other origins.
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);

        // Content debugging is turned on only for debuggable builds. The setter is static, so it
        // is not scoped to this one view.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isDebuggable(mWebView.getContext()));
        }
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit in the application flags. A null context or null
     * ApplicationInfo gives false; flags with that bit set give true.
     */
    private static boolean isDebuggable(Context context) {
        if (context == null) return false;
        ApplicationInfo info = context.getApplicationInfo();
        return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
