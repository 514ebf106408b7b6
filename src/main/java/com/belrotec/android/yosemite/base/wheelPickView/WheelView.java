package com.belrotec.android.yosemite.base.wheelPickView;

import android.content.Context;

/**
 * The wheel's callbacks.
 */
public class WheelView {
    /**
     * The entry at index was selected, by the user or by {@link WheelItemView#setSelectedIndex(int)}.
     */
    public interface OnSelectedListener {
        void onSelected(Context context, int index);
    }
}
