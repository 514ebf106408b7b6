/*
 * Draws a radar chart made of concentric polygon rings, with one vertex and one text label per
 * data item, a filled polygon through each item's value and a stroked polygon through each item's
 * highlight value. setDataList colours part of each label, prebuilds one StaticLayout per item and
 * redraws. onSizeChanged supplies the centre and radius that every drawing step needs. drawRadar
 * then calls drawLabel and addDataPoint, which look up labelLayouts and dataList by the same
 * position, so the two lists must stay index-aligned.
 */
package com.fendadex.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import androidx.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.fendadex.obberen.pad.R;
import com.wx.android.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {
    private int textSize;        // label text size
    private int axisCount;       // value axis count
    private int labelColor;        // axis point label text color
    private float maxAxis;        // value axis max value
    private float maxValue;
    private int radius;           // radar radius
    private int centerX, centerY;
    private int radarFillColor;   // radar inner fill color
    private int radarLineColor;   // radar line color
    private int highlightLineColor; // radar data points lines color
    private int highlightTextColor;     // highlighted label text color
    private List<ChartItem> dataList;      // radar data
    private List<StaticLayout> labelLayouts;    // radar data label layout

    private TextPaint textPaint;
    private Paint paint;         // paint to draw lines
    private Rect rectTextBounds;    // measured text bounds
    private Rect rectLabelBounds;    // measured bounds of the second label line

    private Path radarPath;     // radar frame path
    private Path dataPath;      // when has data ,we will draw line and fill inner of radar frame
    /**
     * Outline through each item's highlightValue, stroked in highlightLineColor on top of the
     * filled dataPath.
     */
    private Path highlightPath;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Attributes are read by index within the RadarChartView styleable, each with the default
        // beside it, e.g. 5 rings and 100 for both value limits; highlightTextColor falls back to
        // the already resolved labelColor, so it must be read after it.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView, defStyleAttr, 0);

        axisCount = a.getInt(2, 5);
        maxAxis = a.getFloat(4, 100F);
        maxValue = a.getFloat(5, 100F);
        radarLineColor = a.getColor(1,
                Color.parseColor("#828282"));
        radarFillColor = a.getColor(0,
                Color.parseColor("#AADEF8FC"));
        highlightLineColor = a.getColor(3,
                Color.parseColor("#5CDBF3"));
        labelColor = a.getColor(6,
                Color.parseColor("#666666"));
        highlightTextColor = a.getColor(8, labelColor);
        textSize = a.getDimensionPixelSize(7,
                DisplayUtils.dip2px(getContext(), 12F));
        a.recycle();
    }

    /**
     * Must run after initAttributes because the text paint takes textSize and labelColor from it;
     * the three paths are allocated once and reset on each ring in drawRadar.
     */
    private void initPaints() {
        rectTextBounds = new Rect();

        radarPath = new Path();
        dataPath = new Path();
        highlightPath = new Path();

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(labelColor);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Only stores the divisor used by addDataPoint, so the new scale shows on the next draw pass.
     */
    public void setMaxAxis(float maxAxis) {
        this.maxAxis = maxAxis;
    }

    /**
     * item.label must be Spannable, since a colour span is set on it in place between the item's
     * highlight start and end; a null or empty list leaves labelLayouts untouched, and onDraw then
     * returns before drawing any label.
     */
    public void setDataList(List<ChartItem> itemList) {
        this.dataList = itemList;

        if (this.dataList != null && this.dataList.size() > 0) {
            labelLayouts = new ArrayList<>(dataList.size());
            for (ChartItem item : dataList) {
                // The layout width is the label's bounds width plus its height, e.g. bounds of
                // 60×14 give a 74px layout; for a two-line label the wider of the first two lines
                // decides.
                int maxWidth = measureTextSize(item.label.toString()); // reuse maxWidth
                item.label.setSpan(new ForegroundColorSpan(highlightTextColor),
                        item.getHighlightStart(), item.getHighlightEnd(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                StaticLayout labelLayout
                        = new StaticLayout(item.label, textPaint,
                        maxWidth,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, true);
                labelLayouts.add(labelLayout);
            }
        }

        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.e("chart", "onMeasure");
        setMeasuredDimension(
                measureSize(getMinimumWidth(), widthMeasureSpec),
                measureSize(getMinimumHeight(), heightMeasureSpec));
    }

    /**
     * EXACTLY takes the spec size, AT_MOST takes the smaller of the minimum size and the spec, and
     * UNSPECIFIED keeps the minimum; e.g. a minimum of 300 against AT_MOST 500 measures 300.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int result = defaultSize;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.min(defaultSize, Integer.MAX_VALUE);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(Math.min(defaultSize, specSize), Integer.MAX_VALUE);
                break;
        }
        return result;
    }

    /**
     * Returns width plus height of the measured text and leaves the last measured line in
     * rectTextBounds; a label containing a newline is split with empty parts kept, only its first
     * two pieces are measured, and rectLabelBounds is created on first use.
     */
    private int measureTextSize(String text) {
        rectTextBounds.setEmpty();
        if (text.contains("\n")) {
            if (rectLabelBounds == null) {
                rectLabelBounds = new Rect();
            }

            rectLabelBounds.setEmpty();
            String[] strings = text.split("\n", -1);

            // calculate maxWidth
            textPaint.getTextBounds(strings[0], 0, strings[0].length(), rectTextBounds);
            textPaint.getTextBounds(strings[1], 0, strings[1].length(), rectLabelBounds);
            return Math.max(rectTextBounds.width() + rectTextBounds.height(),
                    rectLabelBounds.width() + rectLabelBounds.height());

        } else {
            // calculate maxWidth
            textPaint.getTextBounds(text, 0, text.length(), rectTextBounds);
            return rectTextBounds.width() + rectTextBounds.height();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the smaller side lets the outer ring fit both ways, e.g. 600×400 gives radius 200
        // centred at (300, 200).
        radius = Math.min(w, h) >> 1;
        centerX = w >> 1;
        centerY = h >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // if data list is null or axis count is smaller than 3, we will draw nothing.
        if (dataList != null && axisCount >= 3) {
            int pointCount = dataList.size();
            // Returning on an empty list keeps drawRadar from indexing an empty dataList or
            // labelLayouts.
            if (pointCount == 0) return;

            drawRadar(canvas, pointCount);
        }
    }

    private void drawRadar(Canvas canvas, int pointCount) {
        // The outer ring is shrunk by the first label's measured size to leave room for labels,
        // then split into axisCount equal steps; e.g. radius 200, a label measuring 40 and 5 rings
        // give a 32px step with rings at 32, 64, 96, 128 and 160px.
        int childMaxWidth = radius - measureTextSize(dataList.get(0).label.toString());
        int radarStep = childMaxWidth / axisCount;

        // Each item gets an equal slice, e.g. 5 items give 72° between vertices; the −90° shift
        // puts index 0 straight up, and since screen y grows downwards later indices go clockwise.
        double angle = 2 * Math.PI / pointCount;
        for (int scale = 0; scale < axisCount; scale++) {
            int radarRadius = radarStep * (scale + 1);
            float x, y;
            // All three paths are reset per ring, so only the outer ring's data and highlight
            // points remain to be drawn below.
            radarPath.reset();
            dataPath.reset();
            highlightPath.reset();

            for (int i = 0; i < pointCount; i++) {
                // calculate point in circle
                double rad = i * angle - Math.PI / 2; // -90° rotate y axis
                x = (float) (centerX + radarRadius * Math.cos(rad));
                y = (float) (centerY + radarRadius * Math.sin(rad));

                // Labels and data points are placed only on the outer ring, so values scale
                // against that ring's radius, not the view's full radius.
                if (scale == (axisCount - 1)) {
                    // draw label text
                    drawLabel(canvas, i, x, y, pointCount);

                    // add data point
                    addDataPoint(i, rad, radarRadius);
                }

                // draw radar line
                if (i == 0) {
                    radarPath.moveTo(x, y);
                    radarPath.setLastPoint(x, y);
                } else {
                    radarPath.lineTo(x, y);
                }
            }

            radarPath.close();
            // Style and width are reset on every ring because the outer ring's pass below leaves
            // the paint filled or 2dp wide.
            paint.setColor(radarLineColor);
            paint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 1));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(radarPath, paint);

            if (scale == (axisCount - 1)) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(radarFillColor);
                dataPath.close();
                canvas.drawPath(dataPath, paint);

                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(highlightLineColor);
                highlightPath.close();
                paint.setStrokeWidth(DisplayUtils.dip2px(getContext(), 2));
                canvas.drawPath(highlightPath, paint);
            }
        }
    }

    /**
     * Uses the whole label's text height as a spacing unit. A vertex on the centre line or a
     * bottom middle vertex gets the layout centred on it; other vertices left of centre put the
     * layout's right edge a quarter height left of the point, those right of centre put its left
     * edge a quarter height right. The top vertex's label sits above with a half-height gap,
     * middle vertices' labels sit half a height below, and all others are centred on the point's
     * y.
     */
    private void drawLabel(Canvas canvas, int pos, float x, float y, int pointCount) {
        ChartItem item = dataList.get(pos);
        StaticLayout layout = labelLayouts.get(pos);

        int labelWidth = layout.getWidth();
        // Rect(0,0,mActualWidth, mActualHeight)
        // Use this function to get actual text bounds.
        textPaint.getTextBounds(item.label.toString(), 0, item.label.length(), rectTextBounds);

        float textX;    // x axis to draw text
        float textY;    // y axis to draw text

        if (x == centerX) {
            textX = x - (labelWidth >> 1); // center x
        } else if (x < centerX) {
            if (isLabelOnRightSide(pos, pointCount)) {
                textX = x - (labelWidth >> 1); // center x
            } else {
                textX = x - labelWidth - (rectTextBounds.height() >> 1 >> 1); // x
            }
        } else {
            if (isLabelOnRightSide(pos, pointCount)) {
                textX = x - (labelWidth >> 1);  // center x
            } else {
                textX = x + (rectTextBounds.height() >> 1 >> 1); // x
            }
        }

        if (isFirstAxis(pos)) {
            // this point is at first Axis
            textY = y - layout.getHeight() - (rectTextBounds.height() >> 1);  // bottom y
        } else {
            if (isLabelOnRightSide(pos, pointCount)) {
                textY = y + (rectTextBounds.height() >> 1); // top y
            } else {
                if (y < centerY) {
                    textY = y - (layout.getHeight() >> 1); // center y
                } else if (y >= centerY) {
                    textY = y - (layout.getHeight() >> 1); // center y
                } else {
                    textY = y - (layout.getHeight() >> 1); // center y
                }
            }
        }

        // Translating lets the layout draw at its own origin; restoring keeps later path drawing
        // unshifted.
        canvas.save();
        canvas.translate(textX, textY);
        layout.draw(canvas);
        canvas.restore();
    }

    /**
     * whether the point is one of the middle points (two of them when pointCount is odd),
     * whose label is centered below the point
     *
     * @return if middle point
     */
    private boolean isLabelOnRightSide(int pos, int pointCount) {
        // With an odd count the two vertices either side of the bottom qualify, e.g. 5 items give
        // positions 2 and 3; with an even count only the vertex straight down, e.g. position 3 of
        // 6.
        if ((pointCount & 1) == 1) {
            int middle = pointCount / 2;
            return (middle == pos || (middle + 1) == pos);
        } else {
            return (pointCount / 2 == pos);
        }
    }

    /**
     * add data calculate point
     * @param pos axis index, 0 is the top one
     * @param angleRad rad
     * @param radius radar max radius
     */
    private void addDataPoint(int pos, double angleRad, int radius) {
        ChartItem item = dataList.get(pos);
        // Distance is proportional to value over maxAxis, e.g. radius 160, value 50 and maxAxis
        // 100 put the point 80px out; the highlight point is pulled 1.5dp further in.
        float length = (float) radius * item.value / maxAxis;
        float length1 = (float) radius * item.highlightValue / maxAxis - DisplayUtils.dip2px(getContext(), 1.5F);
        float x1 = (float) (centerX + length * Math.cos(angleRad));
        float y1 = (float) (centerY + length * Math.sin(angleRad));
        float x2 = (float) (centerX + length1 * Math.cos(angleRad));
        float y2 = (float) (centerY + length1 * Math.sin(angleRad));
        if (pos == 0) {
            dataPath.moveTo(x1, y1);
            dataPath.setLastPoint(x1, y1);
            highlightPath.moveTo(x2, y2);
            highlightPath.setLastPoint(x2, y2);
        } else {
            dataPath.lineTo(x1, y1);
            highlightPath.lineTo(x2, y2);
        }
    }


    private boolean isFirstAxis(int pos) {
        if (pos == 0)
            return true;
        else
            return false;
    }

}
