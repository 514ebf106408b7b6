package com.fendadex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that hands every drawable given to setBackground to MirroredDrawable instead of
 * storing it directly.
 */
public class MirroredImageView extends AppCompatImageView {

    public MirroredImageView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setBackground(Drawable background) {
        // Null clears the background directly; any other drawable is wrapped in a
        // MirroredDrawable before the base class receives it.
        super.setBackground(background == null ? null : new MirroredDrawable(background));
    }

    public MirroredImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MirroredImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
