/*
 * Declares the one display call that dialog holders such as ChineseHolderImpl implement.
 */
package com.fendadex.obberen.pad.ui;

/**
 * 处理弹框的显示
 */
public interface IDisplayHolder {

    void show();

}
