/*
 * Draws a rounded-corner background, with an optional blurred shadow around it, behind the
 * children of a ConstraintLayout. Corner radii, colours and blur radius come from the Round
 * styleable attributes, and each setter stores a new value and redraws. On every draw, onDraw
 * takes the drawing rect, drawShadow strokes a blurred outline of the padded rect, and
 * drawColorBackground then fills the same rounded rect on top. The view's padding is therefore the
 * room in which the shadow shows. Both steps share one Path and one Paint, which are reset or
 * reconfigured between them.
 */
package com.hm.kids.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.hm.kids.R;
import com.i61.module.log.LogUtil;

public class RoundShadowLayout extends ConstraintLayout {

    /**
     * Used both as the shadow stroke width and as the blur radius; 0 or less means no shadow is
     * drawn.
     */
    private float blurRadius;
    private int roundBackgroundColor;
    private int shadowColor;
    private float topLefRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;
    private Paint mPaint;
    /**
     * Reused rect returned by getBackgroundRectF, so a draw allocates no new RectF.
     */
    private RectF mBackgroundRect;
    /**
     * 最原始的view rect
     */
    private RectF viewRectF;
    private Path path;
    /**
     * Eight values, an x and a y radius per corner, in the order top-left, top-right,
     * bottom-right, bottom-left, as Path.addRoundRect expects.
     */
    private float[] mRadii;
    /**
     * Non-null whenever blurRadius is above zero: initAttr and setBlurRadius create it for every
     * positive radius they accept.
     */
    private BlurMaskFilter blurMaskFilter;

    private final String TAG = "RoundShadowLayout";

    public RoundShadowLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundShadowLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view group skips onDraw unless it has a background; this one paints its own.
        setWillNotDraw(false);
        initAttr(context, attrs, defStyleAttr);
    }

    /**
     * 绘制控件背景颜色（不含阴影）
     *
     * @param canvas 画布
     */
    private void drawColorBackground(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        // 使用去掉 padding 值后的区域绘制背景
        RectF mBackgroundRect = getBackgroundRectF();
        path.reset();//这里请一定要 reset ，防止出现阴影叠加的效果
        path.addRoundRect(mBackgroundRect, mRadii, Path.Direction.CW);
        mPaint.setMaskFilter(null);
        mPaint.setColor(roundBackgroundColor);
        canvas.drawPath(path, mPaint);
    }

    /**
     * 绘制阴影
     *
     * @param canvas 画布
     */
    private void drawShadow(Canvas canvas) {
        if (blurRadius <= 0) return;
        setLayerType(LAYER_TYPE_SOFTWARE, mPaint);//BlurMaskFilter 只支持 LAYER_TYPE_SOFTWARE
        // The shadow is a blurred stroke centred on the rect's outline. The inner half is later
        // covered by the background fill, and the rest spills into the padding.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(blurRadius);
        RectF mBackgroundRect = getBackgroundRectF();
        // No reset here: onDraw resets the path just before this call, so the path holds only this
        // outline.
        path.addRoundRect(mBackgroundRect, mRadii, Path.Direction.CW);
        mPaint.setColor(shadowColor);
        mPaint.setMaskFilter(blurMaskFilter);
        canvas.drawPath(path, mPaint);
    }

    /**
     * 这里获取 padding 对背景层 rectf 的修改，
     *
     * @return rectf
     */
    private RectF getBackgroundRectF() {
        if (mBackgroundRect == null) {
            mBackgroundRect = new RectF();
        }
        // Needs viewRectF to be set by onDraw first. Example: a 200x100 drawing rect with 10px
        // padding on every side gives (10, 10, 190, 90).
        mBackgroundRect.set(viewRectF);
        mBackgroundRect.left += getPaddingLeft();
        mBackgroundRect.top += getPaddingTop();
        mBackgroundRect.right -= getPaddingRight();
        mBackgroundRect.bottom -= getPaddingBottom();
        return mBackgroundRect;
    }

    /**
     * 读取Layout属性
     *
     * @param context      上下文
     * @param attrs        属性集合
     * @param defStyleAttr defStyle
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Round);
        topLefRadius = typedArray.getDimension(R.styleable.Round_topLeftRadius, 0);
        topRightRadius = typedArray.getDimension(R.styleable.Round_topRightRadius, 0);
        bottomRightRadius = typedArray.getDimension(R.styleable.Round_bottomRightRadius, 0);
        bottomLeftRadius = typedArray.getDimension(R.styleable.Round_bottomLeftRadius, 0);
        roundBackgroundColor = typedArray.getColor(R.styleable.Round_roundBackgroundColor, 0);
        blurRadius = typedArray.getDimension(R.styleable.Round_blurRadius, 0);
        shadowColor = typedArray.getColor(R.styleable.Round_shadowColor, 0);
        mRadii = new float[]{topLefRadius, topLefRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // The filter is built only for a positive radius; for any other value drawShadow returns
        // before using it.
        if (blurRadius > 0) {
            blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // viewRectF and path are created on the first draw and reused after that.
        if (viewRectF == null) {
            viewRectF = new RectF();
        }
        if (path == null) {
            path = new Path();
        } else {
            path.reset();
        }
        Rect rect = new Rect();//不用获取宽高信息，通过 getDrawingRect 可以直接获取到可用空间区域的rect
        getDrawingRect(rect);
        viewRectF.set(rect);
        mPaint.setColor(roundBackgroundColor);
        //first,阴影
        drawShadow(canvas);
        // drawShadow may have switched the view to a software layer; this sets a hardware layer
        // before the plain fill is drawn.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        //second,控件背景区域
        drawColorBackground(canvas);
    }

    /**
     * 设置阴影的模糊半径
     *
     * @param blurRadius 模糊半径 <=0 不绘制阴影
     */
    public void setBlurRadius(float blurRadius) {
        // Non-positive values are logged and ignored, so the current radius and filter stay in
        // place.
        if (blurRadius <= 0) {
            LogUtil.e(TAG, "BlurMaskFilter not allow blurRadius<=0,ignore");
            return;
        }
        // The filter is rebuilt only when the radius changes. An equal value keeps the existing
        // filter, which was already built for that radius.
        if (blurRadius != this.blurRadius) {
            blurMaskFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        }
        this.blurRadius = blurRadius;
        invalidate();


    }

    /**
     * 设置控件背景区域的颜色
     */
    public void setCardBackgroundColor(int color) {
        // Same effect as setRoundBackgroundColor.
        roundBackgroundColor = color;
        invalidate();
    }

    /**
     * 设置对应圆角半径
     *
     * @param topLeft     topLeft
     * @param topRight    topRight
     * @param bottomRight bottomRight
     * @param bottomLeft  bottomLeft
     */
    public void setLeftTopRightBottomRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.topLefRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
        // The argument order is top-left, top-right, bottom-right, bottom-left, which matches the
        // clockwise order of the radii array.
        mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    /**
     * 设置控件背景区域的颜色
     *
     * @param color 背景颜色
     */
    public void setRoundBackgroundColor(int color) {
        roundBackgroundColor = color;
        invalidate();
    }

    /**
     * 设置圆角阴影颜色
     *
     * @param color 颜色
     */
    public void setShadowColor(int color) {
        this.shadowColor = color;
        invalidate();
    }


}
