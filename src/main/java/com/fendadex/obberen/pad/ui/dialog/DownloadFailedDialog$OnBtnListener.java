package com.fendadex.obberen.pad.ui.dialog;

/**
 * 回调接口
 */
public interface DownloadFailedDialog$OnBtnListener {

    /**
     * 左边按钮被点击
     */
    void leftBtnClick();

    /**
     * 右边按钮被点击
     */
    void rightBtnClick();
}
