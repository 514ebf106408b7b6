/*
 * Receives the position and root child view of the item just brought forward.
 */
package com.fendadex.obberen.pad.ui.view.loopview.listener;

import android.view.View;

/**
 * 子View转动结束的回调
 */
public interface OnItemSelectedListener {
    void selected(int position, View rootChild);
}
