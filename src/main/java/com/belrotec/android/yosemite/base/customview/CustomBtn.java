/*
 * Composite button that inflates a layout and applies the text, size and color read from XML
 * attributes to its inner TextView.
 */
package com.belrotec.android.yosemite.base.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotec.android.yosemite.R;

public class CustomBtn extends RelativeLayout {

    private final TextView textView;

    private final String text;
    private final float textSize;
    private final int textColor;

    public CustomBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_color_btn, this, true);
        textView = findViewById(R.id.tv_text);

        TypedArray typed = context.obtainStyledAttributes(attrs,  R.styleable.BunnyBtnAttr);
        text = typed.getString(R.styleable.BunnyBtnAttr_text);
        // getDimension already returns pixels, hence COMPLEX_UNIT_PX below; a missing size or
        // color defaults to 0.
        textSize = typed.getDimension(R.styleable.BunnyBtnAttr_textSize, 0);
        textColor = typed.getColor(R.styleable.BunnyBtnAttr_textColor, 0);
        // Recycled once all attributes are read; the TypedArray must not be used afterwards.
        typed.recycle();

        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
    }

    /**
     * Reads the live TextView text, so it reflects setText calls rather than the XML attribute.
     */
    public String getText() {
        return textView.getText().toString();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
