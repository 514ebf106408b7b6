/*
 * Starts WeChat login. It applies the same 600 ms repeat-tap filter as the country picker. It then
 * calls showDefaultDialog on the activity and requests an access token from the WeChat cgi-bin
 * token endpoint with OkHttp. The response and the same client go to WeChatTokenCallback for the
 * follow-up calls.
 */
package com.fendadex.pad.login;

import android.view.View;

import com.fendadex.aspect.SingleClickAspect;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

class WeChatLoginClickListener implements View.OnClickListener {
    final LoginViewHolder holder;
    final LoginActivity activity;

    WeChatLoginClickListener(LoginViewHolder holder, LoginActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // 600ms 内重复点击同一控件时忽略
        LogUtils.e("SingleClickAspect lastClickTime:" + SingleClickAspect.getLastClickTime());
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        if (timeInMillis - SingleClickAspect.getLastClickTime() < 600L && v.getId() == SingleClickAspect.getLastClickViewId()) {
            return;
        }
        SingleClickAspect.setLastClickTime(timeInMillis);
        SingleClickAspect.setLastClickViewId(v.getId());
        LogUtils.e("SingleClickAspect currentTime:" + timeInMillis);

        activity.showDefaultDialog();
        Request request = new Request.Builder().url("https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=YOUR_WECHAT_APP_ID&secret=YOUR_WECHAT_APP_SECRET").build();
        // The client is handed on so the ticket request in WeChatTokenCallback runs on it too.
        // enqueue delivers the callback on an OkHttp worker thread, not the main thread.
        final OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new WeChatTokenCallback(this, client));
    }

}
