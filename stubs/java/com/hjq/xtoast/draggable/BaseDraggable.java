// Stand-in for XToast (hjq): base of touch listeners that move a floating window.
package com.hjq.xtoast.draggable;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.hjq.xtoast.XToast;

public abstract class BaseDraggable implements View.OnTouchListener {
    private XToast<?> toast;

    public void start(XToast<?> toast) {
        this.toast = toast;
    }

    protected XToast<?> getXToast() {
        return toast;
    }

    protected int getStatusBarHeight() {
        Resources res = toast.getContext().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Moves the window so its top-left corner is at (x, y) on screen. */
    protected void updateLocation(float x, float y) {
        WindowManager.LayoutParams params = toast.getWindowParams();
        params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
        params.x = (int) x;
        params.y = (int) y;
        toast.update();
    }

    /** True when the finger moved further than the touch slop (a drag, not a tap). */
    protected boolean isTouchMove(float downX, float upX, float downY, float upY) {
        int slop = ViewConfiguration.get(toast.getContext()).getScaledTouchSlop();
        return Math.abs(downX - upX) >= slop || Math.abs(downY - upY) >= slop;
    }
}
