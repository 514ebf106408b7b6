/*
 * Lays out child views in a grid with a fixed column count, gaps between cells, and optional
 * divider lines. setAdapter fills the grid with one view per adapter position and rebuilds it
 * whenever the adapter reports a change. onMeasure sizes each cell from the available width and
 * estimates the total height from the average child height and the number of rows. onLayout places
 * the children left to right, wrapping at the column count; a full-span child gets a row of its
 * own. onDraw paints a bar at the bottom of each row and, if enabled, a thin line in each column
 * gap, but only after a divider color has created the drawable.
 */
package com.fendadex.common.widget.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.common.R;
import com.fendadex.common.log.LoggerWriter;

import java.util.Objects;

/**
 * 功能描述：可横纵项间距的网格布局，item尺寸一致
 */
public class GridLayout extends ViewGroup {
    // 单列中纵向间距
    private int mVerticalSpace;
    // 横向间距
    private int mHorizontalSpace;
    // 一行展示的个数
    private int mColumns;

    /**
     * Scratch rectangle reused for every row bar; it is created together with mVerticalDivider,
     * and onDraw returns early while it is null.
     */
    private Rect mBounds;
    /**
     * Painted as a bar across the full width at the bottom edge of each row, not between columns;
     * its height comes from mVerticalDivideSize through setSize.
     */
    private GradientDrawable mVerticalDivider;
    // 适配器
    private BaseGridAdapter mAdapter;
    /**
     * Registered on the current adapter so that every onChanged rebuilds all children; setAdapter
     * unregisters it before swapping adapters.
     */
    private DataSetObserver mObserver;
    /**
     * Thickness in pixels of each row bar; the default is 1dp.
     */
    private int mVerticalDivideSize;
    // 是否跳过结尾分割线
    private boolean mSkipEndDivider;
    // 垂直方向分割线在哪一行跳过
    private int mVerticalStart = -1;
    // 水平方向分割线从哪个子项起停止绘制
    private int mHorizontalStart = -1;
    /**
     * Consulted by child index in measure and layout; a true result makes that child occupy a
     * whole row.
     */
    private SpanFullLookup mSpanFullLookup;
    // 是否画水平方向的分割线
    private boolean mHorizontalDraw;
    /**
     * Created only by setHorizontalDraw(true) and colored with mDividerColor as it stood at that
     * moment.
     */
    private Paint mHorizontalPaint;
    private Rect mHorizontalBounds;
    /**
     * A value of 0, the attribute default, leaves the divider drawable uncreated, so nothing is
     * drawn until setGridVerticalDividerColor.
     */
    private int mDividerColor;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
        mColumns = typedArray.getInt(R.styleable.GridLayout_Columns, 3);
        mHorizontalSpace = typedArray.getDimensionPixelSize(R.styleable.GridLayout_HorizontalSpace, 0);
        mVerticalSpace = typedArray.getDimensionPixelSize(R.styleable.GridLayout_VerticalSpace, 0);
        mVerticalDivideSize = typedArray.getDimensionPixelSize(R.styleable.GridLayout_VerticalDividerSize
                , SizeUtils.dp2px(1));
        mHorizontalDraw = typedArray.getBoolean(R.styleable.GridLayout_HorizontalDivider, false);
        mDividerColor = typedArray.getColor(R.styleable.GridLayout_DividerColor, 0);
        // 初始化水平分割线的画笔和区域
        setHorizontalDraw(mHorizontalDraw);
        // A color of 0 skips creation; onDraw then returns early, which suppresses the column
        // lines as well.
        if (mDividerColor != 0) {
            initVerticalDivider();
            mVerticalDivider.setColor(mDividerColor);
        }
        typedArray.recycle();
    }

    /**
     * Draws a 1dp-wide line in the gap to the right of each child, vertically covering that child.
     */
    private void drawHorizontalDivider(Canvas canvas) {
        LoggerWriter.e("GridLayout mHorizontalDraw is " + mHorizontalDraw);
        if (!mHorizontalDraw) {
            return;
        }
        // With one column there are no gaps, so startAt is 0 and nothing is drawn.
        int startAt = mColumns - 1;
        int childCount = getChildCount();
        LoggerWriter.e("GridLayout lineCount is " + startAt);
        for (int i = 0; i < childCount; i++) {
            // Drawing stops entirely at child index mHorizontalStart; the default of -1 never
            // matches.
            if (i == mHorizontalStart) {
                break;
            }
            if (startAt > 0) {
                if (mSkipEndDivider) {
                    // Children in the last column get no line, e.g. indices 2, 5 and 8 with 3
                    // columns.
                    if ((i + 1) % mColumns == 0) {
                        continue;
                    }
                }
                View child = getChildAt(i);
                // Centers the line in the gap: with a 21px gap and 1dp = 3px, left = child right +
                // 9, and right = child right + 12.
                int left = child.getRight() + (mHorizontalSpace - SizeUtils.dp2px(1)) / 2;
                int right = left + SizeUtils.dp2px(1);
                // Starts the line above the child's top by the child's own top padding.
                int top = child.getTop() - child.getPaddingTop();
                int bottom = child.getBottom();
                LoggerWriter.e("GridLayout left is " + left + ";right is " + right + ";top is " + top);
                mHorizontalBounds.set(left, top, right, bottom);
                canvas.drawRect(mHorizontalBounds, mHorizontalPaint);
            }
        }
    }

    public BaseGridAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both kinds of divider depend on initVerticalDivider having run, even though the column
        // lines use only the paint.
        if (mVerticalDivider == null || mBounds == null) {
            return;
        }
        drawVerticalDivider(canvas);
        drawHorizontalDivider(canvas);
    }

    private void drawVerticalDivider(Canvas canvas) {
        // Index of the last row when every row holds mColumns children; for example, 7 children in
        // 3 columns give rows 0 to 2, so end is 2. With a single row there is no bar.
        int end = (getChildCount() - 1) / mColumns;
        if (end <= 0) {
            return;
        }

        int dividerStart, dividerEnd;

        // getClipToPadding needs API 21. When it returns true, the bars stay inside the padding
        // and the canvas is clipped to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getClipToPadding()) {
            dividerStart = getPaddingLeft();
            dividerEnd = getWidth() - getPaddingRight();
            canvas.clipRect(dividerStart, getPaddingTop(), dividerEnd, getHeight() - getPaddingBottom());
        } else {
            dividerStart = 0;
            dividerEnd = getWidth();
        }

        for (int i = 0; i < end + 1; i++) {
            // Only row mVerticalStart is skipped; later rows still draw.
            if (i == mVerticalStart) {
                continue;
            }
            if (mSkipEndDivider && i == end) {
                break;
            }
            // Each row is represented by its first child, at index i * mColumns.
            View child = getChildAt(i * mColumns);
            getBounds(child, mBounds);

            // Follows the child's translationY so the bar moves with animated rows. The bar covers
            // the last intrinsic-height pixels of the child's bounds.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            final int top = bottom - mVerticalDivider.getIntrinsicHeight();
            mVerticalDivider.setBounds(dividerStart, top, dividerEnd, bottom);
            mVerticalDivider.draw(canvas);
        }
    }

    private void getBounds(View child, Rect rect) {
        rect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    private void initVerticalDivider() {
        // 初始化分割线
        mVerticalDivider = new GradientDrawable();
        mVerticalDivider.setShape(GradientDrawable.RECTANGLE);
        // The width passed here is ignored because explicit bounds are set when drawing; only the
        // height matters.
        mVerticalDivider.setSize(ViewGroup.LayoutParams.MATCH_PARENT, mVerticalDivideSize);
        mBounds = new Rect();
        // A ViewGroup skips onDraw by default; without this call, no divider would appear.
        setWillNotDraw(false);
    }

    // 布局网格内各个元素
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        int leftStart = getPaddingLeft();
        int topStart = getPaddingTop();
        // Cells left empty so that each full-span child has a row of its own.
        int skipped = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // A GONE child gets no position and leftStart does not move, but its index still
            // counts in the row-wrap test below.
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            boolean spanFull = mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i);
            // Trace with 3 columns where child 1 is full span. Child 1 starts at cell 1, so
            // skipped becomes 2 and the child moves to cell 3 at the start of a new row.
            // Afterwards skipped grows to 4, so (1+4+1) % 3 == 0 wraps again, and child 2 lands in
            // cell 6.
            if (spanFull && (i + skipped) % mColumns != 0) { // 整行的子项另起一行
                skipped += mColumns - (i + skipped) % mColumns;
                leftStart = getPaddingLeft();
                // Advances by this child's height, relying on all items having the same height.
                topStart += childHeight + mVerticalSpace;
            }
            child.layout(leftStart, topStart, leftStart + childWidth, topStart + childHeight);
            leftStart += childWidth + mHorizontalSpace;
            if (spanFull) {
                skipped += mColumns - 1;
            }
            // The row wraps after the cell in column mColumns - 1.
            if ((i + skipped + 1) % mColumns == 0) { // 进入新的一行
                leftStart = getPaddingLeft();
                topStart += childHeight + mVerticalSpace;
            }
        }
    }

    // tip:onMeasure可能会截断高度，导致部分不显示
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        // Example: width 1000, padding 20 + 20, 3 columns and a 30px gap give 960 - 60 = 900, so
        // each cell is 300px wide.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        //剪去水平间距
        availableWidth = availableWidth - (mColumns - 1) * mHorizontalSpace;

        // mColumns must be positive; this division and the modulo operations in layout and drawing
        // all fail at zero.
        int childWidth = availableWidth / mColumns;
        int occupiedLines = 0;
        // 占用格数，整行的子项占满自己的一行
        int cells = 0;
        int maxChildHeight = 0;
        int childState = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            int childWidthSpec;
            if (lp.width == LayoutParams.MATCH_PARENT) {
                int width;
                if (mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i)) {
                    // Adds the gaps back, so a full-span MATCH_PARENT child gets the whole content
                    // width (960 in the example above).
                    width = availableWidth + (mColumns - 1) * mHorizontalSpace;
                } else {
                    width = childWidth;
                }
                childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width), MeasureSpec.EXACTLY);
            } else {
                int width;
                if (mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i)) {
                    width = availableWidth;
                } else {
                    width = childWidth;
                }
                childWidthSpec = getChildMeasureSpec(widthMeasureSpec, width, lp.width);
            }
            int childHeightSpec;
            // 处理高度
            if (lp.height == LayoutParams.MATCH_PARENT) {
                // A MATCH_PARENT height takes the parent's entire content height, not a cell's
                // share of it.
                int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
                childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, height),
                        MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(),
                        lp.height);
            }
            childState = combineMeasuredStates(childState, child.getMeasuredState());
            // 测量各个view的宽高
            child.measure(childWidthSpec, childHeightSpec);
            // Holds the sum of all measured heights; it is divided by count below to give the
            // average.
            maxChildHeight += child.getMeasuredHeight();
            // A full-span child first pads to the next row boundary, then takes a whole row. With
            // 3 columns and cells = 1, it adds (3 - 1) % 3 + 3 = 5, making 6. With cells = 3, it
            // adds 0 + 3.
            cells += mSpanFullLookup != null && mSpanFullLookup.getSpanFull(i)
                    ? (mColumns - cells % mColumns) % mColumns + mColumns : 1;
        }

        // 总高度
        int result = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            // 占用行数
            occupiedLines = (cells % mColumns == 0 ? cells / mColumns : (cells / mColumns + 1));
            // Each row is counted at the integer average child height plus 2px.
            result += (maxChildHeight / count + 2) * occupiedLines;
            // Counts the gaps between rows, e.g. 7 cells in 3 columns give (7 - 1) / 3 = 2 gaps.
            result += mVerticalSpace * ((cells - 1) / mColumns);
        }
        // 针对mMinHeight属性设置
        result = Math.max(result, getMinimumHeight());
        // 设置宽、高属性
        setMeasuredDimension(resolveSizeAndState(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec, childState),
                resolveSizeAndState(result, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    /**
     * Needs mAdapter to be non-null. It discards every child and inflates one view per position,
     * so views are not reused between changes.
     */
    protected void resetLayout(){
        // 清空布局
        removeAllViews();
        // 绑定视图
        final int count = mAdapter.getCount();
        for (int i = 0; i < count; i++)
            addView(mAdapter.getContentView(i, this));
    }

    // 设置数据
    public void setAdapter(BaseGridAdapter adapter) {
        // The old observer is removed first, so the previous adapter can no longer trigger
        // rebuilds of this grid.
        if (mAdapter != null && mObserver != null){
            mAdapter.unregisterDataSetObserver(mObserver);
            mAdapter = null;
            mObserver = null;
        }
        // A null adapter throws here, after the previous adapter has already been detached.
        mAdapter = Objects.requireNonNull(adapter, "BaseGridAdapter can not be null!!");
        // 通知数据更新
        resetLayout();
        // 构建观察者
        mObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                resetLayout();
            }
        };
        mAdapter.registerDataSetObserver(mObserver);
    }

    // 设置一行数
    public void setGridColumns(int col) {
        // Stores the value only, with no relayout or redraw request. It must be greater than zero.
        mColumns = col;
    }

    // 设置水平间距
    public void setGridHorizontalSpace(int horizontalSpace) {
        mHorizontalSpace = horizontalSpace;
    }

    // 设置水平间距
    public void setGridHorizontalSpaceAndSkip(int horizontalSpace, int skip) {
        mHorizontalSpace = horizontalSpace;
        // The column lines stop at this child index.
        mHorizontalStart = skip;
    }

    // 设置分割线颜色
    public void setGridVerticalDividerColor(@ColorInt int color) {
        // Creates the drawable lazily; this is what enables all divider drawing when no color
        // attribute was given.
        if (mVerticalDivider == null) {
            initVerticalDivider();
        }
        mVerticalDivider.setColor(color);
        mDividerColor = color;
        if (mHorizontalPaint != null) {
            mHorizontalPaint.setColor(color);
        }
    }

    // 列间距
    public void setGridVerticalSpace(int verticalSpace) {
        mVerticalSpace = verticalSpace;
    }

    // 列间距
    public void setGridVerticalSpaceAndSkip(int verticalSpace, int skip) {
        setGridVerticalSpace(verticalSpace);
        // The row bar of this row index is skipped.
        mVerticalStart = skip;
    }

    // 是否画水平方向的分割线
    public void setHorizontalDraw(boolean horizontalDraw) {
        mHorizontalDraw = horizontalDraw;
        // Passing false keeps any existing paint. Passing true replaces the paint with a new one
        // in the current divider color.
        if (mHorizontalDraw) {
            mHorizontalBounds = new Rect();
            mHorizontalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mHorizontalPaint.setColor(mDividerColor);
        }
    }

    /**
     * Suppresses both the bar under the last row and the lines after last-column children.
     */
    public void setSkipEndDividerDraw(boolean skipEndDivider) {
        mSkipEndDivider = skipEndDivider;
    }

    public void setSpanFullLookup(SpanFullLookup spanFullLookup) {
        mSpanFullLookup = spanFullLookup;
    }

    public interface SpanFullLookup {

        /**
         * Receives the child index and returns true when that child should span a full row.
         */
        boolean getSpanFull(int position);
    }
}
