/*
 * Draws a square ring progress indicator: a background ring, a foreground arc covering the
 * progress as a share of 360 degrees, a title under the center and the formatted value plus a unit
 * at the center. The constructor reads colors, text sizes, cap style and an optional two- or
 * three-color gradient from XML. onSizeChanged derives the ring thickness, the arc bounds and the
 * gradient from the width. setProgress either redraws at once or prepares an animator from 0 to
 * the value. That animator runs only after show, showDelay or a size change posts the shared start
 * runnable to the view's handler, and detaching removes a pending post.
 */
package com.fendadex.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.common.R;
import com.fendadex.obberen.core.utils.UIUtils;

/**
 * 圆形进度自定义View控件
 */
public class CirCleScheduleProgressView extends View {

    private Paint mPaint;
    private TextPaint mTextPaint;
    private ValueAnimator mValueAnimator;

    /**
     * Percentage shown, where 100 maps to a full 360-degree sweep; while animating, the update
     * listener overwrites it with intermediate values.
     */
    private float mProgress;
    private int mBackgroundColor;
    private int mForegroundColor;
    private String mTitle;
    private String mUnits;
    private int mTitleColor;
    private int mProgressTextColor;
    /**
     * -1 means size the text from the view width in onDraw; any other value is treated as dp.
     */
    private int mProgressTextSize;
    private int mTitleTextSize;
    /**
     * One tenth of the width, used both as the ring's inset and as its stroke width.
     */
    private int mCirclePadding;
    /**
     * Bounds of the foreground arc, inset by mCirclePadding on every side.
     */
    private RectF mRectFloat;
    private Rect mRect;
    /**
     * Shared start action, posted by show and showDelay and removed again in onDetachedFromWindow.
     */
    private Runnable mRunnable;
    /**
     * Null unless gradient colors were given; when set, it has the same length as mPositions (2 or
     * 3).
     */
    private int[] mGradientColors;
    private float[] mPositions;
    private LinearGradient mGradient;

