/*
 * An AppCompatImageView fixed to center-crop scaling, which scales the image to cover the view and
 * crops the overflow.
 */
package com.fendadex.common.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 居中裁剪显示的ImageView
 */
public class KlzzCenterCropImageView extends AppCompatImageView {
    public KlzzCenterCropImageView(Context context) {
        super(context);
        applyCenterCrop(context, null);
    }

    public KlzzCenterCropImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyCenterCrop(context, attrs);
    }

    public KlzzCenterCropImageView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCenterCrop(context, attrs);
    }

    /**
     * Runs after the superclass constructor has read attributes, so a scaleType set in XML is
     * replaced; the context and attrs arguments are not used.
     */
    private void applyCenterCrop(Context context, AttributeSet attrs) {
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
}
