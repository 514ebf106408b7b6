package com.fendadex.obberen.pad.ui.dialog;

import android.app.Dialog;

/**
 *    desc   : 消息对话框的事件监听
 */
public interface MessageDialog$OnDismissListener {

    /**
     * 对话框消失或被隐藏
     */
    void onDismiss(Dialog dialog);
}