    public CirCleScheduleProgressView(Context context) {
        this(context, null);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirCleScheduleProgressView);
        mBackgroundColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_backgroundColor, Color.parseColor("#F1F1F1"));
        mForegroundColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_foregroundColor, Color.parseColor("#63C397"));
        mProgressTextColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_progressTextColor, Color.parseColor("#63C397"));
        mTitleColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_titleTextColor, Color.parseColor("#666666"));
        mTitle = typedArray.getString(R.styleable.CirCleScheduleProgressView_titleText);
        mTitleTextSize = typedArray.getInt(R.styleable.CirCleScheduleProgressView_titleTextSize, -1);
        mProgressTextSize = typedArray.getInt(R.styleable.CirCleScheduleProgressView_progressTextSize, -1);
        mUnits = typedArray.getString(R.styleable.CirCleScheduleProgressView_progressTextUnit);

        // A color of 0 (fully transparent black) counts as unset, so a gradient needs at least the
        // start and end colors.
        int fgStartColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_foregroundStartColor, 0);
        int fgCenterColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_foregroundCenterColor, 0);
        int fgEndColor = typedArray.getColor(R.styleable.CirCleScheduleProgressView_foregroundEndColor, 0);

        // Three stops are spread evenly at 0, 0.5 and 1; a center color without both ends is
        // ignored.
        if (fgStartColor != 0 && fgCenterColor != 0 && fgEndColor != 0) {
            mGradientColors = new int[3];
            mGradientColors[0] = fgStartColor;
            mGradientColors[1] = fgCenterColor;
            mGradientColors[2] = fgEndColor;

            //设置三个颜色的位置
            mPositions = new float[3];
            mPositions[0] = 0;
            mPositions[1] = 0.5f;
            mPositions[2] = 1.0f;
        } else if (fgStartColor != 0 && fgEndColor != 0) {
            mGradientColors = new int[2];
            mGradientColors[0] = fgStartColor;
            mGradientColors[1] = fgEndColor;

            //设置两个颜色的位置
            mPositions = new float[2];
            mPositions[0] = 0;
            mPositions[1] = 1.0f;
        }

        // Style 1 gives the arc round ends; any other value keeps flat ends.
        int progressStyle = typedArray.getInteger(R.styleable.CirCleScheduleProgressView_progressStyle, 0);
        typedArray.recycle();
        init(progressStyle);
        // Defaults apply when the attributes are absent or empty.
        if (TextUtils.isEmpty(mTitle)) {
            mTitle = "进度";
        }
        if (TextUtils.isEmpty(mUnits)) {
            mUnits = "%";
        }
    }

    /**
     * 获取指定的文字的高度
     *
     * @param text 要测量的文字
     * @return 文字边界的高度
     */
    private int getFontDistance(String text) {
        mRect.setEmpty();
        mTextPaint.getTextBounds(text, 0, text.length(), mRect);
        return mRect.bottom - mRect.top;
    }

    private void init(int progressStyle) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(progressStyle == 1 ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRectFloat = new RectF();
        mRect = new Rect();
        // Posted to the handler rather than called directly; show and showDelay check that the
        // animator exists before posting it.
        mRunnable = () -> mValueAnimator.start();
    }

    private void initAnimator() {
        // The animator is built once. Every animated setProgress call sets its end value to the
        // new mProgress.
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.setDuration(200);
            mValueAnimator.addUpdateListener((animator) -> {
                mProgress = (Float) animator.getAnimatedValue();
                invalidate();
            });
        }
        // Each call restarts from 0, so updating 40 then 70 animates 0 to 70 rather than 40 to 70.
        // Nothing starts here: show, showDelay or a size change must follow.
        mValueAnimator.setFloatValues(0, mProgress);
    }

    /**
     * Cuts to at most one decimal digit without rounding, then strips trailing zeros and a bare
     * point: 12.39f gives "12.3" and 50.0f gives "50".
     */
    protected String format2String(float valueStr) {
        String srtValue = String.valueOf(valueStr);
        // A string with no point is returned unchanged.
        if (srtValue.indexOf(".") > 0) {
            if (srtValue.substring(srtValue.indexOf(".")).length() > 2) {
                srtValue = srtValue.substring(0, srtValue.indexOf(".") + 2);
            }
            srtValue = srtValue.replaceAll("0+?$", "");//去掉多余的0
            srtValue = srtValue.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return srtValue;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending delayed start so the animator doesn't run after the view leaves the
        // window.
        if (mRunnable != null) {
            getHandler().removeCallbacks(mRunnable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String progressTextStr = format2String(mProgress) + mUnits;
        //画背景色
        mPaint.setShader(null);
        mPaint.setColor(mBackgroundColor);
        // With the stroke style and a stroke width of mCirclePadding, this draws a ring. For a 200
        // px view the padding is 20, so the ring is centered on radius 80, the same radius as
        // mRectFloat (20 to 180).
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() >> 1) - mCirclePadding, mPaint);

        if (mGradientColors == null) {
            //画前景色
            mPaint.setColor(mForegroundColor);
        } else {
            mPaint.setShader(mGradient);
        }

        // The sweep starts at the 3 o'clock position and runs clockwise; a progress of 25 sweeps
        // 90 degrees.
        canvas.drawArc(mRectFloat, 0, (mProgress / 100f) * 360, false, mPaint);

        //画标题
        mTextPaint.setColor(mTitleColor);
        // When no size is set, the title is a tenth of the width and not bold; an explicit size is
        // converted from dp and drawn bold.
        if (mTitleTextSize == -1) {
            mTextPaint.setTextSize(getWidth() / 10f);
            mTextPaint.setFakeBoldText(false);
        } else {
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setTextSize(UIUtils.dp2Px(getContext(), mTitleTextSize));
        }
        // The baseline sits mCirclePadding + 10 px below the center, so the title appears under
        // the value.
        canvas.drawText(mTitle, getWidth() >> 1, (getHeight() >> 1) + mCirclePadding + 10, mTextPaint);

        //画进度值
        mTextPaint.setColor(mProgressTextColor);
        // The automatic value text is twice the automatic title size (a fifth of the width).
        if (mProgressTextSize == -1) {
            mTextPaint.setTextSize(getWidth() / 5f);
        } else {
            mTextPaint.setTextSize(UIUtils.dp2Px(getContext(), mProgressTextSize));
        }

        mTextPaint.setFakeBoldText(true);
        // The baseline is at the center, so the value text sits just above the middle of the ring.
        canvas.drawText(progressTextStr, getWidth() >> 1, getHeight() >> 1, mTextPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller spec size whatever the mode, so the view is always square and the ring
        // and arc stay circular.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Starts an animation prepared before layout; the post runs later, after the padding and
        // arc bounds below are set.
        show();
        mCirclePadding = w / 10;
        mRectFloat.set(mCirclePadding, mCirclePadding, w - mCirclePadding, h - mCirclePadding);
        mPaint.setStrokeWidth(mCirclePadding);

        if (mGradientColors != null) {
            //创建线性渲染
            mGradient = new LinearGradient(w, h, 0, 0, mGradientColors, mPositions, Shader.TileMode.MIRROR);
        }
    }

    /**
     * 设置进度
     *
     * @param newProgress 新的进度
     */
    public void setProgress(float newProgress) {
        // Animated by default, so callers must still call show or showDelay unless a size change
        // follows.
        setProgress(newProgress, true);
    }

    /**
     * With isAnim set, the value is stored and the animator prepared but not started; without it,
     * the view just redraws at the new value.
     */
    public void setProgress(float newProgress, boolean isAnim) {
        mProgress = newProgress;
        if (isAnim) {
            initAnimator();
        } else {
            invalidate();
        }
    }

    /**
     * Skipped when no animated setProgress has run, when an animation is already running or when
     * the view has no handler yet.
     */
    public void show() {
        if (mValueAnimator != null && !mValueAnimator.isRunning() && getHandler() != null) {
            getHandler().post(mRunnable);
        }
    }

    /**
     * Same conditions as show, but the start is delayed by delay milliseconds.
     */
    public void showDelay(long delay) {
        if (mValueAnimator != null && !mValueAnimator.isRunning() && getHandler() != null) {
            getHandler().postDelayed(mRunnable, delay);
        }
    }
}
