/*
 * Supplies the view for an index, given a reusable view and its parent.
 */
package com.fendadex.obberen.pad.ui.view.loopview.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface ILoopViewAdapter {
    View getView(int chIndex, View chView, ViewGroup chParents);
}
