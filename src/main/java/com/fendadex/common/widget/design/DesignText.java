/*
 * A text label widget configured from XML. It reads text, size, colour, gravity, typeface style
 * and single-line settings from styled attributes, inflates a text layout into the container, and
 * applies them to the inner text view. Public setters and the click listener override forward to
 * that inner view, so callers can change the label after construction without reaching into the
 * layout.
 */
package com.fendadex.common.widget.design;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.fendadex.common.widget.KlzzConstraintLayout;
import com.fendadex.common.widget.KlzzTextView;
import com.fendadex.obberen.pad.R;

/**
 * 纯文字描述类
 */
public class DesignText extends KlzzConstraintLayout {
    KlzzTextView textView;
    String text;
    float textSize;
    int textColor;
    int gravity;
    int typefaceStyle = 0;
    boolean singleLine = false;

    public DesignText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        initViews(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // The numbers here are positional indices into the DesignText styleable array; each
        // default, e.g. size 16 and gravity 1, applies when the XML omits that attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DesignText);
        text = typedArray.getString(2);
        textSize = typedArray.getFloat(1, 16);
        textColor = typedArray.getColor(3,
                getResources().getColor(R.color.colorTextNomal));
        gravity = typedArray.getInt(4, 1);
        typefaceStyle = typedArray.getInt(5, 0);
        singleLine = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    private void initViews(Context context) {
        // Inflates into the container returned by getContainer(), and the inner text view is found
        // in the inflated result.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_text,
                getContainer());
        textView = (KlzzTextView) view.findViewById(R.id.widget_text);
        textView.setText(text);
        textView.setScaledTextSize(context, textSize);
        textView.setTextColorValue(context, textColor);
        // Codes 0 to 6 pick centre, left, right, top-centre, left with vertical centring, right
        // with vertical centring, and top-left. With the default 1 the text is left aligned, and
        // any other code keeps the layout's gravity.
        if (gravity == 0) {
            textView.setGravity(Gravity.CENTER);
        } else if (gravity == 1) {
            textView.setGravity(Gravity.LEFT);
        } else if (gravity == 2) {
            textView.setGravity(Gravity.RIGHT);
        } else if (gravity == 3) {
            textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        } else if (gravity == 4) {
            textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else if (gravity == 5) {
            textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else if (gravity == 6) {
            textView.setGravity(Gravity.TOP | Gravity.LEFT);
        }
        // Style 0 is normal and 1 is bold; any other value keeps the layout's typeface.
        if (typefaceStyle == 0) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (typefaceStyle == 1) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        textView.setSingleLine(singleLine);
        // Single-line text that overflows is cut at its end with an ellipsis.
        if (singleLine) {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public void setText(int text) {
        textView.setText(text);
    }

    public void setText(String strText) {
        textView.setText(strText);
    }

    public void setText(CharSequence strText) {
        textView.setText(strText);
    }

    private void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setTextColor(int textColor) {
        textView.setKlzzsTextColor(textColor);
    }

    public void setTextColorFromRes(Context context, int textColor) {
        textView.setTextColorValue(context, textColor);
    }

    public void setKlzzTextSize(float textSize) {
        textView.setKlzzTextSize(textSize);
    }

    /**
     * Casts the int to float and sends it through the same scaled-size path used for the XML size.
     */
    public void setTextSizeFromRes(Context context, int textSize) {
        textView.setScaledTextSize(context, (float) textSize);
    }

    public void setTypedBackgroundResource(@DrawableRes int resid) {
        textView.setBackgroundResource(resid);
    }

    /**
     * Clicks register on the inner text view rather than on this layout, so taps outside the text
     * view's bounds are not delivered.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        textView.setOnClickListener(onClickListener);
    }

    /**
     * Expects a Typeface style constant such as Typeface.BOLD, resolved through the default font
     * family.
     */
    public void setTypeface(int style) {
        textView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public KlzzTextView getTextView() {
        return textView;
    }
}
