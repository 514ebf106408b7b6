/*
 * Frame layout that inflates a container and places a single bridge web view in it, with
 * JavaScript, DOM storage and file access enabled. It also passes page loads and a pay flag
 * through to that view and its client. init runs from the constructor: it creates the web view
 * through getWebView, configures it, attaches an ObbeRenWebViewClient and adds it as the first
 * child of the content frame. loadUrl chooses between loading an address and rendering the string
 * as HTML. After destroy the field is null, so loadUrl does nothing, and the next getWebView call
 * builds a fresh view without these settings or client.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendadex.common.log.LoggerWriter;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 本地a面自定义webView，实现js交互
 */

public class CustomWebView extends FrameLayout {

    protected Context mContext;

    protected BridgeWebView mWebView;

    /**
     * Full-screen container from the layout, handed out by getFullScreenLayout. This class itself
     * adds nothing to it.
     */
    protected FrameLayout mFullScreenLayout;

    protected FrameLayout mContentFl;

    private ObbeRenWebViewClient mWebViewClient;


    public CustomWebView(@NonNull Context context) {
        this(context, null);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_custom_webview, this, true);
        mContentFl = view.findViewById(R.id.custom_webview_content_fl);
        mFullScreenLayout = view.findViewById(R.id.custom_layout_full_screen);
        // getWebView creates the ObbeRenWebView on first call, so the settings below apply to
        // that instance.
        mWebView = getWebView();
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setGeolocationEnabled(true);
        settings.setSavePassword(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUserAgentString(settings.getUserAgentString() + "obbeRenStudent-android");
        //允许https页面加载http的图片、音视频等混合内容，不加载http脚本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebViewClient = new ObbeRenWebViewClient(mContext, mWebView);
        mWebView.setWebViewClient(mWebViewClient);

        // A view can have only one parent, so the web view is detached from any earlier parent
        // before it is added here. addView would throw otherwise.
        ViewParent viewParent = mWebView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(mWebView);
        }
        // Index 0 places the web view beneath any other children already in the content frame.
        mContentFl.addView(mWebView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Detaches the view, turns off JavaScript and then destroys it. Clearing the field makes
        // later loadUrl calls return early, and it makes getWebView build a new instance.
        if (mWebView != null) {
            ViewParent viewParent = mWebView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(mWebView);
            }
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(false);
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 获取全屏布局
     */
    public FrameLayout getFullScreenLayout() {
        return mFullScreenLayout;
    }

    public BridgeWebView getWebView() {
        if (mWebView == null) {
            mWebView = new ObbeRenWebView(mContext);
        }

        return mWebView;
    }

    /**
     * Delegates to the client. It returns false only if no client exists.
     */
    public boolean isGotoPay() {
        if (mWebViewClient != null) {
            return mWebViewClient.isGotoPay();
        }
        return false;
    }

    public void loadUrl(String url) {
        // A destroyed view, or a null or empty string, is logged and ignored.
        if (mWebView == null || TextUtils.isEmpty(url)) {
            LoggerWriter.d("hhh", "----" + url);
            return;
        }
        // Strings starting with http are loaded as addresses. Anything else is treated as an HTML
        // document: for example "<p>hi</p>" is rendered in UTF-8 with no base URL.
        if (url.startsWith("http") || url.startsWith("https")) {
            JSHookAop.loadUrl(mWebView, url);
            mWebView.loadUrl(url);
        } else {
            JSHookAop.loadDataWithBaseURL(mWebView, null, url, "text/html", "utf-8", null);
            mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    public void setGotoPay(boolean isGotoPay) {
        if (mWebViewClient != null) {
            mWebViewClient.setGotoPay(isGotoPay);
        }
    }
}
