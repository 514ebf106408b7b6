/*
 * Button whose constructors pass straight to AppCompatButton and whose setBackground override
 * builds a one-entry StateListDrawable from the given drawable, then hands the original drawable
 * to the base class as the background.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

public class PressButtonView extends AppCompatButton {

    public PressButtonView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void setBackground(Drawable background) {
        StateListDrawable drawable = new StateListDrawable();
        // An empty state array matches every view state, so this entry would apply whether the
        // button is pressed, focused or idle.
        drawable.addState(new int[]{},background);
        super.setBackground(background);
    }

    public PressButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PressButtonView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
