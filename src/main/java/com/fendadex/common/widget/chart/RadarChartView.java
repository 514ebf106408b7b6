/*
 * Draws a radar chart. setDataList stores a list of ChartEntry items and builds one centred
 * StaticLayout per title, and onSizeChanged sets the centre and a radius of half the shorter side.
 * onDraw then draws mFloorCount concentric polygons with one vertex per entry. On the outermost
 * polygon each title is placed beside its vertex, and two closed paths are built, one from each
 * entry's valueScore and one from its keyScore, both scaled against mMaxAxis. The paints, paths
 * and Rect buffers are shared fields reused on every draw.
 */
package com.fendadex.common.widget.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.ParcelableSpan;
import android.text.Spannable;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.i61.module.log.LogUtil;
import com.fendadex.common.R;

import java.util.ArrayList;
import java.util.List;

public class RadarChartView extends View {
    private final static String TAG = "RadarChartView";
    /**
     * Smallest floor count onDraw accepts; with fewer than three rings nothing is drawn.
     */
    private final static int DRAW_CHART_FLAG = 0x03;

    private boolean mAreaFill;
    private boolean mLineFill;
    private int mFloorCount;
    private float mMaxAxis;
    private float mMinAxis;
    private int mAxisColor;
    private int mAreaColor;
    private int mLineColor;
    private int mTextColor;
    private int mTextSpanColor;
    private int mTextSize;
    private int mRadius;
    private Paint mPaint;
    private Path mPath;
    private TextPaint mTextPaint;
    private Rect mRect;
    private Rect mDistanceRect;
    /**
     * Extra spans applied to each title's highlighted range in setDataList; set this before
     * setDataList, since layouts already built are not rebuilt.
     */
    private List<ParcelableSpan> mSpanList;
    private List<ChartEntry> mList;
    /**
     * One layout per entry in mList, in the same order; drawChartEntry indexes both lists by
     * position.
     */
    private List<StaticLayout> mLayouts;

    private int mCenterXo;
    private int mCenterYo;

    /**
     * The area path follows valueScore and the line path follows keyScore; drawAxis rebuilds both
     * while the outermost ring is drawn.
     */
    private Path mRadarAreaPath;
    private Path mRadarLinePath;

    public RadarChartView(Context context) {
        this(context, null);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttrs must run first, because initData sizes and colours the text paint from the
        // attribute values.
        initAttrs(context, attrs, defStyleAttr);
        initData();
    }

