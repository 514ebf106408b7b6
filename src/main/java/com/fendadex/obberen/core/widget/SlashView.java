/*
 * Draws one 1 dp diagonal line from the top-left corner to the bottom-right corner in the
 * colorLine resource colour. The three constructors set up the paint in the same way, and the view
 * takes whatever size its parent offers.
 */
package com.fendadex.obberen.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.fendadex.obberen.core.R;

/**
 * 斜线
 */
public class SlashView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlashView(Context context) {
        super(context);
        mPaint.setColor(getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(getContext().getResources().getColor(R.color.colorLine));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setFakeBoldText(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureW = MeasureSpec.getSize(widthMeasureSpec);
        int measureH = MeasureSpec.getSize(heightMeasureSpec);
        // Passing each spec's own size to resolveSize returns that size in every mode, so
        // wrap_content fills the space the parent offers.
        setMeasuredDimension(resolveSize(measureW, widthMeasureSpec), resolveSize(measureH, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converted from dp on every draw; the FILL style has no effect on a line.
        mPaint.setStrokeWidth(SizeUtils.dp2px(1.0F));
        // The slope follows the view's shape: a 100 by 50 view gives a line that falls 1 px for
        // every 2 px across.
        canvas.drawLine(0, 0,
                getWidth(), getHeight(), mPaint);
    }
}
