/*
 * Web view subclass whose constructors all pass their context through getFixedContext before
 * handing it to BridgeWebView. On API levels 21 to 23 that swaps in a context built from a fresh
 * Configuration.
 */
package com.fendadex.think.mainpage.other.webset;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;

import com.fendadex.think.mainpage.other.jsbridge.BridgeWebView;

public class ObbeRenWebView extends BridgeWebView {

    private static Context getFixedContext(Context context) {
        // Android 5.0 - 6.0 上用新的 Configuration 创建 Context

        int SDK_INT = Build.VERSION.SDK_INT;
        // The range is inclusive, LOLLIPOP (21) through M (23); below 21 or from 24 upward the
        // caller's context is used as is.
        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && SDK_INT <= Build.VERSION_CODES.M) {
            return context.createConfigurationContext(new Configuration());
        }

        return context;
    }

    public ObbeRenWebView(Context context) {
        super(getFixedContext(context));
    }

    public ObbeRenWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public ObbeRenWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

}
