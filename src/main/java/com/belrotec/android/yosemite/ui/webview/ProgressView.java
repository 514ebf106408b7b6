/*
 * Draws a horizontal progress bar as a filled rectangle from the left edge, with a width that is
 * the given percentage of the view's width. onSizeChanged stores the size, setProgress stores the
 * value and asks for a redraw, and onDraw combines the two.
 */
package com.belrotec.android.yosemite.ui.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * 自定义ProgresBar ，子类化View
 */
public class ProgressView extends View {
    /**
     * Width and height stay 0 until the first layout, so nothing is drawn before then.
     */
    private int mWidth;
    private int mHeight;
    private int progress;
    private Paint mPaint;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 创建一个画笔
        mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(ConvertUtils.dp2px(1));

        mPaint.setColor(Color.RED);
    }

    /**
     * Multiplying before dividing keeps integer precision: width 1080 at progress 37 gives 39960 /
     * 100 = 399 pixels.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        //canvas 画布,在这里你可以根据你的需求去绘制各种你想要的图像。
        canvas.drawRect(0, 0, mWidth * progress / 100, mHeight, mPaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        this.mWidth = w;
        this.mHeight = h;
        super.onSizeChanged(w, h, oldW, oldH);
    }

    public void setColor(int color) {
        this.mPaint.setColor(color);
    }

    /**
     * Expects 0 to 100 and does no clamping; invalidate schedules onDraw with the new value.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
