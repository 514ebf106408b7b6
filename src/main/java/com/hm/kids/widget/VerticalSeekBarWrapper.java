package com.hm.kids.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holder of a {@link VerticalSeekBar} in the video volume panels.
 */
public class VerticalSeekBarWrapper extends FrameLayout {

    public VerticalSeekBarWrapper(Context context) {
        super(context);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
