/*
 * Opens web pages in GlobalWebActivity by handing it a URL read from string resources under the
 * extra key "key_web_url". Both static helpers build the same kind of intent from the caller's
 * activity.
 */
package com.belrotec.android.yosemite.ui;

import android.app.Activity;
import android.content.Intent;

import com.belrotec.android.yosemite.R;
import com.belrotec.android.yosemite.ui.webview.GlobalWebActivity;

public class UserPolicyUtils {
    /**
     * 查看用户隐私
     */
    public static void showUserPrivacy(Activity activity) {
        // The given activity serves both as the intent's context and as the one that starts it.
        Intent intent = new Intent(activity, GlobalWebActivity.class);
        intent.putExtra("key_web_url", activity.getString(R.string.protocal_url));
        activity.startActivity(intent);
    }

    /**
     * 查看用户协议
     */
    public static void showUserProtocol(Activity activity) {
        Intent intent = new Intent(activity, GlobalWebActivity.class);
        intent.putExtra("key_web_url", activity.getString(R.string.protocal_url));
        activity.startActivity(intent);
    }
}
