/*
 * Handles taps on the country-code label. A repeat tap on the same view within 600 ms is dropped,
 * using the click time and view id shared through SingleClickAspect. Otherwise a CountryPrefixList
 * request goes out through RetrofitClient, and its reply goes to a CountryCodeObserver that
 * carries this listener, the application context and the tapped view.
 */
package com.fendadex.pad.login;

import android.view.View;

import com.fendadex.AppContext;
import com.fendadex.aspect.SingleClickAspect;
import com.fendadex.http.action.RetrofitClient;
import com.fendadex.pad.api.common.CountryPrefixList;
import com.wx.android.common.util.LogUtils;

import java.util.Calendar;

//获取国际号码
class CountryCodeClickListener implements View.OnClickListener {
    final LoginViewHolder holder;
    final LoginActivity activity;

    CountryCodeClickListener(LoginViewHolder holder, LoginActivity activity) {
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
        // Example: a last click at 1000 ms on this id and a tap now at 1400 ms give 400 < 600, so
        // the tap is ignored. A different view id always passes, however close in time.
        if (timeInMillis - SingleClickAspect.getLastClickTime() < 600L && v.getId() == SingleClickAspect.getLastClickViewId()) {
            return;
        }
        SingleClickAspect.setLastClickTime(timeInMillis);
        SingleClickAspect.setLastClickViewId(v.getId());
        LogUtils.e("SingleClickAspect currentTime:" + timeInMillis);

        CountryPrefixList list=new CountryPrefixList();
        RetrofitClient.execute(list.getApi().request(list),new CountryCodeObserver(this,AppContext.get(),v));
    }

}
