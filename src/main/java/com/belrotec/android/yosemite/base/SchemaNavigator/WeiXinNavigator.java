package com.belrotec.android.yosemite.base.SchemaNavigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.ToastUtils;

/**
 * Opens WeChat after telling the user so; tells the user when WeChat can't be opened.
 */
public class WeiXinNavigator extends SchemaNavigator {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public WeiXinNavigator(Activity activity) {
        super(activity);
    }

    /**
     * @param delay_second the wait before WeChat opens; callers pass milliseconds (2000)
     * @param milestone    the string shown while waiting
     * @param order        the string shown when WeChat can't be opened
     */
    @Override
    public void delayNavigate(int delay_second, int milestone, int order) {
        ToastUtils.showShort(milestone);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) {
                ToastUtils.showShort(order);
                return;
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }, delay_second);
    }
}
