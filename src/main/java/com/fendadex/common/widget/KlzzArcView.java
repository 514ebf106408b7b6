/*
 * A View that fills the region between an arc and its chord, inside an oval spanning the whole
 * view, with start angle, sweep angle and color read from styled attributes.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.library.R;

/**
 * 自定义弧形View
 */
public class KlzzArcView extends View {

    //起始角度，绘制角度，颜色

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Degrees as Canvas.drawArc uses them: 0 at three o'clock, positive angles turning clockwise.
     */
    int startAngle = 0;
    int sweepAngle = 0;
    /**
     * Stays 0, fully transparent, with the one-argument constructor, which reads no attributes.
     */
    int arcColor;


    public KlzzArcView(Context context) {
        super(context);
    }

    public KlzzArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }

    public KlzzArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        // Only this constructor sets these, and onDraw overwrites the color and sets FILL style,
        // so stroke width, cap and join do not shape the drawn fill.
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
        paint.setStrokeWidth(3);
    }

    private void readAttributes(Context ctx,AttributeSet attrs) {
        if(null == attrs){
            return;
        }
        TypedArray a = ctx.obtainStyledAttributes(attrs, com.fendadex.obberen.pad.R.styleable.KlzzArc);
        startAngle = a.getInt(1,0);
        sweepAngle = a.getInt(2,0);
        arcColor = a.getColor(0,getResources().getColor(com.fendadex.obberen.pad.R.color.dark_transparent_black));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //设置颜色
        paint.setColor(arcColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        // useCenter false with FILL style fills the area between arc and chord rather than a pie
        // wedge.
        canvas.drawArc(rect, startAngle, sweepAngle, false, paint);

    }
}
