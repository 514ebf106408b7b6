/*
 * Draws a straight divider line whose orientation, colour and solid or dashed style come from XML
 * attributes. The stroke is as thick as the view, using the height for horizontal lines and the
 * width for vertical ones, so the view's size sets the line's thickness. Orientation values 2 and
 * 3 draw nothing, and unknown values draw horizontally.
 */
package com.fendadex.obberen.core.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.fendadex.obberen.core.R;

/**
 * 分割线
 */
public class DivideLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DivideLineView(Context context) {
        this(context, null);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DivideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setFakeBoldText(true);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DivideLineView, 0, 0);
        mOrientation = typedArray.getInteger(R.styleable.DivideLineView_divideOrientation, HORIZONTAL);
        mPaint.setColor(typedArray.getColor(R.styleable.DivideLineView_divideColor, Color.BLACK));
        // The style defaults to FILL, so a dash effect is only installed when the attribute is
        // explicitly DASH (0). The view is switched to a software layer before the effect is set.
        if (typedArray.getInteger(R.styleable.DivideLineView_divide, FILL) == DASH) {
            setLayerType(LAYER_TYPE_SOFTWARE, mPaint);
            int mDashSize = typedArray.getDimensionPixelSize(R.styleable.DivideLineView_dashSize, 4);
            int mDashMargin = typedArray.getDimensionPixelSize(R.styleable.DivideLineView_dashMargin, 4);
            // Equal dash and gap lengths come from dashSize, while dashMargin is the phase offset
            // into that pattern. Both default to 4 px.
            PathEffect pe = new DashPathEffect(new float[]{mDashSize, mDashSize}, mDashMargin);
            mPaint.setPathEffect(pe);
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // LEFT_SLASH and RIGHT_SLASH fall through with no drawing. Any value other than 1 to 3 is
        // handled as HORIZONTAL.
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
        }
    }

    private void drawHorizontal(Canvas canvas) {
        // A stroke as thick as the height, centred on the middle row, covers the whole view: with
        // height 2 the line at y = 1 spans 0 to 2.
        mPaint.setStrokeWidth(getHeight());
        float mLineY = getHeight() >> 1;
        canvas.drawLine(0, mLineY, getWidth(), mLineY, mPaint);
    }

    private void drawVertical(Canvas canvas) {
        int mWeight = getWidth();
        mPaint.setStrokeWidth(mWeight);
        float mLineX = mWeight >> 1;
        canvas.drawLine(mLineX, 0, mLineX, getHeight(), mPaint);
    }

    /**
     * These values must match the integers the orientation and style XML attributes supply.
     */
    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;
    private static final int LEFT_SLASH = 2;
    private static final int RIGHT_SLASH = 3;
    private int mOrientation;
    private static final int DASH = 0;
    private static final int FILL = 1;
}
