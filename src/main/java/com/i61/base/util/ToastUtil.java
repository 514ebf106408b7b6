/*
 * Shows toasts through utilcode's ToastUtils using one custom view, inflated once from view_toast
 * and reused for every message. Each call writes the text into that view's message TextView, then
 * shows it at the default position or centered.
 */
package com.i61.base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.braririo.util.ContextHolder;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.i61.base.uiframework.R;

public final class ToastUtil {
    private static final String TAG = "ToastUtil";

    /**
     * Double-checked lazy inflation: the view is built with whichever context asks first and is
     * then shared by all later calls, whatever context they pass.
     */
    private static View getToastView(Context context) {
        if(toastView == null) {
            synchronized (ToastUtil.class) {
                if(toastView == null) {
                    toastView = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
                }
            }
        }
        return toastView;
    }
    private static View toastView;

    /**
     * 默认显示的消息
     */
    public static void show(Context context, @NonNull CharSequence msg) {
        // An empty message returns before the shared view is touched.
        if(ObjectUtils.isEmpty(msg))
            return;

        View view = getToastView(context);

        TextView textView = view.findViewById(R.id.message);
        textView.setText(msg);
        // Any exception from making or showing the toast is swallowed, so a failed toast shows
        // nothing and reports nothing.
        try {
            ToastUtils.make()
                    .show(view);
        } catch (Exception e) {
        }
    }

    public static void showCenter(Context context, @NonNull CharSequence msg){
        if(ObjectUtils.isEmpty(msg))
            return;

        View view = getToastView(context);

        TextView textView = view.findViewById(R.id.message);
        textView.setText(msg);
        try {
            ToastUtils.make()
                    .setGravity(Gravity.CENTER,0,0)
                    .show(view);
        } catch (Exception e) {

        }
    }

    /**
     * Resolves the string through the context held by ContextHolder.
     */
    public static void showCenter(@StringRes int resId) {
        Context context = ContextHolder.getContext();
        showCenter(context, context.getString(resId));
    }
}
