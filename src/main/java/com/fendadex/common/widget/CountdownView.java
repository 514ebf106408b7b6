/*
 * A TextView that, once clicked, disables itself and counts down once per second showing the
 * remaining seconds, then restores its earlier text and re-enables. performClick starts the
 * countdown by posting this view as a Runnable, and run reposts itself until the count reaches
 * zero.
 */
package com.fendadex.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 倒计时TextView
 */
@SuppressLint("AppCompatCustomView")
public final class CountdownView extends TextView implements Runnable {

    private CharSequence originalText;
    private int totalTime = 60;
    private int remainingSeconds;
    private boolean stopped;

    @RequiresApi(api = 21)
    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Made clickable on attach so taps reach performClick.
        setClickable(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending tick stops a running countdown; the view then stays disabled and
        // keeps the countdown text.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        originalText = getText();
        setEnabled(false);
        // totalTime is copied here, so setTotalTime affects only the next countdown.
        remainingSeconds = totalTime;
        post(this);
        return handled;
    }

    @Override
    public void run() {
        // With totalTime 60, the first tick shows 59 at once, and the 61st tick, about 60 seconds
        // after the click, sees zero and restores.
        if (0 == remainingSeconds || stopped) {
            setText(originalText);
            setEnabled(true);
            stopped = false;
        } else {
            --remainingSeconds;
            setText(remainingSeconds + "\tS");
            postDelayed(this, 1000L);
        }
    }
}
