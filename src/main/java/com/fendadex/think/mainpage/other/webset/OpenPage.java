/*
 * Closes the hosting activity when the page asks to open the review or class page. handler reads
 * pageType from the JSON data, ignores any other value, and finishes the activity 200 ms later on
 * the UI thread.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ViewUtils;
import com.fendadex.think.mainpage.other.jsbridge.BridgeHandler;
import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;
import com.fendadex.obberen.pad.utils.KlzzGsonUtils;

/**
 * 打开指定页面 （课堂，回顾页）
 */
public class OpenPage implements BridgeHandler {

    private Context mContext;

    public OpenPage(Context context, BridgeWebView webView) {
        this.mContext = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        KlzzLogWriter.i("jsBridge---" + data);
        String pageType = KlzzGsonUtils.getString(KlzzGsonUtils.parseObject(data), "pageType");

        // Only review or class, in any letter case, pass; other or empty values return at once.
        // The callback is not called on either path.
        if (StringUtils.isEmpty(pageType) || (!"review".equalsIgnoreCase(pageType) && !"class".equalsIgnoreCase(pageType))) {
            return;
        }

        ViewUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                // A context that is not an activity is left open.
                if (mContext instanceof AppCompatActivity) {
                    ((AppCompatActivity) mContext).finish();
                }
            }
        }, 200);
    }
}
