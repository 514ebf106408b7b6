/*
 * Wraps the WeChatManagerUtils helper for WeChat install checks, sharing, login-code storage and
 * payment. Every public method is static and forwards to the matching helper call. Only sharing
 * adds work of its own: the share bean's thumbnail is shrunk before the bean is handed on.
 */
package com.hm.kids.share.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fendadex.obberen.pad.wxshare.WeChatBean;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;

public class WxShareUtil {
    public static boolean isWeChatAppInstalledAndSupported(Context context) {
        return WeChatManagerUtils.isWeChatAppInstalledAndSupported(context);
    }

    /**
     * 微信分享
     *
     * @param context
     * @param weChatShareBean 分享对象
     */
    public static void share(Context context, WeChatShareBean weChatShareBean) {
        // The bean's thumbnail is overwritten with the possibly scaled bitmap, so the caller's
        // bean holds the smaller image after the call.
        weChatShareBean.setThumbData(getWxShareBitmap(weChatShareBean.getThumbData()));
        WeChatManagerUtils.weChatShare(context, weChatShareBean, false);
    }

    // 像素数不小于64*1024时，等比缩放到150以内
    public static Bitmap getWxShareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // For example, 200x200 = 40000 pixels is under 65536 and is returned unchanged, while
        // 400x300 = 120000 pixels goes on to be scaled.
        int size = bitmap.getWidth() * bitmap.getHeight();
        if (size < 64 * 1024) {
            return bitmap;
        }
        int size1 = Math.min(150, 150);
        float scaleWidth = ((float) size1) / bitmap.getWidth();
        float scaleHeight = ((float) size1) / bitmap.getHeight();
        // The smaller ratio keeps the aspect and fits both sides within 150: for 400x300,
        // min(0.375, 0.5) = 0.375, which gives 150x112 after the int cast truncates 112.5.
        float scale = Math.min(scaleWidth, scaleHeight);
        return Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
    }

    public static Bitmap getWxShareBitmap(Resources res, int resId) {
        // decodeResource returns null when the resource cannot be decoded, and the overload above
        // passes that null back.
        return getWxShareBitmap(BitmapFactory.decodeResource(res, resId));
    }

    public static void weChatLogin(Context context) {
        WeChatManagerUtils.weChatLogin(context);
    }

    public static String getLoginCode() {
        return WeChatManagerUtils.getLoginCode();
    }

    public static void setLoginCode(String loginCode) {
        WeChatManagerUtils.setLoginCode(loginCode);
    }

    /**
     * 微信支付
     *
     * @param weChatBean 微信支付参数
     */
    public static void weChatPay(Context context, WeChatBean weChatBean) {
        WeChatManagerUtils.weChatPay(context,weChatBean);
    }
}
