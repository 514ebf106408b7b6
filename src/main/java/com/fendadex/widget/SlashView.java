/*
 * Draws one diagonal line from the top-left corner to the bottom-right corner, 1 dp thick, in the
 * colour taken from the library's line colour resource. Its measured size is whatever the parent's
 * specs offer.
 */
package com.fendadex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.hjq.library.R;
import com.wx.android.common.util.DisplayUtils;

public class SlashView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SlashView(Context context) {
        super(context);
        // All three constructors repeat the same paint setup, because each one calls its own super
        // constructor instead of chaining to another constructor.
        paint.setColor(getContext().getResources().getColor(R.color.colorLine));
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getContext().getResources().getColor(R.color.colorLine));
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
    }

    public SlashView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getContext().getResources().getColor(R.color.colorLine));
        paint.setStyle(Paint.Style.FILL);
        paint.setFakeBoldText(true);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int wSize = MeasureSpec.getSize(widthMeasureSpec);

        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        // resolveSize, given the spec's own size, returns that size in every mode, so the view
        // takes exactly the width and height it is offered.
        setMeasuredDimension(resolveSize(wSize, widthMeasureSpec),resolveSize(hSize, heightMeasureSpec));
    }



    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Converts 1 dp to pixels on every draw through the helper, so the stroke follows the
        // current display metrics.
        paint.setStrokeWidth(DisplayUtils.dip2px(getContext(),1f));
        canvas.drawLine(0,0,getWidth(), getHeight(), paint);

    }
}
