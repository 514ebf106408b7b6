/*
 * Shows a web page inside a fragment. The URL and header title come from the arguments written by
 * newInstance and read in onCreate. onCreateView inflates the layout and wires the views only
 * once, reusing the root view afterwards, but reloads the page on every call. Each load resets the
 * title and error panel, applies the user agent and login cookies, and then loads the URL. A
 * failed load reveals the error panel, whose retry button repeats the whole load sequence.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.base.YoseBaseFragment;
import com.belrotec.android.yosemite.models.AccountManager;
import com.belrotec.android.yosemite.network.DeviceInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;

public class GlobalWebFragment extends YoseBaseFragment implements View.OnClickListener {

    private View rootView;

    private ImageView ivBack;
    private TextView tvTitle;

    private View llError;
    private TextView tvErrorTips;
    private TextView btnRetry;

    /**
     * Created from the layout in initViews, so it stays null until the first onCreateView.
     */
    private ProgressWebView webView;

    /**
     * Read once from the arguments in onCreate and reused by every loadWebPage call.
     */
    private String url;
    private String pageTitle;

    /**
     * Must run after rootView is inflated. Besides view wiring it sets the zoom and viewport
     * settings, and restricts file pages from cross-origin access.
     */
    private void initViews() {
        ivBack = rootView.findViewById(R.id.iv_web_back);
        tvTitle = rootView.findViewById(R.id.tv_web_title);
        webView = rootView.findViewById(R.id.webView);
        llError = rootView.findViewById(R.id.ll_error);
        tvErrorTips = rootView.findViewById(R.id.tv_error_tips);
        btnRetry = rootView.findViewById(R.id.btn_error_retry);

        ivBack.setOnClickListener(this);
        btnRetry.setOnClickListener(this);

        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // The error panel mirrors the last load result: hidden on success, shown on failure.
        webView.setLoadStateListener(new ProgressWebView.LoadStateListener() {
            @Override
            public void onLoadStateChanged(boolean loadSuccess) {
                llError.setVisibility(loadSuccess ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Shared by first display, view recreation and retry. It hides the error panel before loading
     * so a retry starts from a clean state.
     */
    private void loadWebPage() {
        tvTitle.setText(pageTitle);
        llError.setVisibility(View.GONE);
        setUserAgent();
        setCookie();
        JSHookAop.loadUrl(webView, url);
        webView.loadUrl(url);
    }

    /**
     * The keys written here are the ones onCreate and setCookie read back.
     */
    public static GlobalWebFragment newInstance(String url, String pageTitle) {
        Bundle args = new Bundle();
        args.putString("key_web_url", url);
        args.putString("key_web_title", pageTitle);
        GlobalWebFragment fragment = new GlobalWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Appends "; " plus the device user agent to the current one.
     */
    private void setUserAgent() {
        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            String userAgentString = webSettings.getUserAgentString();
            String userAgent = DeviceInfo.getInstance().getUserAgent();
            // Skips the append when the suffix is already there, so repeated loads do not stack
            // it. With default "A" and device string "B", the first call gives "A; B" and later
            // calls leave it unchanged.
            if (userAgentString != null && userAgentString.endsWith("; " + userAgent)) {
                return;
            }
            StringBuilder sb = new StringBuilder(userAgentString);
            sb.append("; ");
            sb.append(userAgent);
            webSettings.setUserAgentString(sb.toString());
        }
    }

    /**
     * For a logged-in user, wipes the jar and sets passToken and userId cookies on the argument
     * URL. Otherwise it only wipes the jar.
     */
    private void setCookie() {
        if (webView == null) {
            return;
        }
        if (AccountManager.inst().isLogin()) {
            clearCookie();
            Bundle arguments = getArguments();
            // Relies on the fragment having arguments, as newInstance provides.
            String url = arguments.getString("key_web_url");
            String passToken = "passToken" + "=" + AccountManager.inst().getToken();
            String userId = "userId" + "=" + AccountManager.inst().getUid();
            CookieManager manager = CookieManager.getInstance();
            manager.setCookie(url, passToken);
            manager.setCookie(url, userId);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                manager.flush();
            } else {
                CookieSyncManager.createInstance(getContext()).sync();
            }
        } else {
            clearCookie();
        }
    }

    /**
     * Clears all cookies, web storage and the web view cache. Cookie acceptance is left on so the
     * following setCookie calls take effect.
     */
    private void clearCookie() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            manager.removeSessionCookies(null);
            manager.removeAllCookies(null);
            manager.flush();
        } else {
            manager.removeSessionCookie();
            manager.removeAllCookie();
            CookieSyncManager.createInstance(getContext()).sync();
        }

        //同时X5 有一些零时 cache 要清理

        WebStorage.getInstance().deleteAllData();
        webView.clearCache(true);
    }

    /**
     * Back walks the page history and hands off to the activity's back handling only when there is
     * none. Retry reruns the full load.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == ivBack) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // Guards against the fragment no longer being attached to an activity.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        } else if (v == btnRetry) {
            loadWebPage();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Missing arguments leave url and pageTitle null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("key_web_url");
            pageTitle = arguments.getString("key_web_title");
        }
    }

    /**
     * The view is inflated without attaching, since the fragment manager adds the returned view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_global_web, container, false);
            initViews();
        }
        // Runs on every view creation, including when the cached rootView is reused, so the page
        // reloads each time.
        loadWebPage();
        return rootView;
    }
}
