package com.hm.kids.view.video.ani;

import android.graphics.Rect;
import android.view.View;

/**
 * A view and the bounds it animates between.
 */
public class ScaleModel {
    public View view;
    public Rect startRect;
    public Rect endRect;

    public ScaleModel(View view, Rect startRect, Rect endRect) {
        this.view = view;
        this.startRect = startRect;
        this.endRect = endRect;
    }
}
