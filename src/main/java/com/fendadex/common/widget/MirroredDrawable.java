/*
 * Wraps another drawable and draws it flipped left to right, at its intrinsic size and centered in
 * the canvas.
 */
package com.fendadex.common.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MirroredDrawable extends Drawable {

    final Drawable mDrawable;
    final Matrix matrix = new Matrix();

    public MirroredDrawable(Drawable drawable) {
        mDrawable = drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        int saveCount = canvas.save();
        matrix.reset();
        // Mirrors about the canvas's vertical center line, so the centered drawable stays in the
        // same place after the flip.
        matrix.preScale(-1f, 1f, canvas.getWidth() / 2, canvas.getHeight() / 2);
        canvas.concat(matrix);
        Rect rect = new Rect();
        rect.left = (canvas.getWidth() - mDrawable.getIntrinsicWidth()) / 2;
        rect.top = (canvas.getHeight() - mDrawable.getIntrinsicHeight()) / 2;
        rect.right = rect.left + mDrawable.getIntrinsicWidth();
        rect.bottom = rect.top + mDrawable.getIntrinsicHeight();
        // The wrapped drawable's bounds are overwritten on every draw.
        mDrawable.setBounds(rect);
        mDrawable.draw(canvas);
        // Restoring to the saved count removes the mirror matrix before anything else is drawn.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
