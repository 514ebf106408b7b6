/*
 * Shows text vertically, one character per line, by putting a newline between every pair of
 * characters before the text is stored; a null text becomes empty.
 */
package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        StringBuilder sb = new StringBuilder();
        char[] chars = (text == null ? "" : text.toString()).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // Newlines go only between characters, never after the last one, so "AB" becomes
            // "A\nB".
            sb.append(text.charAt(i));
            if (i < chars.length - 1) sb.append("\n");
        }
        super.setText(sb.toString(), type);
    }
}
