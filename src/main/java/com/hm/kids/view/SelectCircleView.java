/*
 * Draws a horizontal row of dots centred in the view, with one dot painted in a selection colour
 * and radius. Count, radii, spacing and colours come from the SelectCircleView attributes, with
 * defaults of 3 dots, a 4dp radius and 3dp spacing. onMeasure sizes the view to fit the row unless
 * the parent gives an exact size, and onDraw places the dots using the same width formula. select
 * moves the highlight and redraws; the plain setters only store values, which take effect on the
 * next measure or draw.
 */
package com.hm.kids.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.hm.kids.R;
import com.hm.kids.utils.SizeUtil;

public class SelectCircleView extends View {
    private int circleColor;        //圆点颜色
    private int circleCount;        //圆点总数
    /**
     * Radius of unselected dots in px; it also sets the row height and part of the step between
     * dots.
     */
    private int circleRadius;    //圆点半径
    private int circleSpace;    //圆点间隔
    private int selectColor;     //选中圆点颜色
    /**
     * Raw index, which may exceed circleCount; drawing wraps it through getViewSelectIndex.
     */
    private int selectIndex;    //选中圆点index
    private int selectRadius;   //选中圆点半径

    private Paint mPaint;

    public SelectCircleView(Context context) {
        this(context, null);
    }

    public SelectCircleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SelectCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * @return 计算视图宽度
     */
    private int computeCirclePanelWidth() {
        // Example: 3 dots with radius 4px and spacing 3px give 8*3 + 2*3 = 30px; spacing is
        // counted only between dots.
        int circleWidth = circleRadius * 2;
        int panelSpace = (circleCount - 1) * circleSpace;
        return circleWidth * circleCount + panelSpace;

    }

    private void init(Context context, AttributeSet attrs, int defStyleAttrs, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectCircleView, defStyleAttrs, defStyleRes);
        circleCount = typedArray.getInt(R.styleable.SelectCircleView_circleCount, 3);
        circleRadius = typedArray.getDimensionPixelSize(R.styleable.SelectCircleView_circleRadius, (int) SizeUtil.dp2px(getResources(), 4));
        // Defaults to the unselected radius, so without this attribute the selected dot differs
        // only by colour.
        selectRadius = typedArray.getDimensionPixelSize(R.styleable.SelectCircleView_selectRadius, circleRadius);
        circleSpace = typedArray.getDimensionPixelSize(R.styleable.SelectCircleView_circleSpace, (int) SizeUtil.dp2px(getResources(), 3));

        circleColor = typedArray.getColor(R.styleable.SelectCircleView_circleColor, 0xFFD8D8D8);
        selectIndex = typedArray.getInt(R.styleable.SelectCircleView_selectIndex, 0);
        selectColor = typedArray.getColor(R.styleable.SelectCircleView_selectColor, 0xFFC8E3FE);
        typedArray.recycle();

        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, typedValue, true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleCount() {
        return circleCount;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public int getCircleSpace() {
        return circleSpace;
    }

    /**
     * Only an EXACTLY spec overrides the content size. AT_MOST and UNSPECIFIED both return
     * defaultSize, even when it is larger than the AT_MOST limit.
     */
    public int getMeasureSize(int defaultSize, int measureSpec) {
        int size = defaultSize;
        int mode = MeasureSpec.getMode(measureSpec);
        int realSize = MeasureSpec.getSize(measureSpec);

        switch (mode) {
            case MeasureSpec.EXACTLY:
                size = realSize;
                break;
            default:
                break;
        }
        return size;
    }

    public int getSelectColor() {
        return selectColor;
    }

    public int getSelectIndex() {
        return selectIndex;
    }


    public int getSelectRadius() {
        return selectRadius;
    }

    public int getViewSelectIndex() {
        // Wraps the raw index: 5 with 3 dots gives 2. circleCount must be above zero, because
        // integer modulo by zero throws. A negative index gives a negative remainder, so no dot is
        // highlighted.
        return selectIndex % circleCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 处理圆点 居中显示的问题
         */
        int width = getMeasuredWidth();
        int height = getHeight();
        int circleWidth = circleRadius * 2;

        // Centres the row: a width of 100 and a panel of 30 give offsetX 35. With radius 4 and
        // spacing 3, the dot centres then fall at 39, 50 and 61.
        int offsetX = (int) ((width - computeCirclePanelWidth()) / 2f);
        // Centres a dot of circleRadius vertically; the selected dot uses the same centre with
        // selectRadius.
        int offsetY = (int) ((height - circleWidth) / 2f);
        int y = offsetY + circleRadius;


        int viewSelectIndex = getViewSelectIndex();
        for (int i = 0; i < circleCount; i++) {
            // Each dot advances by its diameter plus the spacing, and adding circleRadius moves
            // from the dot's left edge to its centre.
            float x = offsetX + i * (circleWidth + circleSpace) + circleRadius;
            if (i == viewSelectIndex) {
                mPaint.setColor(selectColor);
                canvas.drawCircle(x, y, selectRadius, mPaint);
            } else {
                mPaint.setColor(circleColor);
                canvas.drawCircle(x, y, circleRadius, mPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = computeCirclePanelWidth();
        // The height fits unselected dots; selectRadius plays no part in the measured size.
        int height = circleRadius * 2;

        width = getMeasureSize(width, widthMeasureSpec);
        height = getMeasureSize(height, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void select(int viewRealIndex) {
        // Skips the redraw when the raw index is unchanged; the two-argument overload always
        // stores and redraws.
        if (viewRealIndex == selectIndex) {
            return;
        }
        select(viewRealIndex, this.selectColor);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setCircleRadius(int circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }


    public void setSelectRadius(int selectRadius) {
        this.selectRadius = selectRadius;

    }

    public void select(int viewRealIndex, int selectColor) {
        this.selectIndex = viewRealIndex;
        this.selectColor = selectColor;
        invalidate();
    }
}
