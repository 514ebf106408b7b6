/*
 * A seek bar that, once interception is switched on, only responds to a press that lands on the
 * thumb's bounds widened by 50 pixels on each side; otherwise every touch goes to the stock seek
 * bar. The bounds are read again on each press, so they follow the thumb as it moves.
 */
package com.i61.graphics.validator.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

public class DragSeekBar extends AppCompatSeekBar {

    private boolean mInterceptClick = false;
    private Rect mRect;

    public DragSeekBar(Context context) {
        super(context);
    }

    public DragSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The thumb bounds are captured on every press, even when interception is off, so
            // interceptAction always tests against the thumb's current position.
            this.mRect = getThumb().getBounds();
            // Returning true consumes the press without handing it to super, so later move events
            // of the gesture still reach super. Returning false declines the gesture, which keeps
            // the bar from jumping to a tapped spot.
            if (this.mInterceptClick) {
                return this.interceptAction(x, y);
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean interceptAction(float x, float y) {
        if (this.mRect == null) {
            return true;
        }
        Rect rect = this.mRect;
        // Only the horizontal span is widened. For example, with bounds left 100 and right 140,
        // Rect.contains accepts x from 50 up to 189, and y must stay within the thumb's own top
        // and bottom.
        Rect thumbRect = new Rect(rect.left - 50, rect.top, rect.right + 50, rect.bottom);
        return thumbRect.contains((int) x, (int) y);
    }

    /**
     * Switches the press-only-on-thumb behaviour on or off; the new value applies from the next
     * press.
     */
    public void interceptAction(boolean interceptClick) {
        this.mInterceptClick = interceptClick;
    }
}
