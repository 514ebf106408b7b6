/*
 * Static helpers that edit a RectF in place: they shift or scale all four edges by one value, or
 * grow each side by its own amount.
 */
package com.hm.kids.utils.graphics;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectFUtil {
    public static void computeAdd(RectF rectF, float dx) {
        rectF.left += dx;
        rectF.top += dx;
        rectF.right += dx;
        rectF.bottom += dx;
    }

    public static void computeMul(RectF rectF, float dx) {
        rectF.left *= dx;
        rectF.top *= dx;
        rectF.right *= dx;
        rectF.bottom *= dx;
    }


    /**
     * Each field of p is an outward distance for that side, and negative values shrink the
     * rectangle instead.
     */
    public static void enlarge(RectF rectF, RectF p) {
        rectF.left -= p.left;
        rectF.right += p.right;
        rectF.top -= p.top;
        rectF.bottom += p.bottom;
    }

    public static void enlarge(RectF rectF, Rect p) {
        rectF.left -= p.left;
        rectF.right += p.right;
        rectF.top -= p.top;
        rectF.bottom += p.bottom;
    }
}