    private int dp2Px(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 1.5dp at density 3 gives 4.5 + 0.5 = 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 绘制坐标轴
     * 绘制所在位置的分值
     */
    private void drawAxis(int position, double angle, int radius) {
        ChartEntry entry = mList.get(position);
        // Scores scale linearly from the centre: with radius 200 and mMaxAxis 100, a valueScore of
        // 50 puts the area vertex 100px out along the angle, while the key vertex is pulled 1.5dp
        // inward.
        float angleFuture = entry.valueScore * radius;
        float keyFuture = entry.keyScore * radius / mMaxAxis - dp2Px(1.5f);
        angleFuture = angleFuture / mMaxAxis;
        float distanceX = (float) (angleFuture * Math.cos(angle) + mCenterXo);
        float distanceY = (float) (angleFuture * Math.sin(angle) + mCenterYo);
        float keyX = (float) (keyFuture * Math.cos(angle) + mCenterXo);
        float keyY = (float) (keyFuture * Math.sin(angle) + mCenterYo);
        // Position 0 starts each path and later positions extend it, so calls must come in
        // ascending position order.
        if (position == 0) {
            mRadarAreaPath.moveTo(distanceX, distanceY);
            mRadarAreaPath.setLastPoint(distanceX, distanceY);
            mRadarLinePath.moveTo(keyX, keyY);
            mRadarLinePath.setLastPoint(keyX, keyY);
        } else {
            mRadarAreaPath.lineTo(distanceX, distanceY);
            mRadarLinePath.lineTo(keyX, keyY);
        }
    }

    private void drawChartEntry(Canvas canvas, int position, float tx, float ty, int size) {
        ChartEntry entry = mList.get(position);
        StaticLayout layout = mLayouts.get(position);
        int width = layout.getWidth();
        // mRect receives the bounds of the whole title; a quarter or half of its height is used
        // below as the gap between vertex and label.
        mTextPaint.getTextBounds(entry.title.toString(), 0, entry.title.length(), mRect);
        // Labels left of centre end at the vertex and labels right of centre start at it, each
        // offset by a quarter text height; labels on the vertical axis or at the bottom are
        // centred on tx.
        if (tx != mCenterXo) {
            if (tx < mCenterXo) {
                if (!isBottom(position, size)) {
                    tx -= width;
                    tx -= mRect.height() >> 1 >> 1;
                } else {
                    tx -= width >> 1;
                }
            } else {
                if (!isBottom(position, size)) {
                    tx += (mRect.height() >> 1 >> 1);
                } else {
                    tx -= width >> 1;
                }
            }
        } else {
            tx -= width >> 1;
        }
        // The top label (position 0) sits above its vertex, bottom labels sit below it, and all
        // others are centred vertically on ty.
        if (isTop(position)) {
            ty -= layout.getHeight();
            ty -= mRect.height() >> 1;
        } else if (isBottom(position, size)) {
            ty += mRect.height() >> 1;
        } else {
            if (ty < mCenterYo) {
                ty -= layout.getHeight() >> 1;
            } else if (ty >= mCenterYo) {
                ty -= layout.getHeight() >> 1;
            }
        }
        // Translate so the layout draws with its top-left at (tx, ty), then restore so later
        // drawing is not shifted.
        canvas.save();
        canvas.translate(tx, ty);
        layout.draw(canvas);
        canvas.restore();
    }

    private void drawPolygonAndEntry(Canvas canvas, int count) {
        // Ring spacing leaves room for the first title: with radius 300, a font distance of 60 and
        // 5 floors, the spacing is 48 and the rings sit at 48, 96, up to 240px.
        int spacing = mRadius - getFontDistance(mList.get(0).title.toString());
        spacing /= mFloorCount;
        double perimeter = Math.PI * 2 / count;
        for (int i = 0; i < mFloorCount; i++) {
            int distance = spacing * (i + 1);
            mPath.reset();
            mRadarAreaPath.reset();
            mRadarLinePath.reset();
            for (int n = 0; n < count; n++) {
                // The -π/2 offset points entry 0 straight up; since screen y grows downward, later
                // entries go clockwise.
                double angle = n * perimeter - Math.PI / 2;
                float tx = (float) (Math.cos(angle) * distance + mCenterXo);
                float ty = (float) (Math.sin(angle) * distance + mCenterYo);
                // Labels and score paths are built only on the outermost ring, whose vertices mark
                // full scale.
                if (i == mFloorCount - 1) {
                    drawChartEntry(canvas, n, tx, ty, count);
                    drawAxis(n, angle, distance);
                }
                if (n == 0) {
                    mPath.moveTo(tx, ty);
                    mPath.setLastPoint(tx, ty);
                } else {
                    mPath.lineTo(tx, ty);
                }
            }
            mPath.close();
            mPaint.setColor(mAxisColor);
            // Reset to 1dp on every ring because the outer-ring pass below leaves the stroke at
            // 2dp.
            mPaint.setStrokeWidth(dp2Px(1));
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(mPath, mPaint);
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
     * 通过布局宽高计算字体的占位宽高
     */
    private int getFontDistance(String text) {
        // Returns text width plus height, used as the label layout width and as the margin kept
        // for labels. For text with a line break only the first two lines are measured and the
        // larger sum is returned. Overwrites mRect.
        mRect.setEmpty();
        if (text.contains("\n")) {
            if (mDistanceRect == null) {
                mDistanceRect = new Rect();
            }
            mDistanceRect.setEmpty();
            // A limit of -1 keeps trailing empty strings, so text ending in a line break still
            // yields two elements.
            String[] values = text.split("\n", -1);
            mTextPaint.getTextBounds(values[0], 0, values[0].length(), mRect);
            mTextPaint.getTextBounds(values[1], 0, values[1].length(), mDistanceRect);
            return Math.max(mRect.width() + mRect.height(), mDistanceRect.width() + mDistanceRect.height());
        } else {
            mTextPaint.getTextBounds(text, 0, text.length(), mRect);
            return mRect.width() + mRect.height();
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr supplies theme defaults; the literals below apply only when neither the
        // layout nor the theme sets a value.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView, defStyleAttr, 0);
        mFloorCount = a.getInt(R.styleable.RadarChartView_radarFloorCount, 5);
        mMaxAxis = a.getFloat(R.styleable.RadarChartView_radarMaxAxis, 100f);
        mMinAxis = a.getFloat(R.styleable.RadarChartView_radarMinAxis, 100f);
        mAxisColor = a.getColor(R.styleable.RadarChartView_radarAxisColor, Color.parseColor("#828282"));
        mAreaColor = a.getColor(R.styleable.RadarChartView_radarAreaColor, Color.parseColor("#AADEF8FC"));
        mLineColor = a.getColor(R.styleable.RadarChartView_radarLineColor, Color.parseColor("#5CDBF3"));
        mTextColor = a.getColor(R.styleable.RadarChartView_radarTextColor, Color.parseColor("#666666"));
        // Defaults to the plain text colour, so the highlighted range looks the same as the rest
        // unless this is set.
        mTextSpanColor = a.getColor(R.styleable.RadarChartView_radarTextSpanColor, mTextColor);
        mTextSize = a.getDimensionPixelSize(R.styleable.RadarChartView_radarTextSize, dp2Px(12));
        mAreaFill = a.getBoolean(R.styleable.RadarChartView_radarAreaFill, true);
        mLineFill = a.getBoolean(R.styleable.RadarChartView_radarLineFill, false);
        a.recycle();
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

    /**
     * 判断是否是下方的点
     */
    private boolean isBottom(int value, int size) {
        boolean isBottom = false;
        // For an odd count the two vertices either side of straight down count as bottom, e.g. 5
        // entries gives positions 2 and 3 at 54° and 126°; for an even count only position
        // count/2, straight down, does.
        if ((size & 1) == 1) {
            int center = size >> 1;
            if (center == value || center + 1 == value) {
                isBottom = true;
            }
        } else {
            int center = size >> 1;
            if (center == value) {
                isBottom = true;
            }
        }
        return isBottom;
    }

    private boolean isTop(int value) {
        return value == 0;
    }

    private int resolveAdjustedSize(int desiredSize, int measureSpec) {
        // The desired size is kept when unconstrained, capped by AT_MOST and replaced by EXACTLY,
        // so under wrap_content a view whose getMinimumWidth is 0 measures 0.
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent says we can be as big as we want. Just don't be larger
                 * than max size imposed on ourselves.
                 */
                result = Math.min(desiredSize, Integer.MAX_VALUE);
                break;
            case MeasureSpec.AT_MOST:
                /* Parent says we can be as big as we want, up to specSize.
                 * Don't be larger than specSize, and don't be larger than
                 * the max size imposed on ourselves.
                 */
                result = Math.min(Math.min(desiredSize, specSize), Integer.MAX_VALUE);
                break;
            case MeasureSpec.EXACTLY:
                // No choice. Do what we are told.
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs a non-empty list and at least three rings; otherwise it logs and draws nothing.
        if (mList == null || mFloorCount < DRAW_CHART_FLAG || mList.size() == 0) {
            LogUtil.e(TAG, "Conditions cannot be met, cannot be drawn!!!!");
            return;
        }
        drawPolygonAndEntry(canvas, mList.size());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveAdjustedSize(getMinimumWidth(), widthMeasureSpec),
                resolveAdjustedSize(getMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the shorter side keeps the chart inside a non-square view, e.g. 400x300 gives a
        // radius of 150.
        mRadius = Math.min(w, h) >> 1;
        mCenterXo = w >> 1;
        mCenterYo = h >> 1;
    }

    public void setAreaFill(boolean areaFill) {
        mAreaFill = areaFill;
    }

    /**
     * Builds each layout with the current text paint, span colour and span list, so set those
     * first. Spans are attached to the entries' own titles, so passing the same entries again adds
     * them again. Always invalidates; a null or empty list then draws nothing.
     */
    public void setDataList(List<ChartEntry> list) {
        mList = list;
        if (mList != null && mList.size() > 0) {
            mLayouts = new ArrayList<>(mList.size());
            for (ChartEntry entry : mList) {
                int distance = getFontDistance(entry.title.toString());
                entry.title.setSpan(new ForegroundColorSpan(mTextSpanColor), entry.getSpanStart(), entry.getSpanEnd(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                if (mSpanList != null && mSpanList.size() > 0) {
                    for (ParcelableSpan span : mSpanList) {
                        entry.title.setSpan(span, entry.getSpanStart(), entry.getSpanEnd(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                // The layout width is the title's font distance, so its widest measured line fits;
                // text is centred in it with font padding included.
                StaticLayout layout = new StaticLayout(entry.title, mTextPaint, distance,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0, true);
                mLayouts.add(layout);
            }
        }
        invalidate();
    }

    public void setLineFill(boolean lineFill) {
        mLineFill = lineFill;
    }

    /**
     * Divisor for scores in drawAxis; a score equal to it reaches the outer ring. Like the other
     * plain setters it doesn't invalidate, so the change shows on the next redraw.
     */
    public void setMaxAxis(float maxAxis) {
        mMaxAxis = maxAxis;
    }

    public void setRadarAreaColor(@ColorInt int areaColor) {
        mAreaColor = areaColor;
    }

    public void setRadarAxisColor(@ColorInt int axisColor) {
        mAxisColor = axisColor;
    }

    /**
     * Values below three stop onDraw from drawing.
     */
    public void setRadarFloorCount(int floorCount) {
        mFloorCount = floorCount;
    }

    public void setRadarLineColor(@ColorInt int lineColor) {
        mLineColor = lineColor;
    }

    public void setRadarTextColor(@ColorInt int textColor) {
        mTextColor = textColor;
        mTextPaint.setColor(textColor);
    }

    public void setRadarTextSize(int textSize) {
        mTextSize = textSize;
        // Layouts built earlier keep their widths; call setDataList again to measure with the new
        // size.
        mTextPaint.setTextSize(textSize);
    }

    public void setRadarTextSpanColor(@ColorInt int textSpanColor) {
        mTextSpanColor = textSpanColor;
    }

    public void setSpanList(List<ParcelableSpan> spanList) {
        mSpanList = spanList;
    }
}
