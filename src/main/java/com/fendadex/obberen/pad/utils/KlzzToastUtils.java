/*
 * Shows toasts through the ToastUtils library and switches the toast layout between a hint style
 * and an error style. The pad or phone variant of each layout is chosen with DeviceUtils.isTablet.
 * The static type field holds the current style (0 none, 1 hint, 2 error), so setView is called
 * only when the style changes. init must run before any show call.
 */
package com.fendadex.obberen.pad.utils;

import android.app.Application;

import com.blankj.utilcode.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.fendadex.obberen.pad.R;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

public class KlzzToastUtils {
    public static int type;

    public static void init(Application application) {
        ToastUtils.init(application);
        // 自定义样式
        setHintView();


    }

    private static void setErrorView() {
        // 自定义样式
        if (type != 2) {
            ToastUtils.setView(DeviceUtils.isTablet() ? R.layout.toast_error_pad : R.layout.toast_error_phone);
            type = 2;
        }
    }

    private static void setHintView() {
        // 自定义样式
        if (type != 1) {
            ToastUtils.setView(DeviceUtils.isTablet() ? R.layout.toast_hint_pad : R.layout.toast_hint_phone);
            type = 1;
        }
    }

    /**
     * The lock keeps the layout switch and the show call together, so another call through these
     * methods cannot swap the view in between. The message text is logged before it is shown.
     */
    public synchronized static void show(CharSequence text) {
        KlzzLogWriter.i(text.toString());
        setHintView();
        ToastUtils.show(text);

    }

    public synchronized static void showErrorMsg(CharSequence text) {
        KlzzLogWriter.e(text.toString());
        setErrorView();
        ToastUtils.show(text);
    }

    public synchronized static void show(int resId) {
        setHintView();
        ToastUtils.show(resId);
    }
}
