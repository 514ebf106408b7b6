/*
 * LinearLayout that drops a key or touch event when ViewUtil flags it as a quick repeat. It
 * returns true, so neither this layout nor its children handle that event. Every other event goes
 * through normal dispatch.
 */
package com.fendadex.obberen.rtc.agora.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AGLinearLayout extends LinearLayout {

    public AGLinearLayout(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The timing state is one static field in ViewUtil, so a tap in any such layout can cause
        // an Enter press here within 500 ms to be dropped.
        if (ViewUtil.checkDoubleKeyEvent(event, this)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ViewUtil.checkDoubleTouchEvent(ev, this)) {
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    public AGLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AGLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
