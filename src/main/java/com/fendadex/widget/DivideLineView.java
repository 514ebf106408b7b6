/*
 * Draws one divider that fills the view's thickness: type 1 draws a vertical line through the
 * centre, types 2 and 3 draw nothing, and any other value draws a horizontal line. A line shape of
 * 0 gives a dashed stroke, and every other shape gives a solid line.
 */
package com.fendadex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fendadex.obberen.pad.R;

/**
 * 分割线View
 */
public class DivideLineView extends View {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineType ;

    public DivideLineView(Context context) {
        this(context,null);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        linePaint.setFakeBoldText(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DivideLineView, 0, 0);

        // Attributes are read by index in the styleable array, so these indices must follow the
        // order of the declaration. The type defaults to 0 (horizontal), the colour to black and
        // the shape to 1 (solid).
        lineType = typedArray.getInteger(4, 0);
        int color = typedArray.getColor(3, Color.BLACK);
        linePaint.setColor(color);
        int lineShape = typedArray.getInteger(2, 1);
        if (lineShape == 0){
            //使用软件绘制
            this.setLayerType(LAYER_TYPE_SOFTWARE,linePaint);
            //dash长度、偏移
            int dash = typedArray.getDimensionPixelSize(1, 4);
            int space = typedArray.getDimensionPixelSize(0, 4);
            // Dash and gap both use the dash length, and space only shifts the phase. With dash 4
            // the pattern is 4 px drawn, then 4 px blank, starting 4 px into the pattern.
            DashPathEffect dashPathEffect = new DashPathEffect(new float[]{dash, dash}, space);
            linePaint.setPathEffect(dashPathEffect);
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (lineType){
            case 2:
                break;
            case 3:
                break;
            case 1:
                //绘制垂直方向的分割线
                drawVerticalLine(canvas);
                break;

            default:
                //绘制水平方向的分割线
                drawHorizontalLine(canvas);
        }

    }

    private void drawHorizontalLine(Canvas canvas) {
        // The stroke is as thick as the view and is centred on height/2, so it covers the whole
        // height. With a height of 2, the line sits at y = 1 and spans 0..2.
        linePaint.setStrokeWidth(this.getHeight());
        float start = this.getHeight() >> 1;
        canvas.drawLine(0, start, this.getWidth(), start, linePaint);
    }


    private void drawVerticalLine(Canvas canvas) {
        int width = this.getWidth();
        linePaint.setStrokeWidth(width);
        // Vertical counterpart of the horizontal case: the stroke width equals the view's width
        // and the line runs along x = width/2.
        float start = width >> 1;
        canvas.drawLine(start, 0, start, this.getHeight(), linePaint);
    }
}
