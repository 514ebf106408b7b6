package com.hm.kids.utils;

import com.hm.kids.egret.HmEgretMessageHandler;

/**
 * Tips shown over the course page.
 */
public class HmEgretToast {

    public static void showSuccess(HmEgretMessageHandler messageHandler, CharSequence msg) {
        HmToastUtils.show(msg);
    }
}
