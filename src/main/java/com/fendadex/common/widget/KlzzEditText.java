/*
 * A text input whose size attribute is converted through DensityUtils before being applied in
 * pixels, with setters for size and for resource-id colours resolved through the application
 * context.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import com.google.android.material.textfield.TextInputEditText;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.fendadex.AppContext;
import com.fendadex.util.DensityUtils;
import com.fendadex.obberen.pad.R;

public class KlzzEditText extends TextInputEditText {

    public KlzzEditText(Context context) {
        super(context);
    }

    public KlzzEditText(Context context, AttributeSet attr) {
        super(context, attr);
        loadAttribute(context, attr);
    }

    public KlzzEditText(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        loadAttribute(context, attr);
    }

    private void loadAttribute(Context context, AttributeSet attr) {
        if (attr != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.KlzzText);
            // The value is read as a plain integer at index 0 of KlzzText; -1 means the attribute
            // is absent and the inherited size is kept. The one-argument constructor never reaches
            // this code.
            int textSize = typedArray.getInt(0, -1);
            typedArray.recycle();
            if (textSize != -1) {
                // Pixel units stop setTextSize from scaling the already converted value a second
                // time.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(context, textSize));
            }
        }
    }

    public void setKlzzTextSize(int textSize) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.toPx(AppContext.getContext(), textSize));
    }

    /**
     * textColor is a colour resource id, not a colour value.
     */
    public void setKlzzsTextColor(int textColor) {
        setTextColor(AppContext.getContext().getResources().getColor(textColor));
    }

    public void setKlzzsHintColor(int textColor) {
        setHintTextColor(AppContext.getContext().getResources().getColor(textColor));
    }
}
