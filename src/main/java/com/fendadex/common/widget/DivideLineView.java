/*
 * Draws one straight line that fills the view across its thin side, solid or dashed, in a color
 * taken from XML. The constructor reads the orientation, color and line style and sets up the
 * paint. onDraw chooses horizontal or vertical drawing from the orientation. Values other than the
 * declared constants fall back to horizontal.
 */
package com.fendadex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.common.R;

public class DivideLineView extends View {

    /**
     * Values of the divideOrientation attribute; 0 is also the default.
     */
    private static final int HORIZONTAL = 0;//横线
    private static final int VERTICAL = 1;//竖线
    private static final int LEFT_SLASH = 2;   //左斜线
    private static final int RIGHT_SLASH = 3;  //右斜线

    /**
     * Values of the divide attribute; FILL (1) is the default.
     */
    private static final int DASH = 0;//虚线
    private static final int FILL = 1;//实线

    private final Paint mPaint;
    private int mOrientation;

    public DivideLineView(Context context) {
        this(context, null);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFakeBoldText(true);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLineView, 0, 0);
        mOrientation = typedArray.getInteger(R.styleable.DivideLineView_divideOrientation, 0);
        mPaint.setColor(typedArray.getColor(R.styleable.DivideLineView_divideColor, Color.BLACK));
        // Only DASH changes the paint; any other value draws a solid line.
        int flag = typedArray.getInteger(R.styleable.DivideLineView_divide, 1);
        if (flag == DASH) {
            // Dashed lines are drawn on a software layer using this paint.
            setLayerType(View.LAYER_TYPE_SOFTWARE, mPaint);
            int dashSize = typedArray.getDimensionPixelSize(R.styleable.DivideLineView_dashSize, 4);
            int dashMargin = typedArray.getDimensionPixelSize(R.styleable.DivideLineView_dashMargin, 4);
            // Dash and gap are both dashSize, and dashMargin is the phase where the pattern
            // starts. With the defaults that gives 4 px on and 4 px off, starting 4 px into the
            // pattern.
            mPaint.setPathEffect(new DashPathEffect(new float[]{dashSize, dashSize}, dashMargin));
        }
        typedArray.recycle();
    }

    private void drawHorizontal(Canvas canvas) {
        // The stroke width equals the view height, so the line fills the view vertically; a 2 px
        // tall view gets a 2 px line centered at y = 1.
        mPaint.setStrokeWidth(getHeight());
        int centerY = getHeight() >> 1;
        canvas.drawLine(0, centerY, getWidth(), centerY, mPaint);
    }

    private void drawVertical(Canvas canvas) {
        int width = getWidth();
        // Same idea rotated: the stroke width is the view width, centered on half of it.
        mPaint.setStrokeWidth(width);
        int centerX = width >> 1;
        canvas.drawLine(centerX, 0, centerX, getHeight(), mPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Line thickness comes from the view size and not from an attribute, so the layout's width
        // or height sets it.
        switch (mOrientation) {
            case VERTICAL:
                drawVertical(canvas);
                break;
            case LEFT_SLASH:
                break;
            case RIGHT_SLASH:
                break;
            case HORIZONTAL:
            default:
                drawHorizontal(canvas);
                break;
        }
    }
}
