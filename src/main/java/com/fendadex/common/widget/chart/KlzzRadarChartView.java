/*
 * Draws a radar chart. XML attributes are read once into colors and sizes. setDataList stores the
 * entries, styles each label and builds one StaticLayout per entry. onSizeChanged fixes the centre
 * and outer radius. onDraw then paints a background disk, mFloorCount concentric rings, one spoke
 * and label per entry, and the filled data polygon with a dot at each point. The dot positions are
 * kept in dotList for touch hit-testing, and on finger-up the last hit entry is pushed to the
 * RadarToastView given through setToastView. setDataList must run before a draw, because the
 * labels come from mLayouts, and setToastView must run before a touch ends.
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
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.i61.module.log.LogUtil;
import com.fendadex.obberen.core.R;
import com.fendadex.obberen.core.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class KlzzRadarChartView extends View {

    private boolean mAreaFill, mLineFill;
    // 中心点的x,y值
    private int mCenterXo, mCenterYo;
    /**
     * mAxisPath is rebuilt for every ring; mRadarLinePath is built by drawArea across the outer
     * ring's vertices and then stroked and filled.
     */
    private Path mAxisPath, mRadarLinePath;
    /**
     * mRect is scratch space shared by getFontDistance and drawChartEntry; mDistanceRect is
     * created lazily for a label's second line.
     */
    private Rect mRect, mDistanceRect;
    private Paint mPaint, mLinePaint;
    private TextPaint mTextPaint;
    /**
     * Index-aligned with mList: entry i's label layout is mLayouts.get(i).
     */
    private List<StaticLayout> mLayouts;
    private Context mContext;
    /**
     * mRadius is half the view's smaller side; mFloorCount must be at least 3 or onDraw draws
     * nothing.
     */
    private int mRadius, mFloorCount, mAxisColor, mLineColor, mAreaColor, mTextColor, mTextSpanColor, mBgColor, mTextSize;
    private float mMaxAxis, mMinAxis;
    private List<ChartEntry> mList;
    /**
     * Extra spans added to every entry's styled range; they only take effect if set before
     * setDataList.
     */
    private List<ParcelableSpan> mSpanList;
    private RadarToastView mRadarToast;
    /**
     * Gets one point per entry on each drawn frame, so touch hit-testing uses the latest
     * positions.
     */
    List<Pair<Float, Float>> dotList = new ArrayList<>();
    /**
     * Index of the dot matched by the last DOWN or MOVE hit-test; ACTION_UP reads it.
     */
    private int clickIndex = -1;

    private static final String TAG = "RadarChartView";

    private static final int DRAW_CHART_FLAG = 0X03;


    public KlzzRadarChartView(Context context) {
        this(context, null);
    }

    public KlzzRadarChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so attributes are read and paints created exactly once.
     */
    public KlzzRadarChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
        initData();
    }

    /**
     * 初始化Attr的属性
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RadarChartView, defStyleAttr, 0);
        mFloorCount = ta.getInt(R.styleable.RadarChartView_radarFloorCount, 5);
        mMaxAxis = ta.getFloat(R.styleable.RadarChartView_radarMaxAxis, 100f);
        mMinAxis = ta.getFloat(R.styleable.RadarChartView_radarMinAxis, 100f);
        mBgColor = ta.getColor(R.styleable.RadarChartView_radarBgColor, Color.parseColor("#F8F8F8"));
        mAxisColor = ta.getColor(R.styleable.RadarChartView_radarAxisColor, Color.parseColor("#828282"));
        mAreaColor = ta.getColor(R.styleable.RadarChartView_radarAreaColor, Color.parseColor("#AADEF8FC"));
        mLineColor = ta.getColor(R.styleable.RadarChartView_radarLineColor, Color.parseColor("#5CDBF3"));
        mTextColor = ta.getColor(R.styleable.RadarChartView_radarTextColor, Color.parseColor("#666666"));
        // The span color falls back to the plain text color, so highlighted ranges look unchanged
        // unless the attribute is set.
        mTextSpanColor = ta.getColor(R.styleable.RadarChartView_radarTextSpanColor, mTextColor);
        mTextSize = ta.getDimensionPixelSize(R.styleable.RadarChartView_radarTextSize, UIUtils.dp2Px(mContext, 12));
        mAreaFill = ta.getBoolean(R.styleable.RadarChartView_radarAreaFill, true);
        mLineFill = ta.getBoolean(R.styleable.RadarChartView_radarLineFill, false);
        ta.recycle();
    }

    private void initData() {
        mRect = new Rect();
        mAxisPath = new Path();
        mRadarLinePath = new Path();
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setFakeBoldText(true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        // mLinePaint keeps the default FILL style, so it paints the solid 6dp data dots.
        mLinePaint.setStrokeWidth(UIUtils.dp2Px(mContext, 4));
    }


    /**
     * Measure 是xml中，提供的值
     * EXACTLY:一般是设置了明确的值或者是MATCH_PARENT
     * AT_MOST:表示子布局限制在一个最大值内，一般为WARP_CONTENT
     * UNSPECIFIED:表示子布局想要多大就多大，一般出现在自定义的父控件
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        LogUtil.d("radar_debug", "-----wMode:" + wMode + ",width:" + widthSize + ",hMode" + hMode + ",height:" + heightSize);
        // The measured size is replaced by the raw spec sizes, so wrap_content fills the offered
        // space; an UNSPECIFIED height takes the width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A 1080px width spec with an UNSPECIFIED height gives a 1080x1080 view, which keeps the
        // chart square.
        setMeasuredDimension(widthSize, hMode == MeasureSpec.UNSPECIFIED ? widthSize : heightSize);
    }


    /**
     * 根据mode不同方式，得到宽/高
     */
    private int resolveAdjustedSize(int desiredSize, int measureSpec) {
        int result = desiredSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // 在父控件没有指明大小的时候，如果想把子控件显示完全，我们的值就是Integer的最大值
                // 此情况一般为父控件为ScrollView，HorizontalScrollView等时，也有可能是我们直接添加到Window
                result = Math.min(desiredSize, Integer.MAX_VALUE);
                break;
            // Taking the min against Integer.MAX_VALUE never changes an int, so AT_MOST yields the
            // smaller of the desired size and the spec size, and UNSPECIFIED returns the desired
            // size unchanged.
            case MeasureSpec.AT_MOST:
                // 一般为WARP_CONTENT时，子控件的期望值为desireSize
                result = Math.min(Math.min(desiredSize, specSize), Integer.MAX_VALUE);
                break;
            case MeasureSpec.EXACTLY:
                // 一般为MATCH_PARENT，或者是我们指定了具体值
                result = specSize;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080x900 view the radius is 450 and the centre is (540,450).
        mRadius = Math.min(w, h) >> 1;
        mCenterXo = w >> 1;
        mCenterYo = h >> 1;
    }

    /**
     * 蜘蛛网画布，实现思路是：
     * 1.根据个数去计算各个顶点的位置
     * 2.位置知道了，连接路径就知道了，然后使用paint的画笔，画画就行
     *
     * @param canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawing needs a non-empty list and at least three floors; otherwise only a log line is
        // written.
        if (null == mList || mFloorCount < 3 || mList.size() == 0) {
            LogUtil.e(TAG, "Conditions cannot be met, cannot be drawn!!!!");
            return;
        }

        mPaint.setColor(mBgColor);
        // The disk shrinks by the first label's width plus height to leave room for labels:
        // mRadius 450 with a 96x30 title gives 324.
        int realRadius = mRadius - getFontDistance(mList.get(0).title.toString());
        mPaint.setStyle(Paint.Style.FILL);
        LogUtil.d("radar_debug", "---mRadiusd:" + mRadius + ",realRadius:" + realRadius);
        canvas.drawCircle(mCenterXo, mCenterYo, realRadius, mPaint);
        drawCircleAndEntry(canvas, mList.size());
    }

    private void drawCircleAndEntry(Canvas canvas, int count) {
        LogUtil.d("radar_debug", "---getFontDistance:" + getFontDistance(mList.get(0).title.toString()));
        // The same shrunken radius is split evenly and truncated: 324/5 gives 64, so rings sit at
        // 64, 128, 192, 256 and 320.
        int floorGap = (mRadius - getFontDistance(mList.get(0).title.toString())) / mFloorCount;
        // Angle between neighbouring spokes; with 5 entries it is 2π/5, which is 72°.
        double angle = 2 * Math.PI / count;
        int currentRadius;
        for (int i = 0; i < mFloorCount; i++) {
            currentRadius = floorGap * (i + 1);
            mAxisPath.reset();
            for (int j = 0; j < count; j++) {
                // 控制第一个点位于上方正中间的位置,默认是从最右边的位置顺时针开始
                double currentAngle = angle * j - Math.PI / 2;
                float x = (float) (mCenterXo + currentRadius * Math.cos(currentAngle));
                float y = (float) (mCenterYo + currentRadius * Math.sin(currentAngle));
                // Spokes, labels and data points are handled only on the outermost ring. By then
                // mPaint still holds the previous ring's axis color and 2dp stroke, and the spokes
                // use it.
                if (i == mFloorCount - 1) {
                    canvas.drawLine(mCenterXo, mCenterYo, x, y, mPaint);
                    drawChartEntry(canvas, j, x, y, count);
                    // drawArea runs for j = 0..count-1 in order and rebuilds mRadarLinePath and
                    // dotList, which must be complete before the polygon is drawn below.
                    drawArea(j, currentAngle, currentRadius, canvas);
                }
                if (j == 0) {
                    mAxisPath.moveTo(x, y);
                    mAxisPath.setLastPoint(x, y);
                } else {
                    mAxisPath.lineTo(x, y);
                }
            }
            mAxisPath.close();
            mPaint.setColor(mAxisColor);
            mPaint.setStrokeWidth(UIUtils.dp2Px(mContext, 2));
            mPaint.setStyle(Paint.Style.STROKE);
            // Each floor is drawn as a circle of currentRadius.
            canvas.drawCircle(mCenterXo, mCenterYo, currentRadius, mPaint);
            if (i == mFloorCount - 1) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mAreaColor);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mLineColor);
                // Closing joins the last data point back to the first, so the polygon both strokes
                // and fills as a closed shape.
                mRadarLinePath.close();
                mPaint.setStrokeWidth(UIUtils.dp2Px(mContext, 4));
                canvas.drawPath(mRadarLinePath, mPaint);

                // The fill uses a fresh paint with a fixed color rather than mAreaColor, and it is
                // drawn after the stroke.
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.parseColor("#33CABAFA"));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mRadarLinePath, paint);
                // One 6dp dot per data point, at the positions drawArea just recorded.
                for (Pair<Float, Float> pair : dotList) {
                    canvas.drawCircle(pair.first, pair.second, UIUtils.dp2Px(mContext, 6), mLinePaint);
                }
            }
        }
    }

    /**
     * 每个圈的话，是根据当前读取的数据的一个比例去描绘的。
     * <p>
     * 默认情况下，当前所有的控件都是遵循统一标准的。
     *
     * @param canvas  画布
     * @param current 当前的经过的点的个数
     * @param radius  当前半径
     * @param angle   当前角度
     */
    private void drawArea(int current, double angle, int radius, Canvas canvas) {
        ChartEntry entry = mList.get(current);
        // 根据当前的百分比小于当前的半径
        double currentR = radius * entry.keyScore / entry.valueScore;
        float x = (float) (mCenterXo + currentR * Math.cos(angle));
        float y = (float) (mCenterYo + currentR * Math.sin(angle));
        // The first vertex resets the path and dotList, so every frame rebuilds them from scratch.
        if (current == 0) {
            mRadarLinePath.reset();
            dotList.clear();
            mRadarLinePath.moveTo(x, y);
            mRadarLinePath.setLastPoint(x, y);
        } else {
            mRadarLinePath.lineTo(x, y);
        }
        // The size cap keeps dotList at one point per entry.
        if (dotList.size() < mList.size()) dotList.add(new Pair<>(x, y));
    }

    /**
     * 根据当前的X值和Y值，以及当前点的位置进行文字的居中操作。
     *
     * @param canvas
     * @param current 当前点
     * @param x       x值
     * @param y       y值
     * @param count   点的总数
     */
    private void drawChartEntry(Canvas canvas, int current, float x, float y, int count) {
        ChartEntry entity = mList.get(current);

        // Relies on mLayouts having been built by setDataList for the same list.
        StaticLayout staticLayout = mLayouts.get(current);

        int layoutWidth = staticLayout.getWidth();
        // mRect takes the title's bounds, and its height sets the small gaps between label and
        // vertex.
        mTextPaint.getTextBounds(entity.title.toString(), 0, entity.title.length(), mRect);
        // A vertex on the vertical axis gets its label centred horizontally on it.
        if (x == mCenterXo) {
            // 正中
            x = x - (layoutWidth >> 1);
        } else {
            //判断在左起的第一排或者右起的第一排，或者有偶数个的中间，上下两个一样
            if (x < mCenterXo) {
                // 左边
                x = isBottom(current, count) ? x - (layoutWidth) :
                        x - layoutWidth - (mRect.height() >> 1 >> 1);
            } else if (!isBottom(current, count)) {
                // 在右边
                x = x + (mRect.height() >> 1 >> 1);
            }
        }

        // Entry 0 sits at the top, so its label goes above the vertex; bottom labels start half a
        // text height below it.
        if (isTop(current)) {
            y = y - staticLayout.getHeight() - (mRect.height() >> 1);
        } else if (isBottom(current, count)) {
            y = y + (mRect.height() >> 1);
        } else {
            // 居中的处理
            if (y < mCenterYo) {
                //top
                y = y - (staticLayout.getHeight() >> 1);
            } else if (y >= mCenterYo) {
                //bottom
                y = y - (staticLayout.getHeight() >> 1);
            }
        }
        // A StaticLayout draws at the origin, so the canvas is translated to the label position
        // and restored so later drawing is not shifted.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }


    /**
     * count已经限制死，为奇数或偶数
     */
    private boolean isBottom(int current, int count) {
        // Odd counts have two lowest vertices: for 5 entries these are indices 2 and 3, at 54° and
        // 126°. Even counts have one vertex straight down: for 6 entries that is index 3.
        if ((count & 1) == 1) {
            //奇数
            int other = count / 2;
            return other == current || other + 1 == current;
        } else {
            return count / 2 == current;
        }

    }

    private boolean isTop(int current) {
        return current == 0;
    }


    private int getFontDistance(String text) {
        // The result is text width plus height; for two-line labels it is the larger of the two
        // lines' values.
        mRect.setEmpty();
        // Only the first two lines count.
        if (text.contains("\n")) {
            if (mDistanceRect == null) mDistanceRect = new Rect();
            mDistanceRect.setEmpty();
            // The -1 limit keeps trailing empty strings, so a label ending in "\n" still has an
            // s[1] (empty).
            String[] s = text.split("\n", -1);
            mTextPaint.getTextBounds(s[0], 0, s[0].length(), mRect);
            mTextPaint.getTextBounds(s[1], 0, s[1].length(), mDistanceRect);
            return Math.max(mRect.width() + mRect.height(), mDistanceRect.width() + mDistanceRect.height());
        } else {
            mTextPaint.getTextBounds(text, 0, text.length(), mRect);
            return mRect.width() + mRect.height();
        }
    }

    public void setDataList(List<ChartEntry> list) {
        this.mList = list;
        // A null or empty list leaves mLayouts untouched; onDraw then returns early because of its
        // guard.
        if (null != mList && mList.size() > 0) {
            mLayouts = new ArrayList<>(mList.size());
            for (ChartEntry entry : mList) {
                // The label's wrap width is its own width-plus-height measure, which gives the
                // layout some slack around the text.
                int width = getFontDistance(entry.title.toString());
                if (entry.upStatus == 1) {
                    // Each call adds a new ForegroundColorSpan over the entry's range;
                    // SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at the range end take the
                    // style.
                    entry.title.setSpan(new ForegroundColorSpan(mTextSpanColor), entry.getSpanStart(), entry.getSpanEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    entry.title.setSpan(new ForegroundColorSpan(mTextColor), entry.getSpanStart(), entry.getSpanEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                if (null != mSpanList && mSpanList.size() > 0) {
                    for (ParcelableSpan span : mSpanList) {
                        entry.title.setSpan(span, entry.getSpanStart(), entry.getSpanEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                }
                // The label is center-aligned, with 1.0 line spacing, no extra spacing and font
                // padding included.
                StaticLayout layout = new StaticLayout(entry.title, mTextPaint, width,
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true);
                mLayouts.add(layout);
            }
        }
        invalidate();
    }

    public void setSpanList(List<ParcelableSpan> list) {
        this.mSpanList = list;
    }

    public void setMaxAxis(float axis) {
        this.mMaxAxis = axis;
    }

    /**
     * A hit is a 10dp box around a dot; the first matching dot in list order wins and sets
     * clickIndex.
     */
    private boolean isNearDots(float x, float y) {
        for (Pair<Float, Float> pair : dotList) {
            if (Math.abs(pair.first - x) < UIUtils.dp2Px(mContext, 10) && Math.abs(pair.second - y) < UIUtils.dp2Px(mContext, 10)) {//标记离哪个位置更近
                clickIndex = dotList.indexOf(pair);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Returning true on DOWN claims the gesture so the matching UP is delivered here;
                // touches away from every dot fall through to the base class.
                if (isNearDots(event.getX(), event.getY())) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The entry shown is the one at clickIndex from the last successful hit-test,
                // passed on to the toast view.
                refreshToastView(mList.get(clickIndex));
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Sends the entry's title text and keyScore to the toast view, which must already be set
     * through setToastView.
     */
    public void refreshToastView(ChartEntry entry) {//刷新气泡内容
        mRadarToast.setData(entry.title.toString(), entry.keyScore);
    }

    public void setToastView(RadarToastView toastView) {
        mRadarToast = toastView;
    }

}
