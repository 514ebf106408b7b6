/*
 * Vertical A–Z index bar that gives each letter an equal slice of the height inside the padding.
 * Its width is the measured width of "A" plus the horizontal padding, and its height is taken from
 * the parent's spec. When a finger moves or lifts, the Y position is mapped to a slice index,
 * clamped to the array, stored as currentLetter and reported to the listener.
 */
package com.fendadex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class LetterSideBar extends View {
        /** 绘制的文本 */
        public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F",
                        "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
                        "S", "T", "U", "V", "W", "X", "Y", "Z" };
        /** 选中更新listener */
        private OnLetterTouchListener letterTouchListener;

        /**
         * Shared by measuring, drawing and nothing else; it is created once with a 6sp text size
         * and a fixed teal colour.
         */
        private Paint paint;

        /** 选中的字母 */
        private String currentLetter;

        public LetterSideBar(Context context) {
            this(context, null);
        }

        public LetterSideBar(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_SP, 6, getResources()
                                            .getDisplayMetrics()));
            paint.setColor(0xff5cc2b4);
        }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = (int) paint.measureText("A");
        // Takes the spec size whatever its mode, so the bar fills the height it is offered.
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int wPadding = this.getPaddingLeft() + this.getPaddingRight();

        setMeasuredDimension(w + wPadding, h);
    }

    @Override
        protected void onDraw(Canvas canvas) {
            // 获取绘制区域高度
            int h = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom()
                            - 0;
            // 根据绘制区域的高度计算每一个字母绘制的区域的高度
            int singleHeight = h / LETTERS.length;

            // 这里绘制每一个字母
            for (int i = 0; i < LETTERS.length; i++) {
                // Centres each letter horizontally across the full view width, using that letter's
                // own measured width.
                int x = (getWidth() / 2 - (int) paint.measureText(LETTERS[i]) / 2);
                // Centre of slice i. With a 520 px height and no padding, singleHeight is 20, so
                // "C" (i = 2) is centred at y = 50.
                int y = i * singleHeight + singleHeight / 2 + this.getPaddingTop();


                // 绘制文本基线坐标,通过操作字体的ascent/descent,top/bottom能够控制文字的对齐
                Paint.FontMetrics f = paint.getFontMetrics();
                // Moves the point from the slice centre to a text baseline so that the glyph's
                // top-to-bottom box is centred vertically on it.
                y += (int) ((f.bottom - f.top) / 2.0f - f.bottom);

                // 绘制字母
                canvas.drawText(LETTERS[i], x, y, paint);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only MOVE and UP select a letter. Returning true for every action, DOWN included,
            // keeps the gesture's later events coming to this view.
            switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                            // 获取滑动到的索引
                            int index = (int) ((event.getY() - this.getPaddingTop()) / ((this.getHeight()
                                            - this.getPaddingTop() - this.getPaddingBottom()) / LETTERS.length));

                            // Clamping keeps drags above the top or below the bottom on the first
                            // or last letter.
                            if (index < 0) {
                                    index = 0;
                            } else if (index > LETTERS.length - 1) {
                                    index = LETTERS.length - 1;
                            }

                            currentLetter = LETTERS[index];

                            // 通知外界进行列表调整等操作
                            if (letterTouchListener != null) {
                                    // Fires on every MOVE event, so the listener gets the same
                                    // letter repeatedly while the finger stays inside one slice.
                                    letterTouchListener.onLetterSelected(currentLetter);
                            }

                            this.invalidate();
                            break;
                    default:
                            break;
            }
            return true;
        }

        public void setOnLetterTouchListener(OnLetterTouchListener letterTouchListener) {
            this.letterTouchListener = letterTouchListener;
        }

        /**
         * Receives the selected letter from LETTERS for each handled touch event.
         */
        public interface OnLetterTouchListener {

                void onLetterSelected(CharSequence str);
        }
}
