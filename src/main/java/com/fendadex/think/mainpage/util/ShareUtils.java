/*
 * Shows a WeChat share popup for a web page and reports back to its H5 callback once a share has
 * been sent. Both menu choices set the bean's timeline flag, raise a global share flag, call
 * weChatShare and close the popup. On dismiss, that flag is read and cleared and becomes
 * cb.onCallBack("").
 */
package com.fendadex.think.mainpage.util;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fendadex.think.mainpage.R;
import com.fendadex.think.mainpage.other.jsbridge.CallBackFunction;
import com.fendadex.obberen.pad.ui.popwin.ShareWindows;
import com.fendadex.obberen.pad.wxshare.WeChatManagerUtils;
import com.fendadex.obberen.pad.wxshare.WeChatShareBean;

public class ShareUtils {


    public static void showShareWindows(AppCompatActivity atvy, String title, WeChatShareBean sharBean, CallBackFunction cb) {
//   判断是否安装微信
        if (!WeChatManagerUtils.isWeChatAppInstalledAndSupported(atvy)) {
            // A missing or unsupported WeChat shows a toast and returns without calling cb.
            ToastUtils.showShort(R.string.share_no_we_chat);
            return;
        }


        // A finishing activity returns silently, also without calling cb.
        if (atvy.isFinishing()) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
        }
        ShareWindows mShares = new ShareWindows(atvy);
        //监听分享状态
        mShares.setOnShareSelectListener(new ShareWindows.OnShareSelectListener() {
            @Override
            public void shareFriendsCircle() {
                // true is used for the friends-circle choice and false for sharing to friends
                // below. The share flag is set before the popup closes so the dismiss listener can
                // tell a chosen share from a plain close.
                sharBean.setTimeLineCb(true);
                WeChatManagerUtils.setShareFlag(true);
                WeChatManagerUtils.weChatShare(atvy, sharBean);
                mShares.dismissPopWin();
            }

            @Override
            public void shareFriends() {
                sharBean.setTimeLineCb(false);
                WeChatManagerUtils.setShareFlag(true);
                WeChatManagerUtils.weChatShare(atvy, sharBean);
                mShares.dismissPopWin();
            }
        });

        mShares.setOnDismissListener(() -> {
            // Closing without a choice leaves the flag false, so no callback fires. Resetting it
            // keeps a later popup from reporting a stale share.
            if (WeChatManagerUtils.getShareFlag()) {
                LogUtils.d("分享成功了");
                WeChatManagerUtils.setShareFlag(false);
                if (cb != null)
                    cb.onCallBack(""); //回调给H5，分享成功
            }
        });

        mShares.showPopWin();
    }

}
