// Stand-in for Huawei HMS ML Kit: a detected face (its bounding box).
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;

public class MLFace {
    private final Rect border;

    public MLFace(Rect border) {
        this.border = border;
    }

    public Rect getBorder() {
        return border;
    }

    public float getWidth() {
        return border.width();
    }

    public float getHeight() {
        return border.height();
    }
}
