/*
 * Keeps a process-wide pool of X5 WebViews so views can be reused instead of rebuilt.
 * acquireWebView takes a queued view or, when the queue is empty, builds a new one on a
 * MutableContextWrapper around the application context. recycle puts a view back in the queue only
 * if its context is such a wrapper. getInstance creates the single instance lazily.
 */
package com.hm.kids.x5;

import android.app.Activity;
import android.content.MutableContextWrapper;

import com.hm.kids.utils.HmLog;
import com.tencent.smtt.sdk.WebView;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class WebPools {
    private static final String TAG = "WebPools";
    // 同步锁
    private final Object lock = new Object();

    /**
     * Thread-safe, unbounded FIFO. Recycling the same view twice queues it twice.
     */
    private final Queue<WebView> mWebViews = new LinkedBlockingQueue<>();

    private WebView acquireWebViewInternal(Activity activity) {
        WebView webView = mWebViews.poll();
        if (webView == null) {
            synchronized (lock) {
                HmLog.i("创建-x5");
                // Wrapping the application context lets the view outlive any one activity, and the
                // wrapper's base context can be swapped later.
                webView = new WebView(new MutableContextWrapper(activity.getApplicationContext()));
                return webView;
            }
        }
        HmLog.i("复用-x5");
        return webView;
    }

    private static WebPools mWebPools;

    private static final AtomicReference<WebPools> mAtomicReference = new AtomicReference<>();

    private WebPools() {
    }

    public static WebPools getInstance() {
        for (; ; ) {
            if (mWebPools != null) {
                return mWebPools;
            }
            // A thread that loses compareAndSet drops its new instance and loops until the
            // winner's instance is visible in mWebPools.
            if (mAtomicReference.compareAndSet(null, new WebPools())) {
                mWebPools = mAtomicReference.get();
                return mWebPools;
            }
        }
    }

    private void recycleInternal(WebView webView) {
        try {
            if (webView.getContext() instanceof MutableContextWrapper) {
                HmLog.i("缓存-x5,pool :" + mWebViews.size());
                mWebViews.offer(webView);
                HmLog.d("pool-x5 :" + mWebViews.size());
            }

            // A view bound directly to an Activity is never pooled; it is only logged.
            if (webView.getContext() instanceof Activity) {
                HmLog.e(TAG, "leaked-x5");
            }
        } catch (Exception e) {
            HmLog.e(e);
        }
    }

    public WebView acquireWebView(Activity activity) {
        return acquireWebViewInternal(activity);
    }

    /**
     * Drops the queued references only; the views are not destroyed here.
     */
    public void clear() {
        if (mWebViews != null) {
            HmLog.e("清空-x5缓存" + mWebViews.size());
            mWebViews.clear();
        }
    }

    public boolean isEmpty() {
        return null == mWebViews || mWebViews.size() == 0;
    }

    public void recycle(WebView webView) {
        if (webView == null) return;
        recycleInternal(webView);
    }
}
