/*
 * Callback receiving a clicked item's position and its child view.
 */
package com.fendadex.obberen.pad.ui.view.loopview.listener;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(int position, View child);
}
