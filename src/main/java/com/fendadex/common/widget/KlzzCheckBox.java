/*
 * An AppCompatCheckBox whose text size is given in dp, as an integer XML attribute or through
 * setKlzzTextSize, and is converted to pixels before being applied.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fendadex.AppContext;
import com.fendadex.util.DensityUtils;
import com.fendadex.obberen.pad.R;

public class KlzzCheckBox extends AppCompatCheckBox {
    public KlzzCheckBox(Context context) {
        super(context);
    }

    public KlzzCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextSize(context, attrs);
    }

    public KlzzCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTextSize(context, attrs);
    }

    private void applyTextSize(Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.KlzzText);
            // -1 marks a missing attribute, so an explicit -1 is ignored too.
            int textSize = typedArray.getInt(0, -1);
            typedArray.recycle();
            if (-1 != textSize) {
                // Set in pixel units so the converted value is not scaled again; for example, 16
                // becomes 16dp in pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        DensityUtils.dpToPx(context, textSize));
            }
        }
    }

    /**
     * Converts with the application context rather than the view's.
     */
    public void setKlzzTextSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dpToPx(AppContext.getContext(), size));
    }

    /**
     * Expects a color resource id, not a color int.
     */
    public void setKlzzsTextColor(int color) {
        setTextColor(AppContext.getContext().getResources()
                .getColor(color));
    }
}
