/*
 * A text view that converts sizes through DensityUtils and applies them in pixels, both from the
 * KlzzText attribute and from its setters; its colour setters take either a direct colour value or
 * a resource id.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fendadex.AppContext;
import com.fendadex.util.DensityUtils;
import com.fendadex.obberen.pad.R;

public class KlzzTextView extends AppCompatTextView {

    public KlzzTextView(Context context) {
        super(context);
    }

    public KlzzTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttribute(context, attrs);
    }

    public KlzzTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttribute(context, attrs);
    }

    private void loadAttribute(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.KlzzText);
            // -1 means there is no size attribute, so the style's size is kept.
            int textSize = typedArray.getInt(0, -1);
            typedArray.recycle();
            if (textSize != -1) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(context, textSize));
            }
        }
    }

    /**
     * Uses the caller's context for the conversion, unlike setKlzzTextSize, which uses the
     * application context.
     */
    public void setScaledTextSize(Context context, float textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(context, textSize));
    }

    /**
     * textColor is an ARGB colour value applied as is; setKlzzsTextColor instead takes a resource
     * id.
     */
    public void setTextColorValue(Context context, int textColor) {
        setTextColor(textColor);
    }

    public void setKlzzTextSize(float textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(AppContext.getContext(), textSize));
    }

    public void setKlzzsTextColor(int textColor) {
        setTextColor(AppContext.getContext().getResources().getColor(textColor));
    }
}
