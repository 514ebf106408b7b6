/*
 * Draws a speaker-style icon: a filled dot with up to two concentric arcs opening to the right,
 * and animates the arcs while playing. start() posts a self-rescheduling 400 ms step that cycles
 * mStatus through 1, 2 and 3, and onDraw shows one more arc at each step. pause() cancels the step
 * and shows both arcs. All geometry is scaled from the size captured in onSizeChanged.
 */
package com.fendadex.obberen.pad.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.R;

public class AudioPlayIconView extends View {

    private int mWidth;
    private int mHeight;
    private Paint mPaint;
    /**
     * Animation step. It is 0 before any start, then 1 to 3. While playing, 1 shows only the dot,
     * 2 adds the inner arc and 3 adds the outer arc.
     */
    private int mStatus;

    /**
     * While false, onDraw shows both arcs whatever mStatus holds.
     */
    private boolean mStartPlay;

    private Runnable mTick;

    public AudioPlayIconView(Context context) {
        this(context, null);
    }

    public AudioPlayIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioPlayIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Reused by every arc in onDraw, so drawing allocates no rectangles.
     */
    private RectF mRectF;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AudioPlayIconView, defStyleAttr, 0);
        int color = attributes.getColor(R.styleable.ThermometerProgress_tp_backgroundColor, Color.parseColor("#4bc53b"));

        attributes.recycle();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mRectF = new RectF();
        mStatus = 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so the animation loop stops once the view leaves the window.
        getHandler().removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Every size follows from the height. With mHeight 80, height is 40 (the dot centre) and
        // width is 10 (the stroke width and dot diameter), and the two arcs get radii 20 and 40.
        int height = mHeight >> 1;
        int width = height >> 2;

        canvas.translate((-mWidth >> 1) + (width >> 1), 0);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(width);
        canvas.drawCircle(height, height, width >> 1, mPaint);
        if (mStatus > 1 || !mStartPlay) {
            mPaint.setStyle(Paint.Style.STROKE);
            mRectF.set(height - (width << 1), height - (width << 1), height + (width << 1), height + (width << 1));
            // Sweeps from -45 to +45 degrees, giving an arc centred on the right side of the dot.
            canvas.drawArc(mRectF, -45, 90, false, mPaint);

            if (mStatus > 2 || !mStartPlay) {
                mPaint.setStyle(Paint.Style.STROKE);
                mRectF.set(height - (width << 2), height - (width << 2), height + (width << 2), height + (width << 2));
                canvas.drawArc(mRectF, -45, 90, false, mPaint);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }

    public void pause() {
        removeCallbacks(mTick);
        mStartPlay = false;
        // Status 1 makes the next start() begin its cycle from the dot alone.
        mStatus = 1;
        invalidate();

    }

    public void start() {
        mStartPlay = true;
        // Every 400 ms this steps mStatus 1→2→3→1, redraws, and schedules the next step by calling
        // start() again. A pending step is dropped first, so a second start() runs no second loop;
        // before the view is attached, the step waits for the attach.
        removeCallbacks(mTick);
        postDelayed(mTick = () -> {
            if (mStatus < 3) {
                mStatus += 1;
            } else {
                mStatus = 1;
            }
            invalidate();
            start();
        }, 400);
    }
}
