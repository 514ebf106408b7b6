/*
 * Draws a square view with a circular progress ring, a bold value text with its unit and a smaller
 * title text. The constructor reads the colours, title, unit and cap style from XML attributes;
 * the title falls back to "进度" and the unit to "%". setProgress stores the target and points one
 * shared ValueAnimator from 0 to it. show, showDelay or a size change post a runnable that starts
 * the animator, and each animation frame writes the animated value back into mProgress and
 * redraws. Progress is read as a percentage, so 100 sweeps the full circle.
 */
package com.fendadex.obberen.core.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.obberen.core.R;

/**
 * 自定义圆形进度条
 * 默认进度样式为平头进度样式，可自定义为圆头样式
 */
public class CirCleScheduleProgressView extends View {
    /**
     * 画笔，画圆弧
     */
    private Paint mPaint;
    /**
     * 画笔，画百分比文本和进度文本
     */
    private TextPaint mTextPaint;
    /**
     * 圆弧范围，总范围
     */
    private RectF mRectFloat;
    /**
     * 测量实际文本大小
     */
    private Rect mRect;

    /**
     * Created by the first setProgress call and aimed at the new value by every call; its update
     * listener writes the animated value back into mProgress.
     */
    private ValueAnimator mValueAnimator;
    /**
     * 进度title
     */
    private String mTitle;
    /**
     * 进度单位
     */
    private String mUnits;
    /**
     * 进度条厚度，决定画笔的宽度
     */
    private int mCirclePadding;
    /**
     * 背景色颜色
     */
    private int mBackgroundColor;
    /**
     * 进度展示颜色
     */
    private int mForegroundColor;
    /**
     * 进度文本颜色
     */
    private int mProgressTextColor;
    /**
     * title文本颜色
     */
    private int mTitleColor;
    /**
     * 进度
     */
    private float mProgress;
    /**
     * 开始进度动画
     */
    private Runnable mRunnable;

