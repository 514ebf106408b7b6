/*
 * Hides a TextView when its text is null or empty and shows it otherwise.
 */
package com.fendadex.obberen.pad.utils;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;

/**
 * 监听UI赋值的工具类
 */
public class ObserveUiUtils {
    public static void setVisibleIfNotNull(TextView textView, String text) {
        textView.setVisibility(StringUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden, so an empty value clears any old text and
        // a later visible state shows the current value.
        textView.setText(text);
    }
}
