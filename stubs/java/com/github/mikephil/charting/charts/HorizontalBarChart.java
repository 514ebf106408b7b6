// Stand-in for MPAndroidChart: a bar chart whose bars grow from the left edge, one row per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends BarChart {

    public HorizontalBarChart(Context context) {
        super(context);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        float left = getPaddingLeft() + mOffsetLeft, top = getPaddingTop() + mOffsetTop;
        float right = getWidth() - getPaddingRight() - mOffsetRight;
        float bottom = getHeight() - getPaddingBottom() - mOffsetBottom;
        float[] range = xRange();
        float scale = (bottom - top) / (range[1] - range[0]);
        float yMax = yMax();
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float cy = top + (e.getX() - range[0]) * scale;
                float half = mData.getBarWidth() * scale / 2f;
                canvas.drawRect(left, cy - half, left + (right - left) * e.getY() / yMax, cy + half, mPaint);
            }
        }
    }
}
