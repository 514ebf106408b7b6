/*
 * Draws a background with a fixed-width scanner strip that sweeps horizontally over it, clipped to
 * a pill shape. An ObjectAnimator drives setScanTransition, and each value invalidates the
 * drawable so draw repositions the strip. onBoundsChange sets the clip path and the animation
 * range from the current bounds.
 */
package com.belrotec.android.yosemite.utils;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ScanDrawable extends Drawable implements Animatable {

    private Drawable background;

    private Drawable scanner;

    private Rect bounds;

    private Paint mPaint;

    private int scanTransition;

    private Path clipPath;

    private ObjectAnimator animator;

    public ScanDrawable(@NonNull Drawable background, @NonNull Drawable scanner) {
        this.background = background;
        this.scanner = scanner;

        bounds = new Rect();

        mPaint = new Paint( Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAlpha(0xFF);

        clipPath = new Path();

        // The property name maps to setScanTransition; the 0 to 100 range is replaced once bounds
        // are known.
        animator = ObjectAnimator.ofInt(this, "scanTransition", 0, 100);
        animator.setDuration(5000);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        background.setBounds(bounds);
        background.draw(canvas);

        // The scanner is drawn into a layer using mPaint, so setAlpha and setColorFilter affect
        // only the strip, not the background.
        int save = canvas.saveLayer(null, mPaint, Canvas.ALL_SAVE_FLAG);
        canvas.clipPath(clipPath);

        // The strip's left edge is scanTransition and it is always 100 px wide.
        scanner.setBounds(scanTransition, bounds.top, scanTransition + 100, bounds.bottom);
        scanner.draw(canvas);

        canvas.restoreToCount(save);
    }

    public void setScanTransition(int scanTransition) {
        this.scanTransition = scanTransition;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds.set(bounds);

        this.clipPath.reset();
        // A corner radius of half the height makes a pill shape; a height of 40 gives radius 20.
        this.clipPath.addRoundRect(new RectF(bounds), (float)(bounds.bottom - bounds.top) / 2.0f, (float)(bounds.bottom - bounds.top) / 2.0f, Path.Direction.CCW);

        // The range starts and ends 100 px outside the bounds so the strip fully enters and
        // leaves; bounds 0 to 300 give -100 to 400.
        animator.setIntValues(bounds.left - 100, bounds.right + 100);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        // end jumps the animation to its final value instead of freezing it mid-sweep.
        animator.end();
    }
}
