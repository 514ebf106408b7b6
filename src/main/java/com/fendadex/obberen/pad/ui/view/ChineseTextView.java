/*
 * A text view that replaces its typeface with a font loaded from the app's assets at construction,
 * whichever constructor is used.
 */
package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class ChineseTextView extends AppCompatTextView {

    public ChineseTextView(@NonNull Context context) {
        this(context, null);
    }

    public ChineseTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChineseTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each instance reads the font file from assets again; the path is relative to the assets
        // folder root.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "font/chinese.ttf"));
    }
}
