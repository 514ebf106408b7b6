package com.fendadex.obberen.core.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.ColorInt;

/**
 * Builds styled text piece by piece: each style call applies to the piece added last, e.g.
 * start("Name: ").style(Typeface.BOLD).next(name).build().
 */
public class SpannableHelper {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    private SpannableHelper(CharSequence text) {
        next(text);
    }

    public static SpannableHelper start(CharSequence text) {
        return new SpannableHelper(text);
    }

    public static SpannableHelper newStart(CharSequence text) {
        return new SpannableHelper(text);
    }

    public SpannableHelper next(CharSequence text) {
        mStart = mBuilder.length();
        if (text != null) mBuilder.append(text);
        return this;
    }

    /**
     * Adds the text on a new line.
     */
    public SpannableHelper nextLine(CharSequence text) {
        mBuilder.append('\n');
        return next(text);
    }

    public SpannableHelper style(int typefaceStyle) {
        return span(new StyleSpan(typefaceStyle));
    }

    public SpannableHelper color(@ColorInt int color) {
        return span(new ForegroundColorSpan(color));
    }

    public SpannableHelper click(ClickableSpan clickableSpan) {
        return span(clickableSpan);
    }

    private SpannableHelper span(Object span) {
        mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return mBuilder;
    }

    /**
     * Shows the text in the view with its click spans working.
     */
    public void show2(TextView textView) {
        textView.setText(mBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
