// Stand-in for XToast (hjq): a floating window added to the WindowManager of an activity (or, from the Application, as an overlay).
package com.hjq.xtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {
    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private OnToastListener listener;
    private boolean showing;
    private Activity activity;

    public XToast(Activity activity) {
        this((Context) activity);
        this.activity = activity;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    public XToast(Application application) {
        this((Context) application);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private XToast(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        decorView = new FrameLayout(context);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
    }

    public X setView(int layoutId) {
        return setView(LayoutInflater.from(context).inflate(layoutId, decorView, false));
    }

    public X setView(View view) {
        decorView.removeAllViews();
        decorView.addView(view);
        return (X) this;
    }

    public X setWidth(int width) {
        params.width = width;
        return (X) this;
    }

    public X setHeight(int height) {
        params.height = height;
        return (X) this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        return (X) this;
    }

    public X setXOffset(int x) {
        params.x = x;
        return (X) this;
    }

    public X setYOffset(int y) {
        params.y = y;
        return (X) this;
    }

    public X addWindowFlags(int flags) {
        params.flags |= flags;
        return (X) this;
    }

    public X setOnToastListener(OnToastListener listener) {
        this.listener = listener;
        return (X) this;
    }

    public X show() {
        if (!showing) {
            if (activity != null) {
                params.token = activity.getWindow().getDecorView().getWindowToken();
            }
            windowManager.addView(decorView, params);
            showing = true;
            if (listener != null) {
                listener.onShow(this);
            }
        }
        return (X) this;
    }

    public X cancel() {
        if (showing) {
            windowManager.removeViewImmediate(decorView);
            showing = false;
            if (listener != null) {
                listener.onDismiss(this);
            }
        }
        return (X) this;
    }

    /** Applies changed size, position or flags to the shown window. */
    public void update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
    }

    public boolean isShow() {
        return showing;
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return decorView;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return params;
    }

    public <V extends View> V findViewById(int id) {
        return decorView.findViewById(id);
    }
}
