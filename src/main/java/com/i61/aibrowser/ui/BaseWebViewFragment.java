/*
 * Abstract fragment that builds an AgentWeb browser inside its own layout and loads a URL taken
 * from its arguments. onCreateView inflates the layout, stores the container views and calls
 * initView. initView assembles AgentWeb with custom download settings, a WebViewClient that can
 * report load errors, a logging permission interceptor, strict security and an error page. It then
 * loads getUrl() and makes the web view transparent. mPreAgentWeb is kept so startLoadUrl can load
 * later URLs through the same instance, and onDestroyView tears down the web lifecycle.
 */
package com.i61.aibrowser.ui;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braririo.log.LogUtil;
import com.blankj.utilcode.util.GsonUtils;
import com.download.library.DownloadImpl;
import com.download.library.DownloadListenerAdapter;
import com.download.library.DownloadingListener;
import com.download.library.Extra;
import com.download.library.ResourceRequest;
import com.i61.base.base.BaseNFragment;
import com.i61.webview.agent.R;
import com.i61.webview.exception.WebUrlException;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultDownloadImpl;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.WebViewClient;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 带有基础功能的WebViewFragment
 * 1. 继承了BaseNFragment
 * 2. 提供AgentWeb
 */
public abstract class BaseWebViewFragment extends BaseNFragment {
    public static final String TAG = "BaseWebViewFragment";

    /**
     * Reassigned by every go() call in initView and startLoadUrl.
     */
    protected AgentWeb mAgentWeb;
    /**
     * Set only in initView; startLoadUrl needs it, so initView must have completed first.
     */
    protected AgentWeb.PreAgentWeb mPreAgentWeb;
    public static final String URL_KEY = "url_key";
    private FrameLayout mFrameContainer;
    public FrameLayout mRootFrameLayout;
    /**
     * 判断加载的状态
     */
    public boolean loading;

