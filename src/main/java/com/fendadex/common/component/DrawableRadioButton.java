/*
 * A RadioButton that routes its compound drawables through a DrawableHelper. Attributes from XML
 * are read into the helper at construction, and later changes made through either intrinsic-bounds
 * setter are copied into it. After each change the helper is applied to this button unless it
 * reports being empty.
 */
package com.fendadex.common.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 自定义单选按钮
 */

public class DrawableRadioButton extends RadioButton {
    private DrawableHelper drawableHelper;

    /**
     * Reads no attributes, so the helper only appears once a drawable setter is called.
     */
    public DrawableRadioButton(Context context) {
        super(context);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The helper may already exist if a drawable setter ran during the superclass constructor.
        if (drawableHelper == null) {
            drawableHelper = new DrawableHelper();
        }
        drawableHelper.readAttributes(context, attrs);
        if (!drawableHelper.isEmpty()) {
            drawableHelper.applyTo(this);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top,
                                                        Drawable right, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        // Lazy creation matters because this override can be invoked from the superclass
        // constructor before this class's constructor body runs. The field has no initializer, so
        // a helper created then is kept.
        if (drawableHelper == null) {
            drawableHelper = new DrawableHelper();
        }
        drawableHelper.setDrawables(left, top, right, bottom);
        if (!drawableHelper.isEmpty()) {
            drawableHelper.applyTo(this);
        }
    }

    @TargetApi(17)
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(Drawable start, Drawable top,
                                                                Drawable end, Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(start, top, end, bottom);
        if (drawableHelper == null) {
            drawableHelper = new DrawableHelper();
        }
        drawableHelper.setDrawables(start, top, end, bottom);
        if (!drawableHelper.isEmpty()) {
            // Uses applyRelativeTo rather than applyTo for the start and end variant.
            drawableHelper.applyRelativeTo(this);
        }
    }
}
