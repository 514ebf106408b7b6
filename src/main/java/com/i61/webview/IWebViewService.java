/*
 * Contract for a swappable web view core: lifecycle forwarding, back navigation, history lookup,
 * JavaScript evaluation and setup through initWebView. initCore is an optional hook that does
 * nothing unless overridden.
 */
package com.i61.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.ValueCallback;

import androidx.annotation.ColorRes;

public interface IWebViewService {
    String coreName();
    default void initCore(Context context){
    }
    void onDestroy();
    boolean goBack();
    boolean onKeyDown(int keyCode,KeyEvent keyEvent);
    void onNewIntent(Intent intent, String url);
    void onPause();
    void onResume();
    void setBackground(@ColorRes int bg);
    String getHistoryUrl();
    void evaluateJavascript(String execute, ValueCallback<String> valueCallback);
    void initWebView(Activity activity, WebInterface webInterface, String url, Object websJs);
}
