package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * A plain container that the camera preview surface is added to and removed from.
 */
public class SimpleLayout extends FrameLayout {

    public SimpleLayout(Context context) {
        this(context, null);
    }

    public SimpleLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
