/*
 * Builds animators that move and resize views by writing their left, top, right and bottom bounds
 * directly on each frame, bypassing the layout pass. The single-view overloads animate four named
 * int values between two rectangles over 300 ms and return an unstarted ValueAnimator. The varargs
 * overload drives every ScaleModel entry from one shared ratio through a ValueAnimatorDelegate.
 * Callers must start the returned animator themselves.
 */
package com.hm.kids.view.video.ani;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;

public class ScaleAnimationUtil {

    /**
     * The start rectangle is the view's current bounds, so call this after the view has been laid
     * out; before that all four edges are zero.
     */
    public static ValueAnimator create(View view, Rect end){
        Rect start = new Rect(view.getLeft(),view.getTop(),view.getRight(),view.getBottom());
        return create(view,start,end);
    }

    public static ValueAnimator create(View view, Rect start, Rect end){
        //位移和缩放动画
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofInt("l", start.left, end.left),
                PropertyValuesHolder.ofInt("t", start.top, end.top),
                PropertyValuesHolder.ofInt("r", start.right, end.right),
                PropertyValuesHolder.ofInt("b", start.bottom, end.bottom))
                .setDuration(300);
        // Each frame reads the four interpolated ints by their holder names and sets the bounds
        // directly, so a later layout pass from the parent can overwrite them.
        valueAnimator.addUpdateListener( animation ->  {
            int l = (int) animation.getAnimatedValue("l");
            int t = (int) animation.getAnimatedValue("t");
            int r = (int) animation.getAnimatedValue("r");
            int b = (int) animation.getAnimatedValue("b");
            view.setLeft(l);
            view.setTop(t);
            view.setRight(r);
            view.setBottom(b);
        });
        return valueAnimator;
    }

    public static ValueAnimatorDelegate create(ScaleModel... views){
        // The ratio runs from 0.1 to 1, so the first frame is already a tenth of the way along
        // rather than at startRect.
        return ValueAnimatorDelegate.ofFloat(0.1f, 1f).setDuration(300).addUpdateListener((valueAnimator) -> {
            float ratio = (float) valueAnimator.getAnimatedValue();
            for (ScaleModel view : views) {
                // Entries with a null view are skipped, and their rectangles are never read.
                if(view.view != null){
                    int endL = view.endRect.left;
                    int startL = view.startRect.left;
                    int endT = view.endRect.top;
                    int startT = view.startRect.top;
                    int endR = view.endRect.right;
                    int startR = view.startRect.right;
                    int endB = view.endRect.bottom;
                    int startB = view.startRect.bottom;

                    // Example: startL 0, endL 200 and ratio 0.5 give 100. The cast truncates, but
                    // at ratio 1 the result is exact, so the final bounds equal endRect.
                    int l = startL + (int) ((endL - startL) * ratio);
                    int t = startT + (int) ((endT - startT) * ratio);
                    int r = startR + (int) ((endR - startR) * ratio);
                    int b = startB + (int) ((endB - startB) * ratio);

                    view.view.setLeft(l);
                    view.view.setTop(t);
                    view.view.setRight(r);
                    view.view.setBottom(b);
                }
            }
        });

    }

}
