/*
 * An overlay view bound to an IMaskPlayer, with show and dismiss callbacks.
 */
package com.fendadex.obberen.pad.ui.laya2;

import android.view.View;

public interface ILayaMask {

    View getMask();

    void bind(IMaskPlayer player);

    void onShowMask();

    void onDismissMask();

    // 是否只允许一个存在，每次add，都会dismiss之前的
    boolean isSingle();

    boolean isShow();
}
