/*
 * Draws a vertical A to Z index strip and reports which letter a finger is over. The width fits
 * the letter A plus horizontal padding, and the height is whatever the parent offers. onDraw
 * splits the padded height into 26 equal rows with each letter centred in its row. Move and up
 * touches map the y position to a row using the same row height, clamp it, store the letter, call
 * the listener and redraw.
 */
package com.fendadex.obberen.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 索引右边字母 View
 */
public class LetterSideBar extends View {
    /**
     * 字母表
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z"};
    private Paint mPaint;

    /**
     * The letter picked by the latest touch; it is passed to the listener.
     */
    private String mCurrTouchLetter;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
        // 抗锯齿
        mPaint.setAntiAlias(true);
        // 10 sp converted with this view's display metrics, so the text follows the user's font
        // scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mPaint.setColor(0xff245d64);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 1.宽度为字母 A 的宽度加上左右内边距
        int width = (int) mPaint.measureText(LETTERS[0]) + getPaddingLeft() + getPaddingRight();

        // 2.高度取测量规格给出的像素值，然后设置测量后的视图的大小。
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //1.view 自己的高度 / 字母数组的长度 = 每个字母所占的高度
        int itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // 2.计算当前字母应该在的位置：item的中心点 + 已经绘制的item高度 + 顶部内边距
            int centerY = itemHeight / 2 + i * itemHeight + getPaddingTop();

            // 3.调整坐标系原点(文字和字母的矩形区域的中心)到画笔的baseline
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // 中心点到基线的距离
            float baseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom;
            // int强转 -9.999 = -9 , -0.7856 = 0 , 0.4925 = 0 , 9.889 = 9
            int centerY2Baseline = (int) baseline;
            // 字母居中显示 ：view中心点的Y + 中心点到基线的距离
            centerY = centerY + centerY2Baseline;
            // 4.绘制文字，水平居中
            int textWidth = (int) mPaint.measureText(LETTERS[i]);
            int x = getMeasuredWidth() / 2 - textWidth / 2;
            canvas.drawText(LETTERS[i], x, centerY, mPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN is not handled here, so a tap with no movement picks its letter only when
        // the finger lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The index is the touch y, less the top padding, divided by the row height. Touches
                // above or below the letters clamp to A or Z.
                int currentIndex = (int) ((event.getY() - getPaddingTop()) / ((getHeight() - getPaddingTop() - getPaddingBottom()) / LETTERS.length));
                // With 20 px rows and no top padding, y = 45 gives row 2, "C". A y of 600 gives
                // 30, which is clamped to 25, "Z".
                if (currentIndex < 0) currentIndex = 0;
                else if (currentIndex > LETTERS.length - 1) currentIndex = LETTERS.length - 1;
                mCurrTouchLetter = LETTERS[currentIndex];
                if (mListener != null) mListener.onTouch(mCurrTouchLetter);
                invalidate();
                break;
        }
        // 必须要返回true 才能完整的触摸响应
        return true;
    }

    /**
     * Optional; while it is null, touches only update the letter and redraw.
     */
    private OnLetterTouchListener mListener;

    public void setOnLetterTouchListener(OnLetterTouchListener listener) {
        mListener = listener;
    }

    public interface OnLetterTouchListener {
        /**
         * 回调接口
         */
        void onTouch(CharSequence letter);
    }
}
