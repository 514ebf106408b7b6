/*
 * Draws a single diagonal line in the colorLine resource color, from the view's top-left corner to
 * its bottom-right corner. Each constructor prepares the shared anti-aliased paint the same way.
 * onMeasure takes whatever size the parent offers, and onDraw scales the line to that size on
 * every frame, so the slash always spans the full bounds.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.common.R;

public class SlashView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public SlashView(Context context) {
        super(context);
        // The same three paint settings are repeated in all three constructors, so a change to the
        // look must be made in each of them.
        mPaint.setColor(this.getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is reapplied on every draw as 1dp converted to pixels, so the line
        // keeps a density-independent thickness.
        mPaint.setStrokeWidth(SizeUtils.dp2px(1));
        // The line runs corner to corner; a 200x100 view gets a line from (0,0) to (200,100).
        canvas.drawLine(0,0,getWidth(),getHeight(),mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desireHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Resolving a spec against its own size gives back that size in every mode, so the view
        // takes all the offered space; under UNSPECIFIED it takes whatever size the spec carries.
        desireWidth = resolveSize(desireWidth, widthMeasureSpec);
        desireHeight = resolveSize(desireHeight, heightMeasureSpec);
        setMeasuredDimension(desireWidth, desireHeight);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(this.getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(this.getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }
}
