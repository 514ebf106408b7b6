/*
 * Draws a row of equally sized stars from one layered drawable, and a single tap sets the score to
 * the tapped star's index plus one. Every constructor runs initAttrs, which reads star size,
 * spacing, count and drawable from XML attributes. It fills in any missing star size from the
 * drawable's intrinsic size and works out the wrap_content width and height that onMeasure
 * reports. Touches pass through a GestureDetector to handleClick, which updates currentScore,
 * notifies the listener and requests a redraw. onDraw paints each star's background layer, and
 * paints the progress layer over the first currentScore stars.
 */
package com.belrotec.android.yosemite.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.belrotec.android.yosemite.R;

public class BunnyRatingBar extends View {

    private String TAG = "BunnyRatingBar";

    /**
     * star宽高，作为计算offset的基础，
     * star宽高可以由xml属性设置，否则由星星drawable的本身尺寸自动生成
     */
    private int mStarWidth, mStarHeight;

    /**
     * star之间的间距，可以由xml属性设置，默认为0
     */
    private int mStarMargin;

    /**
     * start count，星星的总数
     */
    private int mStarCount;

    /**
     * 星星的图片
     */
    private Drawable starDrawable;

    /**
     * 单次点击手势检测器
     */
    private GestureDetector gestureDetector;

    /**
     * view的默认高度
     */
    private int mHeight;

    /**
     * view的默认宽度
     */
    private int mWidth;

    /**
     * 当前的分数
     */
    private int currentScore;

    /**
     * 分数变化回调
     */
    private OnRateChangeListener rateChangeListener;

    public BunnyRatingBar(Context context) {
        super(context);
        initAttrs(null);
    }

    /**
     * 通过星星宽、星星高计算默认配置
     */
    private void calculateDefaultDimension() {
        // An attribute size wins; otherwise the drawable's intrinsic size is used. If neither
        // exists, the star size and the default dimension both stay 0.
        if (mStarWidth != 0) {
            calculateWidthByStarWidth();
        } else {
            if (starDrawable != null && starDrawable.getIntrinsicWidth() != 0) {
                mStarWidth = starDrawable.getIntrinsicWidth();
                calculateWidthByStarWidth();
            }
        }

        if (mStarHeight != 0) {
            calculateHeightByStarHeight();
        } else {
            if (starDrawable != null && starDrawable.getIntrinsicHeight() != 0) {
                mStarHeight = starDrawable.getIntrinsicHeight();
                calculateHeightByStarHeight();
            }
        }
    }

    private void calculateHeightByStarHeight() {
        mHeight = mStarHeight +
                getPaddingTop() +
                getPaddingBottom();
    }

    private void calculateWidthByStarWidth() {
        // Example: 5 stars 20 px wide with 4 px margins and no padding give 5 * 20 + 4 * 4 = 116.
        // Padding is read when this runs during construction, so padding changed later is not
        // reflected here.
        mWidth = mStarWidth * mStarCount + mStarMargin * (mStarCount - 1)
                + getPaddingLeft() + getPaddingRight();
    }

    private void handleClick(MotionEvent motionEvent) {
        float eventX = motionEvent.getX();
        float eventY = motionEvent.getY();

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();

        // 是否在星星区域
        for (int i = 0; i < mStarCount; i++) {
            int starLeft = paddingLeft + (mStarWidth + mStarMargin) * i;
            int starTop = paddingTop;

            int starRight = starLeft + mStarWidth;
            int starBottom = starTop + mStarHeight;
            // The bounds are strict, so a tap exactly on a star's edge, in a margin or outside the
            // row is ignored. With 20 px stars, 4 px margins and no padding, x = 30 falls in star
            // index 1 (24 to 44) and sets the score to 2.
            if (!(eventX > starLeft && eventX < starRight && eventY > starTop && eventY < starBottom)) {
                continue;
            }


            // Tapping the star that already holds the score changes nothing and does not notify
            // the listener, so a tap cannot clear the rating.
            if (currentScore == i + 1) {
                continue;
            }

            /**
             * 是否要更新星星
             */
            currentScore = i + 1;
            if (rateChangeListener != null) {
                rateChangeListener.onRateChanged(currentScore);
            }

            postInvalidate();

            return;
        }
    }

    private void initAttrs(AttributeSet attrs) {
        // Only the attribute set is read here, so the defStyleAttr and defStyleRes passed to the
        // longer constructors do not affect these values. Missing attributes fall back to a count
        // of 5, zero sizes and margin, and no drawable.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BunnyRatingBar);
        mStarWidth = typedArray.getDimensionPixelSize(R.styleable.BunnyRatingBar_starWidth, 0);
        mStarHeight = typedArray.getDimensionPixelSize(R.styleable.BunnyRatingBar_starHeight, 0);
        mStarMargin = typedArray.getDimensionPixelSize(R.styleable.BunnyRatingBar_starMargin, 0);
        mStarCount = typedArray.getInt(R.styleable.BunnyRatingBar_starCount, 5);
        starDrawable = typedArray.getDrawable(R.styleable.BunnyRatingBar_starDrawable);

        typedArray.recycle();

        /**
         * 计算view的宽高
         */
        calculateDefaultDimension();

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleClick(e);
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

    }

    public int getCurrentScore() {
        return currentScore;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only a LayerDrawable can supply separate empty and filled layers, so any other drawable
        // draws nothing.
        if (starDrawable == null || !(starDrawable instanceof LayerDrawable)) {
            return;
        }

        final int paddingTop = getPaddingTop();
        final int paddingLeft = getPaddingLeft();

        // Nothing is drawn unless the drawable has layers with both ids.
        Drawable background = ((LayerDrawable) starDrawable).findDrawableByLayerId(R.id.background);
        Drawable progress = ((LayerDrawable) starDrawable).findDrawableByLayerId(R.id.progress);
        if (background == null || progress == null) {
            return;
        }

        int left;

        for (int i = 0; i < mStarCount; i++) {
            left = (mStarWidth + mStarMargin) * i + paddingLeft;

            background.setBounds(left, paddingTop, left + mStarWidth, paddingTop + mStarHeight);
            background.draw(canvas);

            // Stars before index currentScore get the progress layer over the background; a score
            // of 3 fills stars 0, 1 and 2.
            if (i < currentScore) {
                progress.setBounds(left, paddingTop, left + mStarWidth, paddingTop + mStarHeight);
                progress.draw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize, heightSize;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Any dimension the parent does not fix takes the precomputed size from
        // calculateDefaultDimension. When both dimensions are exact, the size measured by
        // super.onMeasure is kept.
        if ((widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) &&
                (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)) {
            // android:wrap_content属性
            setMeasuredDimension(mWidth, mHeight);

        } else if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.UNSPECIFIED) {
            // the height of the ratingbar is specified
            setMeasuredDimension(mWidth, heightSize);

        } else if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            // the width of the ratingbar is specified
            setMeasuredDimension(widthSize, mHeight);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setCurrentScore(int currentScore) {
        // The value is not clamped: anything at or above mStarCount fills every star, and 0 or
        // below fills none. The listener is not called. postInvalidate allows this to be called
        // off the UI thread.
        this.currentScore = currentScore;
        postInvalidate();
    }

    public void setRateChangeListener(OnRateChangeListener rateChangeListener) {
        this.rateChangeListener = rateChangeListener;
    }

    /**
     * 分数变化监听事件
     */
    public interface OnRateChangeListener {
        void onRateChanged(int rating);
    }

    public BunnyRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
    }

    public BunnyRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BunnyRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(attrs);
    }
}
