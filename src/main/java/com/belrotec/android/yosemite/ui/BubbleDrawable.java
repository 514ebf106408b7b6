/*
 * Fills a rounded rectangle and a small upward-pointing triangle with one paint, forming a bubble
 * whose pointer sits on its top edge. onBoundsChange moves the rectangle down by the pointer
 * height and records the top edge. draw then uses those values together with the anchor x
 * coordinate set through setAnchorPosition.
 */
package com.belrotec.android.yosemite.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ConvertUtils;

public class BubbleDrawable extends Drawable {
    private Paint paint;

    private Path anchorPath;
    /**
     * 锚点位置
     */
    private int anchorPosition;
    /**
     * 锚高
     */
    private int anchorHeight;
    private RectF rect;
    private float radius;

    private int realTop;

    public BubbleDrawable() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.parseColor("#3E72D1"));
        this.anchorPath = new Path();
        this.rect = new RectF();

        // This is the x coordinate of the pointer tip in canvas pixels. It is not offset by the
        // left edge of the bounds.
        anchorPosition = 50;//默认
        anchorHeight = ConvertUtils.dp2px(5);
        radius = ConvertUtils.dp2px(14);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);

        anchorPath.reset();
        // The triangle is 2 * anchorHeight wide with its tip at realTop. With anchorHeight 10 px
        // and anchorPosition 50 its corners are (40, realTop + 10), (50, realTop) and (60, realTop
        // + 10), so its base lies on the rectangle's top edge.
        anchorPath.moveTo(anchorPosition - anchorHeight, realTop + anchorHeight);
        anchorPath.lineTo(anchorPosition, realTop);
        anchorPath.lineTo(anchorPosition + anchorHeight, realTop + anchorHeight);
        anchorPath.close();
        canvas.drawPath(anchorPath, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The rectangle starts anchorHeight below the top, which leaves that strip free for the
        // pointer.
        rect.set(bounds.left, bounds.top + anchorHeight, bounds.right, bounds.bottom);
        realTop = bounds.top;
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setAnchorPosition(int anchorPosition) {
        this.anchorPosition = anchorPosition;
        invalidateSelf();
    }
}
