/*
 * Draws a square ring gauge with three layers: a full background circle, a progress arc, and two
 * lines of text in the middle (a small title above a bold value followed by its unit). The arc
 * starts at the 3 o'clock position and sweeps clockwise by progress/100 of a full turn.
 * setProgress stores the target and points one shared ValueAnimator from 0 to it.
 * playProgressAnimation posts a Runnable that starts the animator, and onSizeChanged also calls
 * it, so the gauge animates once it gets a size. Every frame overwrites progress and invalidates,
 * so onDraw always paints the animated value. No animation can play until setProgress has created
 * the animator.
 */
package com.fendadex.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fendadex.obberen.pad.R;

public class CirCleScheduleProgressView extends View{

    //背景色
    private int backgroundColor;
    //进度条颜色
    private int progressColor;
    //标题颜色
    private int titleColor;
    //数值颜色
    private int valueColor;
    //标题
    private String title;
    //单位
    private String unit;
    //绘圆笔
    private Paint strokePaint;
    //绘文字笔
    private TextPaint textPaint;
    //绘制圆环的矩形
    private RectF arcRect;
    //标题和进度的文字边框
    private Rect textBounds;
    //圆环宽度
    private int strokeWidth;
    //进度
    private int progress;
    /**
     * Null until the first setProgress call; ensureAnimator creates it, and it is then reused for
     * every later call.
     */
    private ValueAnimator animator;

    //通过post到消息队列来启动动画
    private Runnable startAnimationTask;

    /**
     * Each call aims the animator from 0 to the progress given, and the update listener overwrites
     * this field on every frame.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        ensureAnimator();
    }

    public CirCleScheduleProgressView(Context context) {
        this(context, null);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleScheduleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by their position in the styleable array, so each index below must
        // match the order in which the attributes are declared.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CirCleScheduleProgressView);
        backgroundColor = array.getColor(1,
                Color.parseColor("#F1F1F1"));
        progressColor = array.getColor(0,
                Color.parseColor("#63C397"));
        valueColor = array.getColor(2,
                Color.parseColor("#63C397"));
        titleColor = array.getColor(5
                , Color.parseColor("#666666"));
        title = array.getString(4);
        unit = array.getString(3);
        array.recycle();
        
        // Title and unit fall back to defaults only after the TypedArray is recycled, so an empty
        // XML value is treated the same as a missing one.
        initPaints();
        
        if (TextUtils.isEmpty(title)){
            title = "进度";
        }
        
        if (TextUtils.isEmpty(unit)){
            unit= "%";
        }
    }

    private void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.BUTT);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        arcRect = new RectF();
        textBounds = new Rect();
        startAnimationTask = new Runnable() {
            @Override
            public void run() {
                animator.start();
            }
        };
    }

    /**
     * Creates the animator once with a 200 ms duration and a listener that feeds each frame back
     * into progress. Every call then retargets the animator to run from 0 to the stored progress.
     */
    private void ensureAnimator() {
        if (animator == null){
            animator = new ValueAnimator();
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (int) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        animator.setIntValues(0, progress);
    }

    public void playProgressAnimation(){
        // Does nothing before setProgress has created the animator, while an animation is still
        // running, or while the view has no Handler (which is the case when it is not attached).
        // Posting the task defers the start to the message queue.
        if (animator != null && !animator.isRunning() && getHandler() != null){
            getHandler().post(startAnimationTask);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores both measure modes and takes the smaller of the two sizes, so the view is always
        // square; a 400x300 spec gives 300x300.
        int size = Math.min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        playProgressAnimation();
        // With w = 300, strokeWidth is 20 and arcRect is (20,20,280,280), a radius of 130. That
        // matches the background circle's radius of 150 - 20, so the two rings line up exactly.
        strokeWidth = w/15;
        arcRect.set(strokeWidth,strokeWidth,w - strokeWidth,h - strokeWidth);
        strokePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制背景圆环
        strokePaint.setColor(backgroundColor);
        //绘制圆心坐标为(当前宽/2 , 当前高/2)，半径为(当前宽/2 - 圆环宽度)的圆
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() >> 1) - strokeWidth, strokePaint);
        //绘制进度
        strokePaint.setColor(progressColor);
        //起始角度为0，progress/100.0f*360.0f为扫过的角度
        canvas.drawArc(arcRect, 0, (progress / 100.0f) * 360.0f, false, strokePaint);
        //绘制标题
        textPaint.setColor(titleColor);
        //标题字体大小为view宽度的1/10
        textPaint.setTextSize(getWidth() / 10.0f);
        // The same TextPaint is shared by the title and the value, so the bold flag has to be set
        // explicitly before each drawText call.
        textPaint.setFakeBoldText(false);
        //绘制坐标(当前宽/2,当前高/2 - 标题高度)
        canvas.drawText(title,getWidth() >> 1,(getHeight() >> 1) - measureTextHeight(title), textPaint);
        //绘制当前的进度
        textPaint.setColor(valueColor);
        //进度值字体大小为view宽度的1/4
        textPaint.setTextSize(getWidth() / 4.0f);
        textPaint.setFakeBoldText(true);
        // For example, a progress of 50 with the default unit gives "50%", drawn below centre by
        // that string's own bound height.
        String progress = this.progress + unit;
        canvas.drawText(progress, getWidth() >> 1,(getHeight() >> 1) + measureTextHeight(progress), textPaint);
    }

    //测量文字的高度
    private int measureTextHeight(String text) {
        // Clears the bounds first so that the height never carries over from the previous string
        // that was measured.
        textBounds.setEmpty();
        //获取文字得 Rect 边框
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return (textBounds.bottom - textBounds.top);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes a start task that is still queued, so the animator cannot start after the view
        // has left the window.
        if (startAnimationTask != null){
            getHandler().removeCallbacks(startAnimationTask);
        }
    }
}
