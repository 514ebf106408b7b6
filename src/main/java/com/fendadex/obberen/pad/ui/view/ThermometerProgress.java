/*
 * Draws a thermometer-shaped progress bar: a rounded tube on the left joined to a ring on the
 * right, a gradient-filled inner bar whose length follows a 0–100 progress, and up to four icons
 * centred on the ring or on the bar's end. The constructor reads sizes and colours from styled
 * attributes and derives the tube radius and inner bar thickness. onFinishInflate turns resource
 * ids into drawables, onMeasure fixes the width and a height that fits the ring, the tube and any
 * enlarged icons, and onDraw rebuilds the outline on every pass. setProgress and the animated
 * setProgressAnim both clamp to 0–100 before redrawing.
 */
package com.fendadex.obberen.pad.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.fendadex.obberen.pad.R;

public class ThermometerProgress extends View {

    /**
     * 目标圆环半径
     */
    private float mRingR;

    /**
     * 进度条的长度
     */
    private int mProgressWidth;

    /**
     * 进度条的高度
     */
    private float mProgressHeight;

    /**
     * 笔画宽度
     */
    private float mSw;

    /**
     * 笔画颜色
     */
    private int mStrokeColor;

    /**
     * 内部进度条内间距
     */
    private float mInsideProgressPadding;

    /**
     * 背景颜色
     */
    private int mBgColor;

    /**
     * 内部进度条颜色(起始)
     */
    private int mInsideProgressColorStart;

    /**
     * 内部进度条颜色(结束)
     */
    private int mInsideProgressColorEnd;

    /**
     * 内层进度
     */
    private int mProgress = 0;

    /**
     * Resource id read from XML and resolved in onFinishInflate; -1 means no icon, and the setters
     * skip that value.
     */
    @DrawableRes
    private int mTargetIconRes = -1;

    @DrawableRes
    private int mTargetIconBgRes = -1;

    @DrawableRes
    private int mProgressIconRes = -1;

    /**
     * Falls back to -1 in the constructor when the attribute is absent, like the other icon ids.
     */
    private int mProgressSubIconRes;

    /**
     * Scales an icon against the ring size: drawBitmap multiplies its base height by this ratio,
     * and only values above 1 enlarge the measured height.
     */
    private float mTargetIconAndRingHeightRatio = 1f;

    private float mTargetBgIconAndRingHeightRatio = 1f;

    private float mProgressIconAndRingHeightRatio = 1f;

    private float mProgressSubAndRingHeightRatio = 1f;

    /**
     * Half the thickness of the inner progress line, which onDraw draws with a stroke width of
     * twice this value.
     */
    private float mInsideR;

    /**
     * Inner radius of the tube: half of the progress height after one stroke width is removed from
     * each side.
     */
    private float mProgressR;

    private float mInsideProgressHeight;

    private LinearGradient mLinearGradient;

    private Paint mPaint = new Paint();

    private RectF mRectF = new RectF();

    private Rect mBitmapSizeRect = new Rect();

    private Path mPath = new Path();

    private PorterDuffXfermode mXfermode;

    /**
     * Applied to the canvas before the icons are drawn so that scaled drawables are anti-aliased
     * and bitmap-filtered.
     */
    private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    private Drawable mTargetIcon;

    private Drawable mTargetBgIcon;

    private Drawable mProgressIcon;

    private Drawable mProgressSubIcon;

    /**
     * When set and progress is below 100, the bar stops half a progress-icon width short of the
     * ring instead of running on to the ring centre.
     */
    private boolean mIsLevelMode;

    /**
     * Created on the first animated change and reused after that.
     */
    private ValueAnimator mProgressAnimator;

    public ThermometerProgress(Context context) {
        this(context, null);
    }

