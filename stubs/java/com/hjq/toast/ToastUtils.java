// Stand-in for Toaster / ToastUtils (hjq): shows a Android Toast, optionally in a custom layout.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static Application sApplication;
    private static int sLayoutId;
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sApplication = application;
    }

    /** Layout for later toasts; its TextView android:id/message (or first TextView) shows the text. */
    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void show(int stringId) {
        if (sApplication != null) {
            show(sApplication.getText(stringId));
        }
    }

    public static void show(CharSequence text) {
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(() -> {
            if (sToast != null) {
                sToast.cancel();
            }
            Toast toast;
            if (sLayoutId != 0) {
                toast = new Toast(sApplication);
                View view = LayoutInflater.from(sApplication).inflate(sLayoutId, null);
                TextView message = view.findViewById(android.R.id.message);
                if (message == null) {
                    message = firstTextView(view);
                }
                if (message != null) {
                    message.setText(text);
                }
                toast.setView(view);
                toast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            } else {
                toast = Toast.makeText(sApplication, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            }
            sToast = toast;
            toast.show();
        });
    }

    private static TextView firstTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = firstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
