package com.i61.base.widget;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.Nullable;

import com.i61.base.uiframework.R;

/**
 * 应用内弹窗的基类: 无标题、透明窗口背景
 */
public class CommonDialog extends Dialog {

    public CommonDialog(@Nullable Context context) {
        super(context, R.style.PopupDialog);
    }
}
