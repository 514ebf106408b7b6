// Stand-in for MPAndroidChart: a view that draws the bars of its BarData, scaled to the largest value, with the x axis labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends View {
    protected BarData mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private final Description mDescription = new Description();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected float mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        mData = data;
        invalidate();
    }

    public BarData getBarData() {
        return mData;
    }

    public BarData getData() {
        return mData;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        mData.groupBars(fromX, groupSpace, barSpace);
        invalidate();
    }

    public void setExtraLeftOffset(float offset) {
        mOffsetLeft = offset;
    }

    public void setExtraTopOffset(float offset) {
        mOffsetTop = offset;
    }

    public void setExtraRightOffset(float offset) {
        mOffsetRight = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mOffsetBottom = offset;
    }

    /** Touch, zoom, shadows and fitting change nothing in this drawing. */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setFitBars(boolean enabled) {
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    /** The x range: the axis's own bounds, else the entries' positions plus half a bar. */
    protected float[] xRange() {
        float min = mXAxis.getAxisMinimum(), max = mXAxis.getAxisMaximum();
        if (Float.isNaN(min) || Float.isNaN(max)) {
            float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
            for (IBarDataSet set : mData.getDataSets()) {
                for (BarEntry e : set.getValues()) {
                    lo = Math.min(lo, e.getX());
                    hi = Math.max(hi, e.getX());
                }
            }
            if (Float.isNaN(min)) min = lo == Float.MAX_VALUE ? 0 : lo - mData.getBarWidth();
            if (Float.isNaN(max)) max = hi == -Float.MAX_VALUE ? 1 : hi + mData.getBarWidth();
        }
        return new float[]{min, Math.max(max, min + 1e-3f)};
    }

    protected float yMax() {
        float max = Float.isNaN(mAxisLeft.getAxisMaximum()) ? mData.getYMax() * (1 + mAxisLeft.getSpaceTop() / 100f) : mAxisLeft.getAxisMaximum();
        return max <= 0 ? 1 : max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        float left = getPaddingLeft() + mOffsetLeft, top = getPaddingTop() + mOffsetTop;
        float right = getWidth() - getPaddingRight() - mOffsetRight;
        float bottom = getHeight() - getPaddingBottom() - mOffsetBottom - (mXAxis.isEnabled() ? 30 : 0);
        float[] range = xRange();
        float scaleX = (right - left) / (range[1] - range[0]);
        float yMax = yMax();
        for (IBarDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor());
            for (BarEntry e : set.getValues()) {
                float cx = left + (e.getX() - range[0]) * scaleX;
                float half = mData.getBarWidth() * scaleX / 2f;
                canvas.drawRect(cx - half, bottom - (bottom - top) * e.getY() / yMax, cx + half, bottom, mPaint);
            }
        }
        if (mXAxis.isEnabled() && !mData.getDataSets().isEmpty()) {
            mPaint.setColor(0xFF333333);
            mPaint.setTextSize(24);
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (BarEntry e : mData.getDataSets().get(0).getValues()) {
                canvas.drawText(mXAxis.getFormattedLabel(e.getX()), left + (e.getX() - range[0]) * scaleX, bottom + 26, mPaint);
            }
        }
    }
}
