/*
 * Touch listener for a floating window that drags it with one finger and measures two-finger
 * pinches. Every event goes first to a ScaleGestureDetector. Its begin and end callbacks store a
 * span magnitude in nLenStart and nLenEnd and pass both to ScaleGestureListener. Single-pointer
 * moves reposition the window through BaseDraggable.updateLocation.
 */
package com.fendadex.obberen.pad.ui.popwin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.hjq.xtoast.draggable.BaseDraggable;
import com.fendadex.obberen.pad.function.log.KlzzLogWriter;

@SuppressLint("ClickableViewAccessibility")
class MovingAndScaleDraggable extends BaseDraggable {

    private ScaleGestureDetector scaleGesture;
    private double nLenStart;
    private double nLenEnd;
    private float mViewDownX;
    private float mViewDownY;

    public MovingAndScaleDraggable(Context context, ScaleGestureListener listener) {
        scaleGesture = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The inherited onScale returns false, so the detector keeps its previous spans
                // from when the pinch began, and the ratios read at the end compare against those.
                return super.onScale(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                float xfactor = detector.getCurrentSpanX() / detector.getPreviousSpanX();
                float yfactor = detector.getCurrentSpanY() / detector.getPreviousSpanY();

                // Euclidean length of the x and y span ratios; e.g. ratios 1.2 and 0.9 give
                // sqrt(1.44 + 0.81) = 1.5.
                nLenStart = Math.sqrt(((double) xfactor * xfactor + (double) yfactor * yfactor));
                KlzzLogWriter.d("onScaleBegin", "xFactor = " + xfactor + ",yFactor = " + yfactor);
                KlzzLogWriter.d("onScaleBegin", "scaleFactor = " + detector.getScaleFactor());
                KlzzLogWriter.d("onScaleBegin", "nLenStart = " + nLenStart);
                return super.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                super.onScaleEnd(detector);
                float xfactor = detector.getCurrentSpanX() / detector.getPreviousSpanX();
                float yfactor = detector.getCurrentSpanY() / detector.getPreviousSpanY();

                nLenEnd = Math.sqrt(((double) xfactor * xfactor + (double) yfactor * yfactor));

                KlzzLogWriter.d("onScaleEnd", "xFactor = " + xfactor + ",yFactor = " + yfactor);
                KlzzLogWriter.d("onScaleEnd", "scaleFactor = " + detector.getScaleFactor());
                KlzzLogWriter.d("onScaleEnd", "nLenEnd = " + nLenEnd);
                // The listener receives both lengths only when the pinch ends.
                if (listener != null) {
                    listener.onScaleEnd(nLenStart, nLenEnd);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event, including moves that also drag, before the switch below.
        scaleGesture.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Down position relative to the touched view, kept as the offset between the
                // finger and the window corner.
                mViewDownX = event.getX();
                mViewDownY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves with more than one pointer are ignored here, so a pinch does not drag the
                // window.
                if (event.getPointerCount() == 1) {
                    float nowX = event.getRawX();
                    // Raw screen coordinates minus the status bar height, then minus the down
                    // offset, keep the same point of the window under the finger.
                    float nowY = event.getRawY() - getStatusBarHeight();
                    updateLocation(nowX - mViewDownX, nowY - mViewDownY);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The release is consumed only when isTouchMove returns true; all other events
                // return false and pass on to the views.
                return isTouchMove(mViewDownX, event.getX(), mViewDownY, event.getY());
            }
            default:
                break;
        }
        return false;
    }

    public interface ScaleGestureListener {
        void onScaleEnd(double startLen, double endLen);
    }


}
