package com.hm.kids.utils.graphics;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectUtil {
    public static void computeAdd(Rect rectF, int dx) {
        rectF.left += dx;
        rectF.top += dx;
        rectF.right += dx;
        rectF.bottom += dx;
    }

    /**
     * Scales the edges about the origin, so the size scales too. The int products can overflow for
     * large values.
     */
    public static void computeMul(Rect rectF, int dx) {
        rectF.left *= dx;
        rectF.top *= dx;
        rectF.right *= dx;
        rectF.bottom *= dx;
    }

    public static void enlarge(Rect rectF, Rect p) {
        rectF.left -= p.left;
        rectF.right += p.right;
        rectF.top -= p.top;
        rectF.bottom += p.bottom;
    }

    /**
     * Each compound assignment narrows the float result to int by truncation. For example, left 10
     * minus 1.7 gives 8.3, which becomes 8.
     */
    public static void enlarge(Rect rectF, RectF p) {
        rectF.left -= p.left;
        rectF.right += p.right;
        rectF.top -= p.top;
        rectF.bottom += p.bottom;
    }

}
