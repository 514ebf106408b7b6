/*
 * A radio button that applies an optional integer text size from the KlzzText attribute, converted
 * by DensityUtils and set in pixels; the one-argument constructor keeps the inherited size.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fendadex.util.DensityUtils;
import com.fendadex.obberen.pad.R;

/**
 * 单选按钮，文本自适应
 */

public class KlzzRadioButton extends AppCompatRadioButton {

    public KlzzRadioButton(Context context) {
        super(context);
    }

    public KlzzRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
    }

    public KlzzRadioButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttribute(context, attrs);
    }

    private void loadAttribute(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.KlzzText);
            // -1 marks the attribute as absent. Recycling after setTextSize is fine because the
            // value has already been copied out.
            int textSize = typedArray.getInt(0, -1);
            if (textSize != -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(context, textSize));
            }
            typedArray.recycle();
        }
    }
}
