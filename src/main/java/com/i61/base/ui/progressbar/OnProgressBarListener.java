/*
 * Callback reporting a progress value together with its maximum.
 */
package com.i61.base.ui.progressbar;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
