/*
 * Draws a bar chart as a row of GradientBarItem columns inside an inflated ConstraintLayout.
 * setData creates one column per entry and chains each to the one before it. It gives every column
 * the largest maxScore in the list so all bars share a scale, then adds a 3dp horizontal line.
 * onLayout spaces the columns evenly through left margins built from measured widths, and moves
 * every other child down to a height read from the first column.
 */
package com.fendadex.think.evaluation.grade;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.fendadex.think.evaluation.R;
import com.fendadex.obberen.core.utils.UIUtils;
import com.fendadex.obberen.pad.bean.ReportDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 渐变条形图
 *
 * @see R.layout#gradient_bar_chart
 */
public class GradientBarChart extends RelativeLayout {

    private int mColumnCount = 5;
    List<GradientBarItem> itemList = new ArrayList<>();
    private IBarDataSet scoreStartBarSet;
    private IBarDataSet totalBarSet;

    private ConstraintLayout rootView;
    /**
     * Read once from the first column in onLayout and kept while non-zero; every non-column child
     * is placed this far from the top.
     */
    private int columnHeight;

    private Context mContext;

    public GradientBarChart(@NonNull Context context) {
        this(context, null);
    }

    public GradientBarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientBarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Splits the width not taken by columns into 2*count half gaps. Width 1000 with 5 columns of
     * 120 leaves 400, and 400/10 = 40. That gives 40 before the first column, 80 between columns
     * and 40 left over on the right. Integer division drops any remainder.
     */
    private int getHalfColumnPadding(View item) {
        int paddingStart = this.getPaddingStart();
        int width = this.getMeasuredWidth();
        int removedLeftRightColumnWidth = width - mColumnCount * item.getMeasuredWidth();
        return removedLeftRightColumnWidth / (mColumnCount * 2);
    }

    /**
     * Largest maxScore in the list, never below 0; an empty list gives 0.
     */
    private float getMaxmaxScore(List<ReportDataBean.InfoBean> beanList) {
        float maxScore = 0f;
        for (ReportDataBean.InfoBean infoBean : beanList) {
            maxScore = Math.max(maxScore, infoBean.getMaxScore());
        }
        return maxScore;
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        rootView = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.gradient_bar_chart, this, false);
        addView(rootView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootView.getChildAt(i);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            if (view instanceof GradientBarItem) {
                // The first column gets a half gap from the left edge, and each later one a full
                // gap from its neighbour.
                if (view != itemList.get(0)) {
                    layoutParams.leftMargin = 2 * getHalfColumnPadding(view);
                } else {
                    layoutParams.leftMargin = getHalfColumnPadding(view);

                    if (columnHeight == 0) {
                        //坐标轴位置
                        GradientBarItem itemView = (GradientBarItem) view;
                        // Takes the first column's inner RelativeLayout and uses the measured
                        // height of its second child as the axis position; the loop acts only at
                        // index 1.
                        RelativeLayout relativeLayout = (RelativeLayout) itemView.getChildAt(0);
                        int childCount1 = relativeLayout.getChildCount();
                        for (int childIndex = 0; childIndex < childCount1; childIndex++) {
                            View childAt = relativeLayout.getChildAt(childIndex);
                            if (childIndex == 1) {
                                columnHeight = childAt.getMeasuredHeight();
                            }
                        }
                    }
                }
                // Setting the params requests another layout pass, so the new margins take effect.
                view.setLayoutParams(layoutParams);
            } else {
                // Non-column children, including the line from setData, get topMargin
                // columnHeight, which is 0 until the first column has been measured.
                layoutParams.topMargin = columnHeight;
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setData(List<ReportDataBean.InfoBean> dataList) {
        mColumnCount = dataList.size();

        // Columns are built only while the container has at most three children, so once they
        // exist later calls return here; mColumnCount has still been updated above.
        if (rootView.getChildCount() > 3) {
            return;
        }
        for (int i = 0; i < mColumnCount; i++) {
            GradientBarItem view = new GradientBarItem(mContext);
            // A generated id is needed so the next column can point leftToRight at it.
            view.setId(View.generateViewId());
            itemList.add(view);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                GradientBarItem barItem = itemList.get(i - 1);
                params.leftToRight = barItem.getId();
            } else {
                // 0 is ConstraintLayout's parent id, so the first column starts at the parent's
                // left edge.
                params.leftToLeft = 0;
            }
            rootView.addView(view, params);
            // The value is the same for every column: for maxScores 10, 20 and 15, each column
            // gets 20.
            float maxmaxScore = getMaxmaxScore(dataList);
            ReportDataBean.InfoBean infoBean = dataList.get(i);
            view.setMaxMaxScore(maxmaxScore);
            view.setData(infoBean);
        }

        //add view line
        View lineView = new View(mContext);
        lineView.setBackgroundColor(Color.parseColor("#c1bcba"));
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIUtils.dp2Px(mContext, 3f));
        params.leftToLeft = 0;
        params.rightToRight = 0;
        params.topToTop = 0;
        // This 303.55dp offset lasts only until onLayout, which replaces the line's topMargin with
        // columnHeight.
        params.topMargin = UIUtils.dp2Px(mContext, 303.55f);
        rootView.addView(lineView, params);
    }
}
