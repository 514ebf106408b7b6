/*
 * Integer counterparts of the RectF helpers, which edit a Rect in place by shifting or scaling all
 * edges or by growing each side.
 */
package com.hm.kids.utils.graphics;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {
    public static void computeAdd(Rect rect, int dx) {
        rect.left += dx;
        rect.top += dx;
        rect.right += dx;
        rect.bottom += dx;
    }

    public static void computeMul(Rect rect, int dx) {
        rect.left *= dx;
        rect.top *= dx;
        rect.right *= dx;
        rect.bottom *= dx;
    }

    public static void enlarge(Rect rect, Rect p) {
        rect.left -= p.left;
        rect.right += p.right;
        rect.top -= p.top;
        rect.bottom += p.bottom;
    }

    /**
     * Compound assignment casts each float result back to int, truncating toward zero, so left 10
     * minus 2.5 gives 7.
     */
    public static void enlarge(Rect rect, RectF p) {
        rect.left -= p.left;
        rect.right += p.right;
        rect.top -= p.top;
        rect.bottom += p.bottom;
    }

}
