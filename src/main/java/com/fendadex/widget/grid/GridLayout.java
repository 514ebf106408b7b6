/*
 * Lays out child views in a grid of a set number of equal-width columns with optional spacing, and
 * can draw a divider along the bottom of each row and a thin bar right of each cell. Children come
 * from a BaseGridAdapter: setAdapter registers an observer, and every data change removes all
 * views and asks the adapter for one view per position. Measurement sizes every row from the first
 * child's height, layout fills rows left to right by child index, and onDraw draws anything only
 * once a divider drawable exists.
 */
package com.fendadex.widget.grid;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import androidx.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;
import com.wx.android.common.util.LogUtils;

public class GridLayout extends ViewGroup {
    private GradientDrawable dividerDrawable;

    private BaseGridAdapter adapter;
    private DataSetObserver dataObserver;

    /**
     * The skip divider items index.
     */
    private int skipDividerIndex = -1;

    // Divider bounds for the draw dividers.
    private Rect dividerBounds;

    // The amount of columns in the grid.
    private int spanCount;
    private int horizontalSpacing;
    private int verticalSpacing;

    private int dividerHeight;

    private boolean mHorizontalDraw;
    private Paint mPaintLine;
    private Rect mLineRect;
    private int mHideLineAtChildPos = -1;

    public GridLayout(Context context) {
        this(context, null);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index within the GridLayout styleable, defaulting to 3 columns,
        // no spacing and a 1dp divider; a divider colour of 0 creates no divider drawable, so
        // onDraw draws nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GridLayout);
        spanCount = a.getInt(0, 3);
        horizontalSpacing = a.getDimensionPixelSize(3, 0);
        verticalSpacing = a.getDimensionPixelSize(5, 0);
        dividerHeight = a.getDimensionPixelSize(4,
                DisplayUtils.dip2px(getContext(), 1));
        setHorizontalDraw(a.getBoolean(2, false));

        int dividerColor = a.getColor(1, 0);
        if (dividerColor != 0) {
            initDivider();
            dividerDrawable.setColor(dividerColor);
        }
        a.recycle();
    }

    private void initDivider() {
        dividerDrawable = new GradientDrawable();
        dividerDrawable.setShape(GradientDrawable.RECTANGLE);
        // This intrinsic height becomes each row divider's thickness in drawVerticalDividers, so
        // dividerHeight must already be set.
        dividerDrawable.setSize(ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
        dividerBounds = new Rect();

        // ViewGroups skip onDraw by default; clearing this flag lets the dividers be drawn.
        setWillNotDraw(false);
    }

    /**
     * Like the other setters, only stores the value, which applies at the next measure or layout
     * pass.
     */
    public void setGridColumns(int count) {
        spanCount = count;
    }

    public void setGridHorizontalSpace(int spaceSize) {
        horizontalSpacing = spaceSize;
    }

    /**
     * The bar paint and rect exist only once this is enabled; drawHorizontalDividers returns
     * before using them otherwise.
     */
    public void setHorizontalDraw(boolean drawline) {
        mHorizontalDraw = drawline;

        if (mHorizontalDraw) {
            mLineRect = new Rect();
            mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaintLine.setColor(Color.parseColor("#EEEEEE"));
        }

    }

    public void setGridVerticalSpaceAndSkip(int spaceSize, int position) {
        setGridVerticalSpace(spaceSize);
        skipDividerIndex = position;
    }

    public void setGridVerticalSpace(int spaceSize) {
        verticalSpacing = spaceSize;
    }

    public void setGridVerticalDividerColor(@ColorInt int color) {
        if (dividerDrawable == null) {
            initDivider();
        }
        dividerDrawable.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int count = getChildCount();
        // the width of the entire grid view
        int gridWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int contentWidth = gridWidth - getPaddingLeft() - getPaddingRight();

        // E.g. 320px wide with 10px padding each side, 10px spacing and 3 columns gives (300 − 20)
        // / 3 = 93px per column.
        int columnWidth = (contentWidth - horizontalSpacing * (spanCount - 1)) / spanCount;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            int widthMeasureSpec1;
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                int listItemWidth = Math.max(0, columnWidth);
                widthMeasureSpec1 = MeasureSpec.makeMeasureSpec(listItemWidth,
                        MeasureSpec.EXACTLY);
            } else {
                // Other widths resolve against an exact column-width parent, so WRAP_CONTENT is
                // capped at the column and fixed sizes pass through.
                widthMeasureSpec1 = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(
                        Math.max(0, columnWidth), MeasureSpec.EXACTLY), 0, layoutParams.width);
            }

