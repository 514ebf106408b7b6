/*
 * Debounces input. An Enter key-down or a first-finger touch-down that comes within 500 ms of the
 * last accepted one is reported as a repeat. Only accepted events move the shared timestamp, and
 * moves, ups and other keys always pass.
 */
package com.fendadex.obberen.rtc.agora.ui;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

public class ViewUtil {
    /**
     * Shared by both checks and by every view. The value -1 means nothing has been accepted yet.
     */
    private static long mLastTouchTime = -1L;

    static final boolean checkDoubleKeyEvent(KeyEvent event, View v) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // Example: an event is accepted at 10,000 ms. An Enter at 10,300 gives 300 < 500
                // and is dropped. One at 10,600 is accepted and restarts the window.
                if (mLastTouchTime != -1
                        && SystemClock.elapsedRealtime() - mLastTouchTime < 500) {
                    return true;
                }

                mLastTouchTime = SystemClock.elapsedRealtime();
            }
        }

        return false;
    }

    static final boolean checkDoubleTouchEvent(MotionEvent ev, View v) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (mLastTouchTime != -1
                    && SystemClock.elapsedRealtime() - mLastTouchTime < 500) {
                return true;
            }

            mLastTouchTime = SystemClock.elapsedRealtime();

        }

        return false;
    }
}