    public CirCleScheduleProgressView(Context context) {
        this(context, null);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirCleScheduleProgressView);
        // Any colour left unset in XML falls back to the fixed default given here.
        mBackgroundColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_backgroundColor, Color.parseColor("#F1F1F1"));
        mForegroundColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_ForegroundColor, Color.parseColor("#63C397"));
        mProgressTextColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_progressTextColor, Color.parseColor("#63C397"));
        mTitleColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_titleTextColor, Color.parseColor("#666666"));
        mTitle = typedArray.getString(R.styleable.CirCleScheduleProgressView_titleText);
        mUnits = typedArray.getString(R.styleable.CirCleScheduleProgressView_progressTextUnit);
        // A style of 1 gives round arc ends in init; any other value, including the default 0,
        // gives flat ends.
        int style = typedArray.getInteger(R.styleable.CirCleScheduleProgressView_progressStyle, 0);
        typedArray.recycle();
        init(style);
        // These defaults are applied after the TypedArray is recycled, and an empty string from
        // XML is replaced too, not just a missing one.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "进度";
        }
        if (TextUtils.isEmpty(mUnits)) {
            mUnits = "%";
        }
    }

    private void init(int style) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // Round caps reach half the stroke width past each arc end, so a small progress still
        // shows a rounded dot.
        mPaint.setStrokeCap(style == 1 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRectFloat = new RectF();
        mRect = new Rect();
        // The lambda reads mValueAnimator only when it runs, so it needs setProgress to have
        // created the animator first; show and showDelay check this before posting.
        mRunnable = () -> mValueAnimator.start();
    }

    /**
     * Only stores the value and retargets the animator; nothing animates until show, showDelay or
     * the next size change posts the start.
     */
    public void setProgress(float progress) {
        this.mProgress = progress;
        initAnimator();
    }

    /**
     * init animation
     */
    private void initAnimator() {
        // The animator and its listener are created once and reused, so repeated setProgress calls
        // do not stack listeners.
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.setDuration(200);
            mValueAnimator.addUpdateListener(animation -> {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
        // Every animation restarts from 0 rather than from the value on screen: setProgress(40)
        // and later setProgress(60) plays 0 to 60 when shown.
        mValueAnimator.setFloatValues(0f, mProgress);
    }

    public void show() {
        // Does nothing before the first setProgress, while an animation is running, or when the
        // view has no handler, which is the case while it is not attached.
        if (mValueAnimator != null && !mValueAnimator.isRunning() && getHandler() != null) {
            getHandler().post(mRunnable);
        }
    }

    public void showDelay(long delay) {
        if (mValueAnimator != null && !mValueAnimator.isRunning() && getHandler() != null) {
            getHandler().postDelayed(mRunnable, delay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller spec size for both sides and ignores the spec modes, so a 300 by 500
        // offer measures as 300 by 300.
        final int result = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(result, result);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starting the animation here lets a progress set before layout play once the view has a
        // size.
        show();
        // Ring thickness is one fifteenth of the width. With w = 300 it is 20 px, the arc rect is
        // inset 20 px, and the arc radius (300 - 40) / 2 = 130 matches the background circle
        // radius in onDraw.
        mCirclePadding = w / 15;
        mRectFloat.set(mCirclePadding, mCirclePadding, w - mCirclePadding, h - mCirclePadding);
        mPaint.setStrokeWidth(mCirclePadding);
    }

    /**
     * Truncates to at most one decimal digit, then removes trailing zeros and a trailing point.
     * For example, 66.666 gives "66.6", 50.0 gives "50" and 99.99 gives "99.9", because the digits
     * are cut rather than rounded.
     */
    protected String format2String(final float progress) {
        String s = String.valueOf(progress);
        if (s.indexOf(".") > 0) {
            if (s.substring(s.indexOf(".")).length() > 2) {
                s = s.substring(0, s.indexOf(".") + 2);
            }
            // 去掉多余的0
            s = s.replaceAll("0+?$", "");
            // 如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String progress = format2String(mProgress) + mUnits;

        // The grey full circle is drawn first so the coloured arc paints over it. The arc starts
        // at the 3 o'clock angle and sweeps clockwise: progress 25 gives 90 degrees.
        mPaint.setColor(mBackgroundColor);
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() >> 1) - mCirclePadding, mPaint);
        mPaint.setColor(mForegroundColor);
        canvas.drawArc(mRectFloat, 0, mProgress / 100 * 360, false, mPaint);

        mTextPaint.setColor(mTitleColor);
        // Text sizes scale with the width: the title uses a tenth and the value a fifth, so a 300
        // px view gets 30 px and 60 px text.
        mTextPaint.setTextSize(getWidth() / 10f);
        mTextPaint.setFakeBoldText(false);
        // The title baseline sits below the centre by the ring thickness, its own glyph height and
        // 10 px. This puts it under the value text, whose baseline is at centre plus thickness.
        canvas.drawText(mTitle, getWidth() >> 1, (getHeight() >> 1) + mCirclePadding + getFontDistance(mTitle) + 10, mTextPaint);

        mTextPaint.setColor(mProgressTextColor);
        mTextPaint.setTextSize(getWidth() / 5f);
        mTextPaint.setFakeBoldText(true);
        canvas.drawText(progress, getWidth() >> 1, (getHeight() >> 1) + mCirclePadding, mTextPaint);
    }

    /**
     * Returns the tight glyph height of the string at the paint's current text size. onDraw calls
     * it after setting the title size, so it measures the title as drawn.
     */
    private int getFontDistance(String message) {
        mRect.setEmpty();

        mTextPaint.getTextBounds(message, 0, message.length(), mRect);
        return mRect.bottom - mRect.top;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending start posted by showDelay so the animator does not start after the view
        // leaves the window.
        if (mRunnable != null) {
            getHandler().removeCallbacks(mRunnable);
        }
    }
}