            int heightMeasureSpec1;
            // MATCH_PARENT height fills the padded height only when the grid's own height is
            // exact; otherwise the usual child spec rules apply.
            if (layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                final int height = Math.max(0,
                        MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom());
                heightMeasureSpec1 = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            } else {
                int vertPadding = getPaddingTop() + getPaddingBottom();
                heightMeasureSpec1 = getChildMeasureSpec(heightMeasureSpec, vertPadding,
                        layoutParams.height);
            }
            child.measure(widthMeasureSpec1, heightMeasureSpec1);
        }

        int measureHeight = getPaddingTop() + getPaddingBottom();
        if (count > 0) {
            // Rows are count / spanCount rounded up, and gaps are one fewer than rows; e.g. 7
            // children in 3 columns give 3 rows and 2 vertical gaps.
            int childMeasureTotalHeight = (count % spanCount == 0)
                    ? ((count / spanCount) * getChildAt(0).getMeasuredHeight())
                    : ((count / spanCount + 1) * getChildAt(0).getMeasuredHeight());
            measureHeight += childMeasureTotalHeight + verticalSpacing * ((count - 1) / spanCount);
        }

        int finalHeight = Math.max(measureHeight, getMinimumHeight());
        setMeasuredDimension(resolveSize(gridWidth, widthMeasureSpec),
                resolveSize(finalHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();

        if (count <= 0) return;

        int currentX = getPaddingLeft();
        int currentY = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Gone children are not placed, but i still counts them when deciding where a row
            // wraps.
            if (child.getVisibility() == View.GONE) continue;

            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            child.layout(currentX, currentY, currentX + w, currentY + h);
            currentX += w + horizontalSpacing;

            // After every spanCount-th index x returns to the left padding and y moves down by
            // that child's height plus the vertical spacing.
            if ((i + 1) % spanCount == 0) {
                currentX = getPaddingLeft();
                currentY += h + verticalSpacing;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dividerDrawable != null && dividerBounds != null) {
            drawVerticalDividers(canvas);
            drawHorizontalDividers(canvas);
        }
    }

    private void drawVerticalDividers(Canvas canvas) {
        // lastRow is the final row's zero-based index, and one row returns without drawing; e.g. 7
        // children in 3 columns give lastRow 2 and dividers under rows 0, 1 and 2.
        int lastRow = (getChildCount() - 1) / spanCount;

        if (lastRow <= 0) return;

        int left, right;
        if (getClipToPadding()) {
            left = getPaddingLeft();
            right = getWidth() - getPaddingRight();
            canvas.clipRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom());
        } else {
            left = 0;
            right = getWidth();
        }

        for (int row = 0; row < lastRow + 1; row++) {
            if (row == skipDividerIndex) {
                continue;
            }
            // The row's first child places its divider: its bottom, moved by translationY, becomes
            // the divider's bottom, so the divider covers the row's last pixels rather than the
            // gap below.
            View child = getChildAt(row * spanCount);
            getViewBounds(child, dividerBounds);

            int dividerBottom = dividerBounds.bottom + Math.round(child.getTranslationY());
            int dividerTop = dividerBottom - dividerDrawable.getIntrinsicHeight();

            dividerDrawable.setBounds(left, dividerTop, right, dividerBottom);
            dividerDrawable.draw(canvas);
        }
    }

    private void getViewBounds(View child, Rect outRect) {
        outRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    /**
     * Draws a 1dp bar right of each child, centred in the gap and inset by the child's top and
     * bottom padding; e.g. 10px spacing with 1dp = 2px puts it 4px right of the child. Reaching
     * mHideLineAtChildPos stops the loop, so that child and all later ones get no bar, and a
     * single column draws none.
     */
    private void drawHorizontalDividers(Canvas canvas) {
        LogUtils.e("GridLayout mHorizontalDraw is " + mHorizontalDraw);
        if (!mHorizontalDraw) return;
        int endLineCount = spanCount - 1;
        final int count = getChildCount();
        LogUtils.e("GridLayout lineCount is " + endLineCount);
        for (int i = 0; i < count; i++) {
            if (i == mHideLineAtChildPos) {
                return;
            }

            if (endLineCount > 0) {
                View child1 = getChildAt(i);
                int left = child1.getRight() + (horizontalSpacing - DisplayUtils.dip2px(getContext(), 1)) / 2;
                int right = left + DisplayUtils.dip2px(getContext(), 1);
                int top = child1.getTop() + child1.getPaddingTop();
                int bottom = child1.getBottom() - child1.getPaddingBottom();
                LogUtils.e("GridLayout left is " + left + ";right is " + right + ";top is " + top);
                mLineRect.set(left, top, right, bottom);
                canvas.drawRect(mLineRect, mPaintLine);
            }
        }
    }

    /**
     * The previous adapter's observer is unregistered first, so a null adapter throws only after
     * that cleanup; the new adapter fills the grid at once and its observer rebuilds every child
     * on each change.
     */
    public void setAdapter(BaseGridAdapter adapter) {
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
            this.adapter = null;
            this.dataObserver = null;
        }

        if (adapter != null) {
            this.adapter = adapter;
            refreshViews();
        } else {
            throw new NullPointerException("BaseGridAdapter can not be null!!");
        }

        this.dataObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshViews();
            }
        };

        this.adapter.registerDataSetObserver(dataObserver);
    }

    /**
     * Every child is removed and a new view requested per position, so state held in the old child
     * views does not carry over.
     */
    protected void refreshViews() {
        removeAllViews();
        int count = adapter.getCount();
        for (int position = 0; position < count; position++) {
            View childView = adapter.getView(position, this);
            addView(childView);
        }
    }

}
