package com.fendadex.obberen.pad.ui.dialog;

import android.app.Dialog;

/**
 *    desc   : 消息对话框的事件监听
 */
public interface MessageDialog$OnListener {

    /**
     * 点击确定
     */
    void onConfirm(Dialog dialog);

    /**
     * 点击取消
     */
    void onCancel(Dialog dialog);
}
