// Stand-in for XToast (hjq): show / dismiss callbacks of a floating window.
package com.hjq.xtoast;

public interface OnToastListener {
    void onShow(XToast<?> toast);

    void onDismiss(XToast<?> toast);
}
