/*
 * Shows toasts through ToastUtils with the app's hint layout. Each show sets the view first, and
 * the class-level lock keeps setting the view and showing together when several threads call in.
 */
package com.hm.kids.utils;

import com.hjq.toast.ToastUtils;
import com.hm.kids.R;

/**
 * 弹出提示语
 */
public class HmToastUtils {

    /**
     * Both config methods apply hm_toast_hint, so error toasts and normal toasts share one layout.
     */
    private static void configErrorToast() {
        ToastUtils.setView(R.layout.hm_toast_hint);
    }

    private static void configNormalToast() {
        ToastUtils.setView(R.layout.hm_toast_hint);
    }

    public synchronized static void show(CharSequence msg) {
        configNormalToast();
        ToastUtils.show(msg);
    }

    public synchronized static void showError(CharSequence msg) {
        configErrorToast();
        ToastUtils.show(msg);
    }

    public synchronized static void show(int id) {
        configNormalToast();
        ToastUtils.show(id);
    }

    public synchronized static void showError(int id) {
        configErrorToast();
        ToastUtils.show(id);
    }


}
