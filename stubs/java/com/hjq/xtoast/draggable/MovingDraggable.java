// Stand-in for XToast (hjq): drags the floating window with one finger.
package com.hjq.xtoast.draggable;

import android.view.MotionEvent;
import android.view.View;

public class MovingDraggable extends BaseDraggable {
    private float downX;
    private float downY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                updateLocation(event.getRawX() - downX, event.getRawY() - getStatusBarHeight() - downY);
                break;
            case MotionEvent.ACTION_UP:
                return isTouchMove(downX, event.getX(), downY, event.getY());
            default:
                break;
        }
        return false;
    }
}
