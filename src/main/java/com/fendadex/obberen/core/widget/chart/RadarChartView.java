/*
 * Draws a radar chart: concentric regular polygons with one vertex per data entry, each entry's
 * label beside its outer vertex, and two data polygons (a fill area and an outline) whose vertex
 * distances scale each entry's values against the maximum axis value. The constructor reads styled
 * attributes, then creates paints and paths. setDataList builds one StaticLayout per label and
 * requests a redraw, onSizeChanged fixes the center and radius, and onDraw walks the rings from
 * the inside out. Span list, span color and text size must be set before setDataList, since labels
 * are laid out only there; the other setters take effect at the next redraw, because none of them
 * invalidates.
 */
package com.fendadex.obberen.core.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fendadex.obberen.core.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private static final String TAG = "RadarChartView";
    private static final int DRAW_CHART_FLAG = 0x03;

    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read first, because initData copies mTextSize and mTextColor into the
        // text paint.
        initAttrs(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * Scratch bounds shared by getFontDistance and drawChartEntry; every use overwrites it, so its
     * contents are valid only right after a measuring call.
     */
    private Rect mRect;
    /**
     * Bounds of a label's second line, created the first time a label containing a newline is
     * measured.
     */
    private Rect mDistanceRect;
    private Path mPath;
    private Paint mPaint;
    private TextPaint mTextPaint;

    /**
     * Data polygons that drawAxis fills while the outermost ring is drawn; they are reset at the
     * start of every ring, so they hold points only during that last pass.
     */
    private Path mRadarAreaPath;
    private Path mRadarLinePath;

    private int mFloorCount;///直角多边形圈层数量/直角多边形数量
    private int mAxisColor;//直角多边形/坐标轴的颜色
    private int mAreaColor;//折线图/雷达图的填充颜色
    private int mLineColor;//折线图/雷达图的线条的颜色
    private int mTextSize;//坐标轴/直角多边形的字体大小
    private int mTextSpanColor;//坐标轴/直角多边形的被span选中后的文字颜色
    private boolean mAreaFill;///是否进行折线图/雷达图的填充（内部填充）
    private int mTextColor;//坐标轴/直角多边形的字体颜色
    private boolean mLineFill;///是否进行折线图/雷达图的描边（表面描边）
    private float mMaxAxis;///百分比刻度图该属性作为百分比的基准
    private float mMinAxis;

    private int mRadius;///派生自宽或者高，求最小的依据（圈层的总半径）
    private int mCenterXo;///圆心的x位置
    private int mCenterYo;///圆心的y位置

    private List<ParcelableSpan> mSpanList;///坐标系前台span
    private List<RadarEntry> mList;///多边形定点数据和折线图的折点
    private List<StaticLayout> mLayouts;///坐标系文字绘制工具

    /**
     * dip转px
     */
    private int dp2Px(float dpVal) {
        // Rounds to nearest by adding 0.5 before truncating, e.g. 12dp at density 2.0 gives 24.5,
        // stored as 24.
        return (int) (dpVal * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView, defStyleAttr, 0);
        // Defaults are five rings, a maximum axis of 100 and 12dp text; the span color falls back
        // to the resolved text color, so leaving it unset makes selected text look unchanged.
        mFloorCount = ta.getInt(R.styleable.RadarChartView_radarFloorCount, 0x05);
        mMaxAxis = ta.getFloat(R.styleable.RadarChartView_radarMaxAxis, (float) 100.0);
        mMinAxis = ta.getFloat(R.styleable.RadarChartView_radarMinAxis, 100f);
        mAxisColor = ta.getColor(R.styleable.RadarChartView_radarAxisColor, Color.parseColor("#828282"));
        mAreaColor = ta.getColor(R.styleable.RadarChartView_radarAreaColor, Color.parseColor("#AADEF8FC"));
        mLineColor = ta.getColor(R.styleable.RadarChartView_radarLineColor, Color.parseColor("#5CDBF3"));
        mTextColor = ta.getColor(R.styleable.RadarChartView_radarTextColor, Color.parseColor("#666666"));
        mTextSpanColor = ta.getColor(R.styleable.RadarChartView_radarTextSpanColor, mTextColor);
        mTextSize = ta.getDimensionPixelSize(R.styleable.RadarChartView_radarTextSize, dp2Px(12));
        mAreaFill = ta.getBoolean(R.styleable.RadarChartView_radarAreaFill, true);
        mLineFill = ta.getBoolean(R.styleable.RadarChartView_radarLineFill, false);
        ta.recycle();
    }

    private void initData() {
        mRect = new Rect();
        mPath = new Path();
        mRadarAreaPath = new Path();
        mRadarLinePath = new Path();
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setRadarFloorCount(int floorCount) {
        mFloorCount = floorCount;
    }

    public void setRadarAreaColor(@ColorInt int areaColor) {
        mAreaColor = areaColor;
    }

    public void setRadarAxisColor(@ColorInt int axisColor) {
        mAxisColor = axisColor;
    }

    public void setRadarLineColor(@ColorInt int lineColor) {
        mLineColor = lineColor;
    }

    /**
     * Only labels laid out by a later setDataList pick up the new size; existing layouts keep
     * widths measured with the old one.
     */
    public void setRadarTextSize(int textSize) {
        mTextSize = textSize;
        mTextPaint.setTextSize(mTextSize);
    }

    public void setLineFill(boolean lineFill) {
        mLineFill = lineFill;
    }

    public void setAreaFill(boolean areaFill) {
        mAreaFill = areaFill;
    }

    public void setRadarTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        mTextPaint.setColor(mTextColor);
    }

    public void setRadarTextSpanColor(@ColorInt int textSpanColor) {
        mTextSpanColor = textSpanColor;
    }

    /**
     * drawAxis divides entry values by this, so a value equal to it lands on the outermost ring.
     */
    public void setMaxAxis(float maxAxis) {
        mMaxAxis = maxAxis;
    }

    /**
     * Spans are attached only inside setDataList, so this must be called before it to have any
     * effect.
     */
    public void setSpanList(List<ParcelableSpan> spanList) {
        mSpanList = spanList;
    }

    /**
     * Each label is laid out at a width from getFontDistance, and the same index later ties entry,
     * layout and vertex together in drawChartEntry. A null or empty list leaves earlier layouts in
     * place, but onDraw then draws nothing.
     */
    public void setDataList(List<RadarEntry> list) {
        mList = list;
        if (mList != null && mList.size() > 0) {
            mLayouts = new ArrayList<>(mList.size());
            for (RadarEntry cursor : mList) {
                int with = getFontDistance(cursor.text.toString());
                // The span-color span and every listed span cover only the entry's spanStart to
                // spanEnd range.
                cursor.text.setSpan(new ForegroundColorSpan(mTextSpanColor), cursor.spanStart(), cursor.spanEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (mSpanList != null && mSpanList.size() > 0) {
                    for (ParcelableSpan spanCurSor : mSpanList) {
                        cursor.text.setSpan(spanCurSor, cursor.spanStart(), cursor.spanEnd(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                // Centered alignment, line spacing multiplier 1 and no extra spacing;
                // drawChartEntry reads this layout's width and height back to position the label.
                StaticLayout layout = new StaticLayout(cursor.text, mTextPaint, with, Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true);
                mLayouts.add(layout);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The minimum size is the desired size, so with wrap_content the view is no larger than
        // its minimum width and height, which are 0 unless a minimum or a background sets them.
        setMeasuredDimension(resolveAdjustedSize(getMinimumWidth(), widthMeasureSpec),
                resolveAdjustedSize(getMinimumHeight(), heightMeasureSpec));
    }

    private int resolveAdjustedSize(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY takes the parent's size, AT_MOST the smaller of the desired and offered sizes
        // (desired 0, offered 500 gives 0), and UNSPECIFIED the desired size.
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Math.min(desiredSize, Integer.MAX_VALUE);
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(Math.min(desiredSize, specSize), Integer.MAX_VALUE);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    /**
     * Label width is bounds width plus bounds height, leaving about one text height of slack. Text
     * with a newline has only its first two lines measured, and the larger result is used; the -1
     * limit keeps trailing empty parts, so "A\n" still yields a second element and split[1]
     * exists.
     */
    private int getFontDistance(String str) {
        mRect.setEmpty();
        if (str.contains("\n")) {
            if (mDistanceRect == null) {
                mDistanceRect = new Rect();
            }
            mDistanceRect.setEmpty();
            String[] split = str.split("\n", -1);
            mTextPaint.getTextBounds(split[0], 0, split[0].length(), mRect);
            mTextPaint.getTextBounds(split[1], 0, split[1].length(), mDistanceRect);
            return Math.max(mRect.width() + mRect.height(), mDistanceRect.width() + mDistanceRect.height());
        } else {
            mTextPaint.getTextBounds(str, 0, str.length(), mRect);
            return mRect.width() + mRect.height();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The radius is half the smaller side and the center is the middle of the view, without
        // considering padding; e.g. 600x400 gives radius 200 at (300, 200).
        mRadius = Math.min(w, h) >> 1;
        mCenterXo = w >> 1;
        mCenterYo = h >> 1;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fewer than three rings or no entries stops drawing; this also keeps mFloorCount from
        // being zero in the ring-spacing division.
        if (mList == null || (mFloorCount < 3) || mList.size() == 0) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Conditions cannot be met, cannot be drawn!!!!");
            }
            return;
        }
        int indexCount = mList.size();
        drawPolygonAndEntry(canvas, indexCount);
    }

    private void drawPolygonAndEntry(Canvas canvas, int indexCount) {
        // The first label's measured size is taken off the radius to leave room for labels, and
        // the rest is split with integer division: radius 200, label 40 and five rings give 32 px,
        // so the rings sit at 32, 64, 96, 128 and 160.
        int ringSpacing = (mRadius - getFontDistance(mList.get(0).text.toString())) / mFloorCount;
        // The angle starts at minus 90 degrees, so vertex 0 is straight up; screen y grows
        // downward, so later indices go clockwise, and five entries are 72 degrees apart.
        double step = 2 * Math.PI / indexCount;
        for (int i = 0; i < mFloorCount; i++) {
            int radiusPos = ringSpacing * (i + 1);
            mPath.reset();
            mRadarAreaPath.reset();
            mRadarLinePath.reset();
            for (int j = 0; j < indexCount; j++) {
                double stepI = step * j - Math.PI / 2;
                float x = (float) (radiusPos * Math.cos(stepI) + mCenterXo);
                float y = (float) (radiusPos * Math.sin(stepI) + mCenterYo);
                // Only the outermost ring places labels and collects data points, so data values
                // scale against its radius; labels are drawn here, before this ring's outline is
                // stroked over them.
                if (i == mFloorCount - 1) {
                    drawChartEntry(canvas, j, x, y, indexCount);
                    drawAxis(j, stepI, radiusPos);
                }
                if (j == 0) {
                    mPath.moveTo(x, y);
                    mPath.setLastPoint(x, y);
                } else {
                    mPath.lineTo(x, y);
                }
            }
            mPath.close();
            // Paint settings are set again on every ring, because the last ring leaves the paint
            // at 2dp width in the line color.
            mPaint.setColor(mAxisColor);
            mPaint.setStrokeWidth(dp2Px(1));
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
            // The area path is drawn before the line path, so the outline sits on top of the fill;
            // each flag chooses FILL or STROKE.
            if (i == mFloorCount - 1) {
                mPaint.setStyle(mAreaFill ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(mAreaColor);
                mRadarAreaPath.close();
                canvas.drawPath(mRadarAreaPath, mPaint);
                mPaint.setStyle(mLineFill ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(mLineColor);
                mRadarLinePath.close();
                mPaint.setStrokeWidth(dp2Px(2));
                canvas.drawPath(mRadarLinePath, mPaint);
            }
        }
    }

    /**
     * Places label i at its outer vertex (x, y). Horizontally, a label on a vertex at exactly the
     * center x, or on a bottom vertex, is centered on it; any other label sits fully to the left
     * or right with a gap of a quarter text height. Vertically, the top label goes above its
     * vertex and a bottom label below it, each with a half-height gap, and any other label is
     * centered on its vertex.
     */
    private void drawChartEntry(Canvas canvas, int i, float x, float y, int indexCount) {
        RadarEntry entry = mList.get(i);
        StaticLayout layout = mLayouts.get(i);
        int position = layout.getWidth();

        // The bounds of the whole label supply the text height used for these gaps.
        mTextPaint.getTextBounds(entry.text.toString(), 0, entry.text.length(), mRect);
        float entryDrawPointX;
        float entryDrawPointY;
        if (x == mCenterXo) {
            entryDrawPointX = x - (position >> 1);
        } else if (x < mCenterXo) {
            entryDrawPointX = isBottom(i, indexCount)
                    ? x - (position >> 1)
                    : x - position - (mRect.height() >> 1 >> 1);
        } else {
            entryDrawPointX = isBottom(i, indexCount)
                    ? x - (position >> 1)
                    : x + (mRect.height() >> 1 >> 1);
        }
        if (isTop(i)) {
            entryDrawPointY = y - layout.getHeight() - (mRect.height() >> 1);
        } else if (isBottom(i, indexCount)) {
            entryDrawPointY = y + (mRect.height() >> 1);
        } else if (y < mCenterYo) {
            entryDrawPointY = y - (layout.getHeight() >> 1);
        } else if (y >= mCenterYo) { //底部
            entryDrawPointY = y - (layout.getHeight() >> 1);
        } else {
            entryDrawPointY = y;
        }
        // StaticLayout draws from the canvas origin, so the canvas is moved to the computed
        // corner, then restored so later path drawing is not offset.
        canvas.save();
        canvas.translate(entryDrawPointX, entryDrawPointY);
        layout.draw(canvas);
        canvas.restore();
    }


    /**
     * For an even count the bottom is the single vertex n/2 (six entries: index 3, straight down);
     * for an odd count it is the two vertices n/2 and n/2+1 (five entries: indices 2 and 3, at 54
     * and 126 degrees).
     */
    private boolean isBottom(int index, int indexCount) {
        if ((indexCount & 1) == 1) {
            return indexCount / 2 == index || indexCount / 2 + 1 == index;
        }
        return indexCount / 2 == index;
    }

    /**
     * Index 0 is the vertex at minus 90 degrees, straight above the center.
     */
    private boolean isTop(int index) {
        return index == 0;
    }

    /**
     * The area point lies at the outer radius times areaValue over mMaxAxis, and the line point is
     * computed the same way from lineValue, minus 1.5dp. E.g. radius 160, value 50 and maximum 100
     * give 80 px; at density 2 the line point sits 3 px further in. Index 0 starts both paths,
     * later indices extend them, and drawPolygonAndEntry closes them.
     */
    private void drawAxis(int i, double stepI, int radiusPos) {
        RadarEntry radarEntry = mList.get(i);
        float areaRadius = radiusPos * radarEntry.areaValue / mMaxAxis;
        float lineRadius = radiusPos * radarEntry.lineValue / mMaxAxis - dp2Px((float) 1.5);

        float areaX = (float) (areaRadius * Math.cos(stepI) + mCenterXo);
        float areaY = (float) (areaRadius * Math.sin(stepI) + mCenterYo);

        float lineX = (float) (lineRadius * Math.cos(stepI) + mCenterXo);
        float lineY = (float) (lineRadius * Math.sin(stepI) + mCenterYo);

        if (i == 0) {
            mRadarAreaPath.moveTo(areaX, areaY);
            mRadarAreaPath.setLastPoint(areaX, areaY);

            mRadarLinePath.moveTo(lineX, lineY);
            mRadarLinePath.setLastPoint(lineX, lineY);
        } else {
            mRadarAreaPath.lineTo(areaX, areaY);
            mRadarLinePath.lineTo(lineX, lineY);
        }
    }
}
