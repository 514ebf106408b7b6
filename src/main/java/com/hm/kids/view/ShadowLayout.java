/*
 * Wraps its children in a FrameLayout whose background is a bitmap holding a blurred rounded-rect
 * shadow, and pads the children inward so they sit inside that shadow. Radius, corner radius,
 * offsets, colour and stroke mode are read once from the ShadowLayout attributes at construction.
 * The bitmap is rebuilt at the view's size from onSizeChanged, which by default does so on every
 * size change, and from onLayout after invalidateShadow forces a rebuild. In stroke mode the
 * middle of the shadow is erased, so only the edge glow remains.
 */
package com.hm.kids.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.hm.kids.R;
import com.hm.kids.utils.HmLog;

public class ShadowLayout extends FrameLayout {

    private float mCornerRadius;
    private float mShadowRadius;
    private float mShadowOffsetX;
    private float mShadowOffsetY;
    private int mShadowColor;
    private boolean mIsShadowStrokeMode;

    /**
     * When false, a size change rebuilds the bitmap only if there is no background yet or a
     * rebuild has been forced.
     */
    private boolean mInvalidateShadowOnSizeChanged = true;
    /**
     * Set by invalidateShadow and cleared by whichever of onLayout or onSizeChanged rebuilds the
     * bitmap first.
     */
    private boolean mForceInvalidateShadow = false;

    public ShadowLayout(Context context) {
        super(context);
        initView(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Returning 0 keeps the background bitmap, whose intrinsic size is the last view size, from
     * acting as a minimum size during measurement.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    private TypedArray getTypedArray(Context context, AttributeSet attributeSet, int[] attr) {
        return context.obtainStyledAttributes(attributeSet, attr, 0, 0);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = getTypedArray(context, attrs, R.styleable.ShadowLayout);
        if (attributes == null) return;
        try {
            // The defaults are raw pixels, because getDimension does not convert its fallback
            // value from dp.
            mCornerRadius = attributes.getDimension(R.styleable.ShadowLayout_hm_shadowCornerRadius, 8);
            mShadowRadius = attributes.getDimension(R.styleable.ShadowLayout_hm_shadowRadius, 8);
            mShadowOffsetX = attributes.getDimension(R.styleable.ShadowLayout_hm_shadowOffsetX, 0);
            mShadowOffsetY = attributes.getDimension(R.styleable.ShadowLayout_hm_shadowOffsetY, 0);
            mShadowColor = attributes.getColor(R.styleable.ShadowLayout_hm_shadowColor, 0x88757575);
            // Stroke mode is on unless the attribute turns it off.
            mIsShadowStrokeMode = attributes.getBoolean(R.styleable.ShadowLayout_hm_shadowStrokeMode, true);
        } catch (Exception e) {
            HmLog.e(e);
        } finally {
            attributes.recycle();
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        initAttributes(context, attrs);
        // Padding on each side is the blur reach plus the offset on that axis. For example, radius
        // 8, offsetX 3 and offsetY -4 give 11px left and right and 12px top and bottom. It
        // replaces any padding set in XML and is not recomputed later.
        int offsetWidth = (int) (mShadowRadius + Math.abs(mShadowOffsetX));
        int offsetHeight = (int) (mShadowRadius + Math.abs(mShadowOffsetY));
        setPadding(offsetWidth, offsetHeight, offsetWidth, offsetHeight);
    }

    /**
     * 创建阴影的bitmap
     **/
    private Bitmap createShadowBitmap(int shadowWidth, int shadowHeight, float cornerRadius, float shadowRadius,
                                      float dx, float dy, int shadowColor, int fillColor) {
        Bitmap output = Bitmap.createBitmap(shadowWidth, shadowHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // The shape is inset by the blur radius so that the blur stays inside the bitmap.
        RectF shadowRect = new RectF(
                shadowRadius,
                shadowRadius,
                shadowWidth - shadowRadius,
                shadowHeight - shadowRadius);

        // Both signs shrink the rect by the offset on both sides, which leaves room for the shadow
        // to shift either way. For example, a 200x100 bitmap with radius 8 and dy 4 gives top 12
        // and bottom 88.
        if (dy > 0) {
            shadowRect.top += dy;
            shadowRect.bottom -= dy;
        } else if (dy < 0) {
            shadowRect.top += Math.abs(dy);
            shadowRect.bottom -= Math.abs(dy);
        }

        if (dx > 0) {
            shadowRect.left += dx;
            shadowRect.right -= dx;
        } else if (dx < 0) {
            shadowRect.left += Math.abs(dx);
            shadowRect.right -= Math.abs(dx);
        }

        Paint fillRectPaint = new Paint();
        fillRectPaint.setAntiAlias(true);
        fillRectPaint.setColor(fillColor);
        fillRectPaint.setStyle(Paint.Style.FILL);
        // The shadow layer draws a blurred copy, shifted by dx and dy, under the fill;
        // setBackgroundCompat passes a transparent fill.
        fillRectPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
        canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, fillRectPaint);

        if (mIsShadowStrokeMode) {//描边模式：清除阴影内部区域
            Paint clearPaint = new Paint();
            clearPaint.setAntiAlias(true);
            clearPaint.setColor(shadowColor);
            clearPaint.setStyle(Paint.Style.FILL);
            setLayerType(LAYER_TYPE_SOFTWARE, clearPaint);//BlurMaskFilter 需要软件绘制
            clearPaint.setMaskFilter(new BlurMaskFilter(shadowRadius, BlurMaskFilter.Blur.NORMAL));
            RectF rf = new RectF();
            // The inner rect is inset 5px from the shape on every side, so a band of shadow
            // remains along the edge after clearing.
            rf.top = shadowRect.top + 5;
            rf.left = shadowRect.left + 5;
            rf.right = shadowRect.right - 5;
            rf.bottom = shadowRect.bottom - 5;
            // CLEAR removes the pixels under the blurred shape instead of painting colour, which
            // leaves a soft-edged hole.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawRoundRect(rf, cornerRadius, cornerRadius, clearPaint);
            clearPaint.setXfermode(null);
        }

        return output;
    }

    private void setBackgroundCompat(int w, int h) {
        Bitmap bitmap = createShadowBitmap(w, h, mCornerRadius, mShadowRadius, mShadowOffsetX, mShadowOffsetY, mShadowColor, Color.TRANSPARENT);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // Old platforms use the deprecated setter; newer ones use setBackground.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            setBackgroundDrawable(drawable);
        } else {
            setBackground(drawable);
        }
    }

    /**
     * The flag makes the next onLayout rebuild the bitmap even when the size has not changed.
     */
    public void invalidateShadow() {
        mForceInvalidateShadow = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Bitmap.createBitmap throws for a zero width or height, so the rebuild waits until both
        // are positive.
        if (mForceInvalidateShadow && right - left > 0 && bottom - top > 0) {
            mForceInvalidateShadow = false;
            setBackgroundCompat(right - left, bottom - top);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // The size-change flag defaults to true, so by default every resize rebuilds the
            // bitmap.
            if (getBackground() == null || mInvalidateShadowOnSizeChanged || mForceInvalidateShadow) {
                mForceInvalidateShadow = false;
                setBackgroundCompat(w, h);
            }
        }
    }

    public void setInvalidateShadowOnSizeChanged(boolean invalidateShadowOnSizeChanged) {
        mInvalidateShadowOnSizeChanged = invalidateShadowOnSizeChanged;
    }

}