    public ThermometerProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThermometerProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ThermometerProgress, defStyleAttr, 0);
        // When unset, the default comes from -1 px; onMeasure replaces the width with the measured
        // width only when it is exactly -1.
        mProgressWidth = a.getDimensionPixelSize(R.styleable.ThermometerProgress_tp_progressWidth, (int) TypedValue.applyDimension(TypedValue.
                COMPLEX_UNIT_PX,
                -1,
                context.getResources().getDisplayMetrics()));
        mRingR = a.getDimensionPixelSize(R.styleable.ThermometerProgress_tp_targetRingRadius, (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP,
                50,
                context.getResources().getDisplayMetrics()));
        mProgressHeight = a.getDimensionPixelSize(R.styleable.ThermometerProgress_tp_progressHeight, (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP,
                50,
                context.getResources().getDisplayMetrics()));
        mSw = a.getDimensionPixelSize(R.styleable.ThermometerProgress_tp_strokeWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, context.getResources().getDisplayMetrics()));
        mStrokeColor = a.getColor(R.styleable.ThermometerProgress_tp_strokeColor, Color.RED);
        mInsideProgressPadding = a.getDimensionPixelSize(R.styleable.ThermometerProgress_tp_insideProgressPadding, 0);
        mBgColor = a.getColor(R.styleable.ThermometerProgress_tp_backgroundColor, Color.BLUE);
        mInsideProgressColorStart = a.getColor(R.styleable.ThermometerProgress_tp_insideProgressColorStart, Color.BLUE);
        mInsideProgressColorEnd = a.getColor(R.styleable.ThermometerProgress_tp_insideProgressColorEnd, Color.TRANSPARENT);
        mProgress = a.getInt(R.styleable.ThermometerProgress_tp_progress, 0);
        if (mProgress < 0) {
            mProgress = 0;
        } else if (mProgress > 100) {
            mProgress = 100;
        }
        mTargetIconRes = a.getResourceId(R.styleable.ThermometerProgress_tp_targetIconRes, -1);
        mTargetIconBgRes = a.getResourceId(R.styleable.ThermometerProgress_tp_targetIconBackgroundRes, -1);
        mProgressIconRes = a.getResourceId(R.styleable.ThermometerProgress_tp_progressIconRes, -1);
        mProgressSubIconRes = a.getResourceId(R.styleable.ThermometerProgress_tp_progressSubIconRes, -1);
        mTargetIconAndRingHeightRatio = a.getFloat(R.styleable.ThermometerProgress_tp_targetIconAndRingDiameterRatio, 1f);
        mTargetBgIconAndRingHeightRatio = a.getFloat(R.styleable.ThermometerProgress_tp_targetBackgroundIconAndRingDiameterRatio, 1f);
        mProgressIconAndRingHeightRatio = a.getFloat(R.styleable.ThermometerProgress_tp_progressIconAndRingDiameterRatio, 1f);
        mProgressSubAndRingHeightRatio = a.getFloat(R.styleable.ThermometerProgress_tp_progressSubIconAndRingDiameterRatio, 1f);
        a.recycle();

        // Example with a 50 px height and a 5 px stroke: mProgressR = (50 - 10) / 2 = 20. With a
        // padding of 2, the inner half-thickness is 20 - 4 = 16.
        mProgressR = (mProgressHeight - mSw * 2) / 2;
        mInsideProgressHeight = mProgressR - mInsideProgressPadding * 2;
        mInsideR = mInsideProgressHeight;
    }

    /**
     * Distance from the centre line to the middle of the tube's stroke, which is where the tube
     * edge meets the ring.
     */
    private float getProgressLineDistance() {
        return mProgressR + mSw / 2;
    }

    /**
     * Horizontal distance from the ring centre to the point where the tube edge meets the ring.
     * With mRingR 50 and a line distance of 22 this is sqrt(2500 - 484) ≈ 44.9. It needs mRingR at
     * least getProgressLineDistance(), otherwise the square root gives NaN.
     */
    private float getDL() {
        return (float) Math.sqrt(Math.pow(mRingR, 2) - Math.pow(getProgressLineDistance(), 2));
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // 1.画背景
        int centerY = getMeasuredHeight() / 2;
        mPath.reset();
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mSw);
        mPaint.setAntiAlias(true);

        // Centres the bar horizontally when mProgressWidth is narrower than the view.
        int sx = (getMeasuredWidth() - mProgressWidth) / 2;
        // The start point lies on the tube's top edge, so close() later joins the path back along
        // that edge.
        mPath.moveTo(sx + mProgressR + 10, centerY);
        mPath.rMoveTo(0, -(mProgressR + mSw / 2));
        // Half the angle at the ring centre that the tube cuts out of the ring. The ring arc
        // starts at 180 + angle and sweeps 360 - 2·angle clockwise, so it leaves a gap only where
        // the tube enters.
        float angle = (float) Math.toDegrees(
            Math.asin((mProgressR + mSw / 2) / ((mRingR + mSw / 2))));
        mRectF.set(sx + mProgressWidth - (mRingR * 2 + mSw * 2), centerY - mRingR - mSw / 2,
                sx + mProgressWidth - mSw / 2, centerY + mRingR + mSw / 2);
        mPath.arcTo(mRectF, angle + 180, 360 - angle * 2);
        // Left rounded cap: a half circle from the bottom (90°) through the left side to the top.
        // arcTo first draws a straight line from the ring's lower junction to its start.
        mRectF.set(mSw / 2 + sx, centerY - mProgressR - mSw / 2, sx + mProgressR * 2 + mSw * 2, centerY + mProgressR + mSw / 2);
        mPath.arcTo(mRectF, 90, 180);
        mPath.close();

        // The same path is filled with the background colour first and then stroked with the
        // outline colour on top.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mStrokeColor);
        if (mXfermode == null) {
            mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        }
        mPaint.setXfermode(mXfermode);
        canvas.drawPath(mPath, mPaint);

        // 2.画内层进度
        if (mInsideProgressHeight > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mInsideProgressColorStart);
            // A gradient is used only when the two colours differ and the start is not
            // transparent; otherwise the bar is a solid start colour.
            if (mInsideProgressColorStart == mInsideProgressColorEnd || mInsideProgressColorStart == Color.TRANSPARENT) {
                mLinearGradient = null;
            } else {
                // The gradient is built on the first draw and reused, so its vertical range keeps
                // the centerY of that draw.
                if (mLinearGradient == null) {
                    mLinearGradient = new LinearGradient(0, centerY - mProgressHeight / 2,
                            0, centerY + mProgressHeight / 2,
                            mInsideProgressColorStart,
                            mInsideProgressColorEnd, Shader.TileMode.CLAMP);
                    mPaint.setShader(mLinearGradient);
                }
            }
            mPaint.setShader(mLinearGradient);
            float dl = getDL();
            int pdlw;
            // Usable bar length, from the centre of the left cap to the tube–ring junction.
            // Example: width 400, mProgressR 20, mSw 4, mRingR 50, dl ≈ 44.9 gives ≈ 277.1. Adding
            // dl makes ≈ 322, so at 100% the end lands at sx + 346, the ring centre.
            float width = mProgressWidth - (mProgressR + mSw + dl + mRingR + mSw);
            if (mIsLevelMode && mProgress != 100) { // 如果不是档次进度条模式，则默认直接拼写extend部分
                // getMeasureWidth derives this icon width from the ring radius, not the diameter,
                // times the ratio and the drawable's aspect.
                width -= getMeasureWidth(mProgressIcon, mRingR, mProgressIconAndRingHeightRatio) * 1f / 2;
            } else {
                width += dl;
            }
            // A zero length draws only a dot at the left cap centre, and the progress icon is
            // placed there.
            if (width == 0) {
                canvas.drawCircle(sx + mProgressR + mSw, centerY, mInsideR, mPaint);
                pdlw = (int) (sx + mProgressR + mSw);
            } else {
                mPaint.setStrokeWidth(mInsideR * 2);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                // 进度末端的横坐标，作为进度图标的中心
                float progressInsideWidth = (float) (width * (mProgress) * 0.01);
                pdlw = (int) (sx + mProgressR + mSw + progressInsideWidth);

                canvas.drawLine(sx + mProgressR + mSw, centerY, sx + mProgressR + progressInsideWidth + mSw, centerY, mPaint);
            }
            // Clears the shader so the icons that follow are not tinted by the gradient.
            mPaint.setShader(null);

            // draw icon
            canvas.setDrawFilter(pfd);

            // 画目标图标背景
            if (mTargetBgIcon != null) {
                int left = (int) (sx + mProgressWidth - mSw - mRingR);
                drawBitmap(canvas,
                        left,
                        centerY, mRingR * 2, mTargetBgIconAndRingHeightRatio, mTargetBgIcon);
            }

            // 画目标图标
            if (mTargetIcon != null) {
                int left = (int) (sx + mProgressWidth - mSw - mRingR);
                drawBitmap(canvas,
                        left,
                        centerY, (int) (mRingR * Math.sqrt(2)), mTargetIconAndRingHeightRatio, mTargetIcon);
            }


            if (mProgressIcon != null) {
                // 画进度图标
                drawBitmap(canvas,
                        pdlw,
                        centerY, mRingR * 2, mProgressIconAndRingHeightRatio, mProgressIcon);
            }
            if (mProgressSubIcon != null) {
                // 画进度子图标
                drawBitmap(canvas,
                        pdlw,
                        centerY, mRingR * 2, mProgressSubAndRingHeightRatio, mProgressSubIcon);
            }
        }
    }

    /**
     * Returns a non-zero height only for an icon scaled above the ring diameter. onMeasure uses it
     * so that larger icons are not clipped.
     */
    private float getIconHeight(Drawable drawable, float ratio) {
        if (drawable != null && ratio > 1f) {
            return mRingR * 2 * ratio;
        }
        return 0f;
    }

    private int getMeasureWidth(Drawable drawable, float ringRadius, float ratio) {
        if (drawable == null) return 0;
        int originHeight = drawable.getIntrinsicHeight();
        // Integer arithmetic; a drawable whose intrinsic height is 0 makes this division throw
        // ArithmeticException.
        return (int) (ringRadius * ratio) * drawable.getIntrinsicWidth() / originHeight;
    }

    /**
     * Keeps the drawable's aspect ratio: the height is scaled by ratio and the width follows from
     * the intrinsic width-to-height ratio, again by integer division.
     */
    private void drawBitmap(Canvas canvas, int x, int centerY, float height, float ratio, Drawable drawable) {
        int resolvedHeight = (int) (height * ratio);

        int originHeight = drawable.getIntrinsicHeight();
        int resolvedWidth = resolvedHeight * drawable.getIntrinsicWidth() / originHeight;

        performDrawDrawable(canvas, drawable, resolvedWidth, resolvedHeight, x, centerY);
    }

    private void performDrawDrawable(Canvas canvas, Drawable drawable, int w, int h, int x, int y) {
        // Non-positive sizes draw nothing. The halving by shift drops one pixel from odd sizes, so
        // the bounds centre on (x, y) to within a pixel.
        if (w <= 0 || h <= 0) return;

        int hw = w >> 1;
        int hh = h >> 1;

        drawable.setBounds(x - hw, y - hh, x + hw, y + hh);
        drawable.draw(canvas);
    }

    private void performDrawBitmap(Canvas canvas, Bitmap bitmap, int w, int h, float x, float y) {
        // MATCH_PARENT or WRAP_CONTENT as a size means the bitmap's own width or height.
        if (w == ViewGroup.LayoutParams.MATCH_PARENT || w == ViewGroup.LayoutParams.WRAP_CONTENT) {
            w = bitmap.getWidth();
        }
        if (h == ViewGroup.LayoutParams.MATCH_PARENT || h == ViewGroup.LayoutParams.WRAP_CONTENT) {
            h = bitmap.getHeight();
        }
        mRectF.set(x - (w >> 1), y - (h >> 1), x + (w >> 1), y + (h >> 1));
        mBitmapSizeRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawBitmap(bitmap, mBitmapSizeRect, mRectF, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Resolves the XML resource ids once the view is inflated; ids left at -1 are ignored by
        // each setter.
        setTargetIconResource(mTargetIconRes);
        setTargetIconBackgroundResource(mTargetIconBgRes);
        setProgressIconResource(mProgressIconRes);
        setProgressSubIconResource(mProgressSubIconRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width falls back to 300. AT_MOST adds the horizontal padding to the spec
        // size; EXACTLY uses the spec size.
        int w = 300;
        if (mode == MeasureSpec.AT_MOST) {
            w = MeasureSpec.getSize(widthMeasureSpec) + getPaddingLeft() + getPaddingRight();
        } else if (mode != MeasureSpec.UNSPECIFIED && mode == MeasureSpec.EXACTLY) {
            w = MeasureSpec.getSize(widthMeasureSpec);
        }

        // 当设置的进度条长度为-1时，则默认取测量宽度
        if (mProgressWidth == -1) {
            mProgressWidth = w;
        }

        float ibw = 0;

        ibw = Math.max(ibw, getIconHeight(mTargetBgIcon, mTargetBgIconAndRingHeightRatio));
        ibw = Math.max(ibw, getIconHeight(mTargetIcon, mTargetIconAndRingHeightRatio));
        ibw = Math.max(ibw, getIconHeight(mProgressIcon, mProgressIconAndRingHeightRatio));
        ibw = Math.max(ibw, getIconHeight(mProgressSubIcon, mProgressSubAndRingHeightRatio));

        // The height fits the ring with its stroke, the tube, and the tallest enlarged icon, plus
        // vertical padding. The 0.5 makes the int cast round to nearest.
        float h = mRingR * 2 + mSw * 2;

        h = Math.max(h, mProgressHeight);
        h = Math.max(h, ibw);
        h = h + getPaddingTop() + getPaddingBottom();
        h += 0.5f;

        setMeasuredDimension(w, (int) h);
    }

    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        // Redraws only when the clamped value actually changes.
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
        }
    }

    /**
     * Takes effect on the next draw and does not invalidate by itself.
     */
    public void setLevelMode(boolean isLevelMode) {
        this.mIsLevelMode = isLevelMode;
    }

    public void setProgressAnim(int progress) {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 100) {
            progress = 100;
        }
        if (progress != mProgress) {
            if (mProgressAnimator == null) {
                mProgressAnimator = ValueAnimator.ofInt(mProgress, progress);
                mProgressAnimator.addUpdateListener(animation -> {
                    // postInvalidate schedules a redraw for each animated step; each move runs
                    // linearly over 1000 ms.
                    mProgress = (int) animation.getAnimatedValue();
                    postInvalidate();
                });
                mProgressAnimator.setInterpolator(new LinearInterpolator());
                mProgressAnimator.setDuration(1000);
                mProgressAnimator.start();
            } else {
                // Restarts from the current mProgress, so a new target interrupts a running
                // animation from wherever it reached.
                if (mProgressAnimator.isRunning())
                    mProgressAnimator.cancel();
                mProgressAnimator.setIntValues(mProgress, progress);
                mProgressAnimator.start();
            }
        }
    }

    public void setTargetIconBitmap(Bitmap bitmap) {
        setTargetIconDrawable(new BitmapDrawable(getResources(), bitmap));
    }


    public void setTargetIconDrawable(Drawable d) {
        mTargetIcon = d;
        // Icon size can change the measured height, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setTargetIconResource(@DrawableRes int res) {
        if (res != -1) {
            setTargetIconBitmap(BitmapFactory.decodeResource(getResources(), res));
        }
    }


    public void setTargetIconBackgroundBitmap(Bitmap bitmap) {
        setTargetIconBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setTargetIconBackgroundDrawable(Drawable d) {
        mTargetBgIcon = d;
        requestLayout();
        invalidate();
    }

    public void setTargetIconBackgroundResource(@DrawableRes int res) {
        if (res != -1) {
            setTargetIconBackgroundBitmap(BitmapFactory.decodeResource(getResources(), res));
        }
    }


    public void setProgressIconBitmap(Bitmap bitmap) {
        setProgressIconDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setProgressIconDrawable(Drawable d) {
        mProgressIcon = d;
        requestLayout();
        invalidate();
    }

    public void setProgressIconResource(@DrawableRes int res) {
        if (res != -1) {
            setProgressIconBitmap(BitmapFactory.decodeResource(getResources(), res));
        }
    }

    public void setProgressSubIconBitmap(Bitmap bitmap) {
        setProgressSubIconDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setProgressSubIconDrawable(Drawable d) {
        mProgressSubIcon = d;
        requestLayout();
        invalidate();
    }

    public void setProgressSubIconResource(@DrawableRes int res) {
        if (res != -1) {
            setProgressSubIconBitmap(BitmapFactory.decodeResource(getResources(), res));
        }
    }
}