    /**
     * 是否上报 web 加载错误
     */
    protected boolean postWebError;
    /**
     * 权限拦截
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            // Logs the URL, the permissions as JSON and the action, then returns false for every
            // request.
            Log.i(TAG, "mUrl:" + url + "  permission:" + GsonUtils.toJson(permissions) + " action:" + action);
            return false;
        }
    };

    /**
     * Builds new settings on each call. The anonymous subclass keeps the AgentWeb it is bound to,
     * because the downloader reads that instance's permission interceptor. bindAgentWebSupport
     * must therefore run before setDownloader.
     */
    public IAgentWebSettings getSettings() {
        AbsAgentWebSettings absAgentWebSettings = new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                this.mAgentWeb = agentWeb;
            }

            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                //自定义的DownloadListener，一样调用 WebListenerManager ->setDownloader
                return super.setDownloader(webView, new DefaultDownloadImpl(BaseWebViewFragment.this.getActivity(), webView, mAgentWeb.getPermissionInterceptor()) {
                    //定义设置行为
                    @Override
                    protected ResourceRequest createResourceRequest(String url) {
                        // Each download uses the application context, quick progress, a visible
                        // indicator, auto-open without an MD5 check, up to 5 retries and a block
                        // limit of 1000 * 100 = 100000 ms.
                        return DownloadImpl.getInstance()
                                .with(BaseWebViewFragment.this.getActivity().getApplicationContext())
                                .url(url)
                                .quickProgress()
                                .addHeader("", "")
                                .setEnableIndicator(true)
                                .autoOpenIgnoreMD5()//下载完后自启
                                .setRetry(5)
                                .setBlockMaxTime(1000 * 100);
                    }

                    //给定 enqueue的任务
                    @Override
                    protected void taskEnqueue(ResourceRequest resourceRequest) {
                        // Every listener override only calls super, leaving pass-through points
                        // for progress, start and result.
                        resourceRequest.enqueue(new DownloadListenerAdapter() {
                            @Override
                            @DownloadingListener.MainThread
                            public void onProgress(String url, long loaded, long length, long usedTime) {
                                super.onProgress(url, loaded, length, usedTime);
                            }

                            @Override
                            public boolean onResult(Throwable throwable, Uri path, String url, Extra extra) {
                                return super.onResult(throwable, path, url, extra);
                            }

                            @Override
                            public void onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
                                super.onStart(url, userAgent, contentDisposition, mimetype, contentLength, extra);
                            }
                        });
                    }
                });
            }
        };
        return absAgentWebSettings;
    }

    /**
     * The argument under URL_KEY is used; when it is missing or empty, a fixed default page is
     * loaded. getArguments() must be non-null here.
     */
    public String getUrl() {
        String url = getArguments().getString(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            url = "http://www.jd.com/";
        }
        return url;
    }

    /**
     * WebViewClient用来监听加载页面过程中的事件
     *
     * @return
     */
    WebViewClient getWebViewClient() {
        // Interception and both URL overrides return null or false, so every resource and
        // navigation follows the normal WebView path.
        return new WebViewClient() {
            /**
             * 拦截处理资源加载
             * @param view
             * @param request
             * @return null 不拦截，继续加载正常流程
             */
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view,
                                                             WebResourceRequest request) {
                return null;
            }


            /**
             * 拦截资源跳转
             * @param view
             * @param request
             * @return true 消耗事件，不然继续
             *
             */
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }

            /**
             * 拦截资源跳转
             * @param view
             * @param url
             * @return true 消耗事件，不然继续
             *
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);

                // Reports only when postWebError is set. The URL is read only on API 21+, and the
                // code and description only on API 23+. Older devices therefore report an empty
                // URL, code 0 and an empty description. Failures while building the report are
                // caught so the error callback never throws.
                try {
                    if (postWebError) {
                        String requestUrl = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            requestUrl = webResourceRequest.getUrl().toString();
                        }
                        int errorCode = 0;
                        String description = "";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            errorCode = webResourceError.getErrorCode();
                            description = webResourceError.getDescription().toString();
                        }
                        LogUtil.info(TAG, "onReceivedError request:" + requestUrl + " error:" + errorCode + " description:" + description);
                        CrashReport.postCatchedException(new WebUrlException("request:" + requestUrl + " error:" + errorCode + " description:" + description));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        };
    }

    /**
     * WebChromeClient主要处理解析，渲染网页等过程的回调
     *
     * @return
     */
    WebChromeClient getWebChromeClient() {
        // Plain subclass with no overrides, so AgentWeb's default chrome behaviour applies.
        return new WebChromeClient() {

        };
    }

    /**
     * AgentWeb 容器Layout
     *
     * @return
     */
    public ViewGroup getWebViewLayout() {
        // Returns the container found in onCreateView, so it is null before the view is inflated.
        return mFrameContainer;
    }

    public void initView() {
        // Without an activity the method returns early, leaving mAgentWeb and mPreAgentWeb null.
        if (getActivity() == null) {
            return;
        }
        // ready() yields the PreAgentWeb kept in mPreAgentWeb, and go(getUrl()) on it yields the
        // AgentWeb stored in mAgentWeb. Both are assigned by this single expression.
        mAgentWeb = (mPreAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                .setAgentWebParent(getWebViewLayout(), -1, new ViewGroup.LayoutParams(-1, -1))//传入AgentWeb 的父控件
                .useDefaultIndicator(-1, 3)//设置进度条颜色与高度，-1为默认颜色，3为进度条高度
                .setAgentWebWebSettings(getSettings())//AgentWeb Set WebSettings
                .setWebViewClient(
                        getWebViewClient()
                )//WebViewClient
                .setWebChromeClient(getWebChromeClient())//WebChromeClient
                .setPermissionInterceptor(mPermissionInterceptor)//权限拦截
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)//严格模式
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready())//返回 PreAgentWeb 对象
                .go(getUrl());

        // Turns on AgentWeb's debug mode each time initView runs.
        AgentWebConfig.debug();


        // Must follow creation because it reaches into mAgentWeb's web view and parent layout.
        transparentWebView();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(com.i61.webview.agent.R.layout.fragment_webview, container, false);
        // Must be found before initView, since getWebViewLayout returns it as the AgentWeb parent.
        mFrameContainer = view.findViewById(com.i61.webview.agent.R.id.web_view_container);
        mRootFrameLayout = (FrameLayout) view.findViewById(com.i61.webview.agent.R.id.frame_layout);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and assumes initView created mAgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }

    /**
     * Declared for subclasses; nothing in this class calls it.
     */
    public abstract void onWebError(String msg);


    /**
     * 跳转去对应页面
     *
     * @param url
     */
    public void startLoadUrl(String url) {
        LogUtil.info(this+"-->startLoadUrl:" + url);
        // Reuses the same prepared instance and replaces mAgentWeb with the one returned by go().
        mAgentWeb = mPreAgentWeb.go(url);
    }

    public void transparentWebView() {
        // Clears the backgrounds of both the web view and its parent layout, so the fragment's own
        // layout shows through.
        mAgentWeb.getWebCreator().getWebView().setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mAgentWeb.getWebCreator().getWebParentLayout().setBackgroundColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * 跳转去对应页面
     *
     * @param url
     * @param loading 加载的状态
     */
    public void startLoadUrl(String url, boolean loading) {
        LogUtil.info(this+"-->startLoadUrl:" + url +" loading:"+loading);
        // Records the caller's loading flag before navigating, then loads the same way as the
        // one-argument overload.
        this.loading = loading;
        mAgentWeb = mPreAgentWeb.go(url);
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    protected void onProgressUpdate(int progress) {
    }
}
