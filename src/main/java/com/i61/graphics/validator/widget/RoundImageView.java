/*
 * An image view that clips everything it draws to a rounded rectangle covering the whole view.
 * Every corner uses an 18 dp radius by default, and setRadius can change each corner separately.
 */
package com.i61.graphics.validator.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.i61.graphics.validator.utils.DisplayUtil;

/**
 * 圆角
 */
public class RoundImageView extends AppCompatImageView {

    /**
     * getContext() is already usable here because field initializers run after the super
     * constructor has set the context.
     */
    private float radius = DisplayUtil.INSTANCE.dip2px(getContext(), 18f);
    /**
     * 四个圆角的半径依次为：左上角x，左上角y，右上角x，右上角y，右下角x，右下角y，左下角x，左下角y
     * top 0 - 1
     * right 2 - 3
     * bottom 4 - 5
     * left 6 - 7
     */
    private float radiusArray[] = {radius,radius,radius,radius,radius,radius,radius,radius};

    public RoundImageView(Context context) {
        this(context,null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        // The path is rebuilt on every draw from the current width and height, so the clip follows
        // size changes. The eight radii are read in x, y pairs in the order top-left, top-right,
        // bottom-right, bottom-left.
        path.addRoundRect(
                new RectF(0f,0f,getWidth(),getHeight()),radiusArray,
                Path.Direction.CW);
        // The clip has to be applied before super.onDraw, or the image would be drawn with square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    /**
     * Each argument sets both the x and y radius of one corner: top sets top-left, right sets
     * top-right, bottom sets bottom-right and left sets bottom-left. The radius field keeps its
     * default, and invalidate schedules a redraw with the new clip.
     */
    public void setRadius(float topRadius,float rightRadius,float bottomRadius,float leftRadius){
        radiusArray[0] = topRadius;
        radiusArray[1] = topRadius;
        radiusArray[2] = rightRadius;
        radiusArray[3] = rightRadius;
        radiusArray[4] = bottomRadius;
        radiusArray[5] = bottomRadius;
        radiusArray[6] = leftRadius;
        radiusArray[7] = leftRadius;
        invalidate();
    }

}
