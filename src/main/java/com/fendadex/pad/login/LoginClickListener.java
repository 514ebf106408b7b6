/*
 * Handles the login button. When the device has no network and the top activity is a
 * FragmentActivity, it shows NoNetworkHint and stops. Otherwise it asks LoginActivity for
 * permissions with a LoginPermissionCallback, which validates the input and then logs in.
 */
package com.fendadex.pad.login;

import android.app.Activity;
import androidx.fragment.app.FragmentActivity;
import android.view.View;

import com.fendadex.KlzzApplication;
import com.fendadex.common.network.NoNetworkHint;
import com.fendadex.utils.ActivityStack;
import com.fendadex.utils.NetworkUtils;
import com.wx.android.common.util.LogUtils;

class LoginClickListener implements View.OnClickListener {
    final LoginViewHolder holder;
    final LoginActivity activity;

    LoginClickListener(LoginViewHolder holder, LoginActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 无网络时提示并拦截点击
        LogUtils.e("aroundJoinPoint \u62e6\u622a\u4e8b\u4ef6,\u8fd9\u91cc\u5224\u65ad\u6709\u6ca1\u6709\u7f51\u7edc");
        if (!NetworkUtils.isConnected(KlzzApplication.getInstance())) {
            LogUtils.e("\u5f53\u524d\u6ca1\u6709\u7f51\u7edc");
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            // If the top activity is not a FragmentActivity the hint is skipped. The click then
            // falls through to the permission request even while offline.
            if (topActivity instanceof FragmentActivity) {
                NoNetworkHint.show((FragmentActivity) topActivity);
                return;
            }
        }
        activity.requestPermissions(new LoginPermissionCallback(this));
    }
}
